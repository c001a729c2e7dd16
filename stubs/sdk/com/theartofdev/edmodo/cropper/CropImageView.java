// Stand-in for Android Image Cropper's CropImageView options (com.theartofdev.edmodo:android-image-cropper).
package com.theartofdev.edmodo.cropper;

/**
 * The crop screen's options the app sets.
 */
public class CropImageView {
    private CropImageView() {
    }

    public enum CropShape {
        /**
         * The library's CropShape also has RECTANGLE.
         */
        OVAL
    }

    public enum Guidelines {
        ON
    }
}
