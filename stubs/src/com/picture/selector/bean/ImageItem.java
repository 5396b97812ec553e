/*
 * Stand-in for the image picker's ImageItem: one chosen picture, by file path (serializable, so it travels in the
 * picker's result extra).
 */
package com.picture.selector.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    public String path;
}
