package f.d.a.k;

import java.io.Serializable;

/**
 * Stand-in for the picture-picker library's picture item: the picture's path or uri.
 */
public class b implements Serializable {
    public String path;

    public b(String path) {
        this.path = path;
    }
}
