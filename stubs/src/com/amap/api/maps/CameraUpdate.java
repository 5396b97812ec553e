/*
 * Stand-in for AMap's CameraUpdate: one camera move (there is no camera here).
 */
package com.amap.api.maps;

public class CameraUpdate {
}
