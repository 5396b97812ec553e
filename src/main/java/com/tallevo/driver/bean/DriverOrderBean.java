/*
 * Id and status of one current order, both strings, getters only.
 */
package com.tallevo.driver.bean;

/** 司机当前的一张订单。 */
public class DriverOrderBean {
	private String orderId;
	private String orderStatus;

	public String getOrderId() {
		return orderId;
	}

	public String getOrderStatus() {
		return orderStatus;
	}
}
