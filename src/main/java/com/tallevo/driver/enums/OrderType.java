package com.tallevo.driver.enums;

/**
 * 订单类型：整车 1，零担 2
 */
public enum OrderType {
	ENTIRE("整车", "1"), RETAIL("零担", "2");

	private String name;

	private String value;

	OrderType(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public static String getNameByValue(String value) {
		for (OrderType item : OrderType.values()) {
			if (item.getValue().equals(value)) {
				return item.getName();
			}
		}
		return "";
	}
}
