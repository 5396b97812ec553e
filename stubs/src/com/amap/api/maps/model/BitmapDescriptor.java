/*
 * Stand-in for AMap's BitmapDescriptor: a marker image (not drawn here).
 */
package com.amap.api.maps.model;

public class BitmapDescriptor {
}
