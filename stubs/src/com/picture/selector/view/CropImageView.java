/*
 * Stand-in for the image picker's CropImageView: an ImageView showing the picture to crop, with the crop frame's style
 * and size (the stand-in does not cut the picture; see ImageCropActivity).
 */
package com.picture.selector.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }

    private Style focusStyle = Style.RECTANGLE;
    private int focusWidth;
    private int focusHeight;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFocusStyle(Style style) {
        this.focusStyle = style;
    }

    public Style getFocusStyle() {
        return focusStyle;
    }

    public void setFocusWidth(int width) {
        this.focusWidth = width;
    }

    public int getFocusWidth() {
        return focusWidth;
    }

    public void setFocusHeight(int height) {
        this.focusHeight = height;
    }

    public int getFocusHeight() {
        return focusHeight;
    }
}
