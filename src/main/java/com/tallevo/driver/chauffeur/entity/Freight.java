package com.tallevo.driver.chauffeur.entity;

import java.util.List;

/** 一张订单的装卸货清单（data）。 */
public class Freight {
	private String orderId;
	private String orderType;
	private String orderStatus;
	private String orderAmount;
	private String endReceiverMobile;
	private int carryCount;
	private List<OrderItem> itemList;

	public String getOrderId() {
		return orderId;
	}

	public String getOrderType() {
		return orderType;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public String getOrderAmount() {
		return orderAmount;
	}

	public String getEndReceiverMobile() {
		return endReceiverMobile;
	}

	public int getCarryCount() {
		return carryCount;
	}

	public List<OrderItem> getItemList() {
		return itemList;
	}
}
