/*
 * Stand-in for the in-house photo album screen: the same picture list as the image picker's grid (ImageGridActivity,
 * over the picker's picture folder); tapping a picture returns it the same way.
 */
package com.album;

import com.picture.selector.ui.ImageGridActivity;

public class PhotoAlbumActivity extends ImageGridActivity {
}
