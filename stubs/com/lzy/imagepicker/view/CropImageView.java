package com.lzy.imagepicker.view;

/**
 * Stand-in for the picture-picker library's crop view: only the crop style the app sets.
 */
public class CropImageView {
    /**
     * Only RECTANGLE here, unlike the library's Style, which also offers CIRCLE.
     */
    public enum Style {
        RECTANGLE
    }
}
