package f.d.a;

import com.lzy.imagepicker.view.CropImageView;

/**
 * Stand-in for the picture-picker library's settings singleton (the library is not served by any
 * registry). It keeps what the app sets; the picker screens read the loader, limit and multi-select.
 */
public class c_2 {
    private static c_2 instance;
    public ImageLoader imageLoader;
    public int selectLimit;
    public boolean multiMode;
    // Kept as set; named after their setters.
    public boolean m, a, g;
    public int d, c, h, i;
    public CropImageView.d_2 n;

    public static synchronized c_2 l() {
        if (instance == null) {
            instance = new c_2();
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void F(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void K(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public void J(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public void M(boolean m) {
        this.m = m;
    }

    public void A(boolean a) {
        this.a = a;
    }

    public void G(boolean g) {
        this.g = g;
    }

    public void N(CropImageView.d_2 n) {
        this.n = n;
    }

    public void D(int d) {
        this.d = d;
    }

    public void C(int c) {
        this.c = c;
    }

    public void H(int h) {
        this.h = h;
    }

    public void I(int i) {
        this.i = i;
    }
}
