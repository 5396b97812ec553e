/*
 * Stand-in for AMap navi's AMapNaviInfo (a guidance progress update (older form)). The stand-in engine never reports one; the type exists for the listener
 * methods the app implements.
 */
package com.amap.api.navi.model;

public class AMapNaviInfo {
}
