/*
 * Stand-in for AMap search's bus route result; the stand-in RouteSearch plans driving routes only, so none is made.
 */
package com.amap.api.services.route;

public class BusRouteResult {
}
