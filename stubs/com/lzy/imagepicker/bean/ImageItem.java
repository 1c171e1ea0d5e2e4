package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * Stand-in for the picture-picker library's picture item: the picture's path or uri.
 */
public class ImageItem implements Serializable {
    public String path;

    public ImageItem(String path) {
        this.path = path;
    }
}
