package com.tallevo.driver.api;

/**
 * 存放用户信息
 */
public class Mine {
    //用户token
    public static String sToken = "xxxxxx";

    //uid
    public static String uid;

    //手机操作系统
    public static String os;

    //手机操作系统版本
    public static String os_version;

    //app版本代号
    public static String app_version;

}
