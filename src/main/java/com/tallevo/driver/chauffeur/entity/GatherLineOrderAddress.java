/*
 * One segment of a gather order's route: an int sequence number plus start and stop latitude and
 * longitude, all kept as strings with getters only.
 */
package com.tallevo.driver.chauffeur.entity;

/** 集中单线路上的一段（起点、终点坐标）。 */
public class GatherLineOrderAddress {
	private int addressNo;
	private String startLatitude;
	private String startLongitude;
	private String stopLatitude;
	private String stopLongitude;

	public int getAddressNo() {
		return addressNo;
	}

	public String getStartLatitude() {
		return startLatitude;
	}

	public String getStartLongitude() {
		return startLongitude;
	}

	public String getStopLatitude() {
		return stopLatitude;
	}

	public String getStopLongitude() {
		return stopLongitude;
	}
}
