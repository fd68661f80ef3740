/*
 * Stand-in for android-image-cropper (not served by any registry): only the guideline choices.
 */
package com.theartofdev.edmodo.cropper;

public final class CropImageView {

    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    private CropImageView() {
    }
}
