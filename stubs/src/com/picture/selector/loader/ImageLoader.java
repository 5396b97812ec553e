/*
 * Stand-in for the image picker's ImageLoader: how the picker's screens show a picture file in an ImageView.
 */
package com.picture.selector.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
