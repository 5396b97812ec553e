/*
 * Stand-in for AMap's Circle: a circle on the map (not drawn here).
 */
package com.amap.api.maps.model;

public class Circle {
}
