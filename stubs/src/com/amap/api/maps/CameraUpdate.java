/*
 * Stand-in for AMap's CameraUpdate: one camera move as asked for (centre on a point, fit a box, or scroll by pixels).
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdate {

    private final LatLng target;
    private final LatLngBounds bounds;
    private final float scrollX;
    private final float scrollY;

    CameraUpdate(LatLng target, LatLngBounds bounds, float scrollX, float scrollY) {
        this.target = target;
        this.bounds = bounds;
        this.scrollX = scrollX;
        this.scrollY = scrollY;
    }

    /** The point to centre on, or null. */
    public LatLng getTarget() {
        return target;
    }

    /** The box to fit, or null. */
    public LatLngBounds getBounds() {
        return bounds;
    }

    public float getScrollX() {
        return scrollX;
    }

    public float getScrollY() {
        return scrollY;
    }
}
