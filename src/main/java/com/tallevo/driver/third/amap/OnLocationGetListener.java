/*
 * Callback that receives a located position, or null when locating fails.
 */
package com.tallevo.driver.third.amap;

public interface OnLocationGetListener {

    void onLocationGet(PositionEntity entity);
}
