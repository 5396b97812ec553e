/*
 * Stand-in for AMap navi's view options: takes the switches the navigation screens set (nothing is drawn here).
 */
package com.amap.api.navi;

public class AMapNaviViewOptions {

    public void setSettingMenuEnabled(boolean enabled) {
    }

    public void setNaviNight(boolean night) {
    }

    public void setReCalculateRouteForYaw(boolean enabled) {
    }

    public void setReCalculateRouteForTrafficJam(boolean enabled) {
    }

    public void setTrafficInfoUpdateEnabled(boolean enabled) {
    }

    public void setCameraInfoUpdateEnabled(boolean enabled) {
    }

    public void setScreenAlwaysBright(boolean enabled) {
    }

    public void setNaviViewTopic(int topic) {
    }
}
