/*
 * Stand-in for AMap's UiSettings: takes the gesture and control switches the screen sets (there are no gestures here).
 */
package com.amap.api.maps;

public class UiSettings {

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
