package app.ui;

import android.net.Uri;
import android.widget.ImageView;

import com.lzy.imagepicker.loader.ImageLoader;

/**
 * The app's image loader for the picture picker: shows a file path or uri in the view.
 */
public class PickerImageLoader implements ImageLoader {

    @Override
    public void displayImage(String path, ImageView imageView) {
        // setImageURI reads a uri with no scheme as a file path, so both bare paths and uris work.
        imageView.setImageURI(Uri.parse(path));
    }
}
