/*
 * Stand-in for AMap's BitmapDescriptor: names a marker image by its drawable id or by the view it was drawn from.
 */
package com.amap.api.maps.model;

import android.view.View;

public class BitmapDescriptor {

    private final int resourceId;
    private final View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }

    /** The drawable id, or 0 when made from a view. */
    public int getResourceId() {
        return resourceId;
    }

    /** The view it was made from, or null. */
    public View getView() {
        return view;
    }
}
