package com.tallevo.driver.enums;

/**
 * 车辆装载状态 空车：1，半车：2，满车：3
 */
public enum CarStatus {
	FULL("满车", 3);

	private String name;

	private int value;

	CarStatus(String name, int value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public int getValue() {
		return value;
	}

	public int getCode() {
		return value;
	}
}
