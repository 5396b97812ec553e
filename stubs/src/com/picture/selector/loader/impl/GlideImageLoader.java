/*
 * Stand-in for the image picker's Glide-backed loader (Glide is not in the build): shows the picture file through the
 * ImageView's own URI loading.
 */
package com.picture.selector.loader.impl;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.picture.selector.loader.ImageLoader;

import java.io.File;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        imageView.setImageURI(Uri.fromFile(new File(path)));
    }
}
