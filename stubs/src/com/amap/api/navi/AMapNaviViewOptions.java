/*
 * Stand-in for AMap navi's view options: remembers the switches the navigation screens set.
 */
package com.amap.api.navi;

public class AMapNaviViewOptions {

    private boolean settingMenuEnabled = true;
    private boolean naviNight;
    private boolean reCalculateRouteForYaw = true;
    private boolean reCalculateRouteForTrafficJam;
    private boolean trafficInfoUpdateEnabled = true;
    private boolean cameraInfoUpdateEnabled = true;
    private boolean screenAlwaysBright = true;
    private int naviViewTopic;

    public void setSettingMenuEnabled(boolean enabled) {
        this.settingMenuEnabled = enabled;
    }

    public boolean isSettingMenuEnabled() {
        return settingMenuEnabled;
    }

    public void setNaviNight(boolean night) {
        this.naviNight = night;
    }

    public boolean isNaviNight() {
        return naviNight;
    }

    public void setReCalculateRouteForYaw(boolean enabled) {
        this.reCalculateRouteForYaw = enabled;
    }

    public void setReCalculateRouteForTrafficJam(boolean enabled) {
        this.reCalculateRouteForTrafficJam = enabled;
    }

    public void setTrafficInfoUpdateEnabled(boolean enabled) {
        this.trafficInfoUpdateEnabled = enabled;
    }

    public void setCameraInfoUpdateEnabled(boolean enabled) {
        this.cameraInfoUpdateEnabled = enabled;
    }

    public void setScreenAlwaysBright(boolean enabled) {
        this.screenAlwaysBright = enabled;
    }

    public void setNaviViewTopic(int topic) {
        this.naviViewTopic = topic;
    }

    public int getNaviViewTopic() {
        return naviViewTopic;
    }
}
