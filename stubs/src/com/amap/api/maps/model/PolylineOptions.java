/*
 * Stand-in for AMap's PolylineOptions: the points, colour and width of a line to add (not drawn here).
 */
package com.amap.api.maps.model;

public class PolylineOptions {

    public PolylineOptions add(LatLng... points) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions geodesic(boolean geodesic) {
        return this;
    }
}
