package com.tallevo.driver.third.location;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.vallenix.common.utils.NumberUtil;

/**
 * Turns the coordinate texts of the server's beans into map points (latitude first; a text that is
 * no number counts as 0), and route points into map points.
 */
public class CoordinateConverter {

	public static LatLng toLatLng(String latitude, String longitude) {
		return new LatLng(NumberUtil.convertTodouble(latitude, 0), NumberUtil.convertTodouble(longitude, 0));
	}

	public static LatLng toLatLng(LatLonPoint point) {
		return new LatLng(point.getLatitude(), point.getLongitude());
	}

	public static LatLonPoint toLatLonPoint(String latitude, String longitude) {
		return new LatLonPoint(NumberUtil.convertTodouble(latitude, 0), NumberUtil.convertTodouble(longitude, 0));
	}
}
