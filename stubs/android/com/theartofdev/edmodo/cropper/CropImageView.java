/* Stand-in for Android Image Cropper (com.theartofdev.edmodo.cropper), which no registry here serves:
 * picks an image through the system chooser, crops it to the asked shape and hands back the
 * cropped file's Uri. */
package com.theartofdev.edmodo.cropper;

public final class CropImageView {
    private CropImageView() {}

    public enum ScaleType { FIT_CENTER, CENTER, CENTER_CROP, CENTER_INSIDE }

    public enum Guidelines { OFF, ON_TOUCH, ON }

    public enum CropShape { RECTANGLE, OVAL }
}
