package com.lzy.imagepicker.loader;

import android.widget.ImageView;

/**
 * Stand-in for the picture-picker library's image loader interface: the app supplies one.
 */
public interface ImageLoader {
    void displayImage(String path, ImageView imageView);
}
