/*
 * Holds constant keys and flags for navigation settings and the day/night map theme. It also holds
 * getFriendlyLength, which turns a distance in meters into a short Chinese label whose precision
 * depends on the size of the distance.
 */
package com.tallevo.driver.third.amap;

import java.text.DecimalFormat;

public class AmapUtil {

    public static final boolean DAY_MODE = false; //  白天地图模式
    public static final boolean NIGHT_MODE = true;//  夜晚地图模式
    public static final boolean YES_MODE = true;//  导航面板的日间个夜间模式
    public static final boolean NO_MODE = false;   // 关闭夜间模式
    public static final String THEME = "theme";// 日夜主题 key

    //以下均为导航设置界面的key值
    public static final String CAMERA = "camerabroadcast";//摄像头提醒
    public static final String SCREEN = "screenon";//  屏幕常亮
    public static final String JAM = "jamrecalculation"; //  拥堵重算
    public static final String DEVIATION = "deviationrecalculation"; // 偏航重算
    public static final String DAY_NIGHT_MODE = "daynightmode"; // 日夜主题
    public static final String ISEMULATOR = "isemulator";//是否模拟导航
    public static final String TRAFFIC = "trafficbroadcast";
    public static final boolean OPEN_MODE = true;//  打开模式  屏幕常亮  拥堵重算  偏航重算
    public static final boolean CLOSE_MODE = false;
    public static final int SIMPLEHUDNAVIE = 0;
    public static final int EMULATORNAVI = 1;
    public static final int SIMPLEGPSNAVI = 2;
    public static final int SIMPLEROUTENAVI = 3;


    /**
     * 距离转换
     */
    public static String getFriendlyLength(int lenMeter) {
        // Above 10,000 m, whole kilometers are shown and the remainder is dropped: 12,345 gives
        // "12公里".
        if (lenMeter > 10000) // 10 km
        {
            int dis = lenMeter / 1000;
            return dis + "公里";
        }

        // From 1,001 to 10,000 m, one decimal place is shown: 2,360 gives "2.4公里".
        if (lenMeter > 1000) {
            float dis = (float) lenMeter / 1000;
            DecimalFormat fnum = new DecimalFormat("##0.0");
            String dstr = fnum.format(dis);
            return dstr + "公里";
        }

        // From 101 to 1,000 m, the distance is rounded down to a multiple of 50: 437 gives "400米".
        if (lenMeter > 100) {
            int dis = lenMeter / 50 * 50;
            return dis + "米";
        }

        // Up to 100 m, the distance is rounded down to a multiple of 10. Inputs from -9 to 9,
        // including zero, yield 0 here and are then shown as "10米".
        int dis = lenMeter / 10 * 10;
        if (dis == 0) {
            dis = 10;
        }

        return dis + "米";
    }


}
