/*
 * Stand-in for AMap navi's AimLessModeCongestionInfo (congestion ahead while cruising without a route). The stand-in engine never reports one; the type exists for the listener
 * methods the app implements.
 */
package com.amap.api.navi.model;

public class AimLessModeCongestionInfo {
}
