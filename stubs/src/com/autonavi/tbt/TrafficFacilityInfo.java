/*
 * Stand-in for the navi engine's TrafficFacilityInfo (a traffic facility ahead, older form). The stand-in engine never
 * reports one; the type exists for the listener method the app implements.
 */
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
