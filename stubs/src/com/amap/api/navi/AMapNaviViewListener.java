/*
 * Stand-in for AMap navi's navigation-view listener (the view's own buttons). The stand-in view has no buttons, so
 * nothing calls these; onNaviViewLoaded has an empty default because not every screen implements it.
 */
package com.amap.api.navi;

public interface AMapNaviViewListener {

    void onNaviSetting();

    void onNaviCancel();

    boolean onNaviBackClick();

    void onNaviMapMode(int mode);

    void onNaviTurnClick();

    void onNextRoadClick();

    void onScanViewButtonClick();

    void onLockMap(boolean locked);

    default void onNaviViewLoaded() {
    }
}
