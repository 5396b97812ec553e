/*
 * Stand-in for AMap's Circle: a circle on the map (centre and radius in metres).
 */
package com.amap.api.maps.model;

public class Circle {

    private final LatLng center;
    private final double radius;
    private boolean removed;

    public Circle(CircleOptions options) {
        this.center = options.center;
        this.radius = options.radius;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public void remove() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }
}
