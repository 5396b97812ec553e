/*
 * Stand-in for AMap's CameraUpdateFactory: makes the camera moves the screens ask for.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate changeLatLng(LatLng target) {
        return new CameraUpdate(target, null, 0, 0);
    }

    /** Fits the box into a width x height pixel area with the given padding. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate(null, bounds, 0, 0);
    }

    public static CameraUpdate scrollBy(float x, float y) {
        return new CameraUpdate(null, null, x, y);
    }
}
