/*
 * Holds two order type codes as strings, read back through getValue().
 */
package com.tallevo.driver.enums;

/**
 * 订单类型：整车 1，零担 2
 */
public enum OrderType {
	ENTIRE("1"), RETAIL("2");

	private String value;

	OrderType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
