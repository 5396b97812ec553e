/*
 * One order row in the grab hall list: ids, type and status as strings, start and stop addresses,
 * a numeric location and total distance, agree-time display text, car type, weight and volume
 * text, amount, midway-unloading flag and driver message. The class exposes getters only.
 */
package com.tallevo.driver.chauffeur.entity;

/** 抢单大厅的一张订单（data.rows）。 */
public class DriverMainOrderBean {
	private String orderId;
	private String orderType;
	private String orderTypeName;
	private String orderStatus;
	private String carrierId;
	private String startAddress;
	private String stopAddress;
	/**
	 * latitude, longitude and totalKm are doubles, so an absent value reads as 0.0. The other
	 * number-like fields stay strings and must be parsed before use.
	 */
	private double latitude;
	private double longitude;
	private double totalKm;
	private String agreeTimeDsp;
	private String carTypeName;
	private String weightText;
	private String volumeText;
	private String orderAmount;
	private String hasMidwayUnloading;
	private String driverMessage;

	public String getOrderId() {
		return orderId;
	}

	public String getOrderType() {
		return orderType;
	}

	public String getOrderTypeName() {
		return orderTypeName;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public String getCarrierId() {
		return carrierId;
	}

	public String getStartAddress() {
		return startAddress;
	}

	public String getStopAddress() {
		return stopAddress;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getTotalKm() {
		return totalKm;
	}

	public String getAgreeTimeDsp() {
		return agreeTimeDsp;
	}

	public String getCarTypeName() {
		return carTypeName;
	}

	public String getWeightText() {
		return weightText;
	}

	public String getVolumeText() {
		return volumeText;
	}

	public String getOrderAmount() {
		return orderAmount;
	}

	public String getHasMidwayUnloading() {
		return hasMidwayUnloading;
	}

	public String getDriverMessage() {
		return driverMessage;
	}
}
