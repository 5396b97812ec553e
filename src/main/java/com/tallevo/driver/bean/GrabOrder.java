/*
 * Holds one order offered for grabbing, exposed through getters only. No method in the class
 * assigns a field, so the values must be set from outside.
 */
package com.tallevo.driver.bean;

/** 推送来的待抢订单。 */
public class GrabOrder {
	private String orderType;
	private String carTypeId;
	private String startAddress;
	private String stopAddress;
	/**
	 * The distance, kilometre and price fields are all strings, so parse them before doing any
	 * arithmetic.
	 */
	private String distance;
	private String totalKm;
	private String fivePrice;
	private String twentyPrice;
	private String totalAmount;

	public String getOrderType() {
		return orderType;
	}

	public String getCarTypeId() {
		return carTypeId;
	}

	public String getStartAddress() {
		return startAddress;
	}

	public String getStopAddress() {
		return stopAddress;
	}

	public String getDistance() {
		return distance;
	}

	public String getTotalKm() {
		return totalKm;
	}

	public String getFivePrice() {
		return fivePrice;
	}

	public String getTwentyPrice() {
		return twentyPrice;
	}

	public String getTotalAmount() {
		return totalAmount;
	}
}
