/*
 * Stand-in for AMap's Polyline: a line on the map (not drawn here).
 */
package com.amap.api.maps.model;

public class Polyline {

    public void remove() {
    }
}
