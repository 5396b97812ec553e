/*
 * One row of the order-management list: id, type name, status code and name, pay status, start and
 * stop addresses, agree time, two amounts and a midway-unloading flag. All are strings behind
 * getters.
 */
package com.tallevo.driver.chauffeur.entity;

/** 我的订单列表的一行（data.rows）。 */
public class OrderManagerBean {
	private String orderId;
	private String orderTypeName;
	private String orderStatus;
	private String orderStatusName;
	private String payStatus;
	private String startAddress;
	private String stopAddress;
	private String agreeTime;
	/**
	 * orderAmount and totalAmount are separate values, and neither is derived from the other here,
	 * so pick the one the screen needs.
	 */
	private String orderAmount;
	private String totalAmount;
	private String hasMidwayUnloading;

	public String getOrderId() {
		return orderId;
	}

	public String getOrderTypeName() {
		return orderTypeName;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public String getOrderStatusName() {
		return orderStatusName;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public String getStartAddress() {
		return startAddress;
	}

	public String getStopAddress() {
		return stopAddress;
	}

	public String getAgreeTime() {
		return agreeTime;
	}

	public String getOrderAmount() {
		return orderAmount;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public String getHasMidwayUnloading() {
		return hasMidwayUnloading;
	}
}
