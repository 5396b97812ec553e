/*
 * Three status codes held as strings, so compare getValue() results with equals, not ==.
 */
package com.tallevo.driver.enums;

/**
 * 订单状态：前往装货 3，配送中 5，已完成 99
 */
public enum OrderStatus {
	RECEIVING("3"), DISPATCH("5"), FULFIL("99");

	private String value;

	OrderStatus(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
