/*
 * Stand-in for AMap navi's AMapNaviTrafficFacilityInfo (a traffic facility (camera, signal) ahead). The stand-in engine never reports one; the type exists for the listener
 * methods the app implements.
 */
package com.amap.api.navi.model;

public class AMapNaviTrafficFacilityInfo {
}
