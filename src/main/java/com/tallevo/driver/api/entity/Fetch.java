/*
 * Holds one order status string behind a getter and setter.
 */
package com.tallevo.driver.api.entity;

public class Fetch {

		   String orderStatus;
	public String getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

}
