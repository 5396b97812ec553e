/*
 * Stand-in for the image picker's ImageItem: one chosen picture, by file path (serializable, so it travels in the
 * picker's result extra).
 */
package com.picture.selector.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    public String name;
    public String path;
    public long size;

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageItem && path != null && path.equals(((ImageItem) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
