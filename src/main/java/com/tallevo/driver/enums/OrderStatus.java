package com.tallevo.driver.enums;

/**
 * 订单状态：前往装货 3，配送中 5，已完成 99
 */
public enum OrderStatus {
	RECEIVING("前往装货", "3"), DISPATCH("配送中", "5"), FULFIL("已完成", "99");

	private String name;

	private String value;

	OrderStatus(String name, String value) {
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
		for (OrderStatus item : OrderStatus.values()) {
			if (item.getValue().equals(value)) {
				return item.getName();
			}
		}
		return "";
	}
}
