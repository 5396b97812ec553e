/*
 * Stand-in for AMap navi's AMapNaviLocation (a navigation position update). The stand-in engine never reports one; the type exists for the listener
 * methods the app implements.
 */
package com.amap.api.navi.model;

public class AMapNaviLocation {
}
