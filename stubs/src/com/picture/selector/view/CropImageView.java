/*
 * Stand-in for the image picker's CropImageView: only its crop frame styles are used (the stand-in crop screen does not
 * cut the picture; see ImageCropActivity).
 */
package com.picture.selector.view;

public class CropImageView {

    public enum Style {
        RECTANGLE
    }
}
