/*
 * Stand-in for AMap's Marker: a point on the map with its title; removing it takes it off AMap.getMarkers.
 */
package com.amap.api.maps.model;

public class Marker {

    private LatLng position;
    private String title;
    private boolean removed;

    public Marker(MarkerOptions options) {
        this.position = options.position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    /**
     * Ignored in this stub, unlike AMap, where it changes the marker's image.
     */
    public void setIcon(BitmapDescriptor icon) {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSnippet(String snippet) {
    }

    public void setObject(Object object) {
    }

    public void setRotateAngle(float rotateAngle) {
    }

    public void showInfoWindow() {
    }

    public void hideInfoWindow() {
    }

    public void remove() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }
}
