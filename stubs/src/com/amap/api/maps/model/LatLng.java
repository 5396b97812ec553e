/*
 * Stand-in for AMap's LatLng (the map SDK can't be had here): an immutable latitude/longitude pair in degrees.
 */
package com.amap.api.maps.model;

public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
