/*
 * Defines only FULL, with code 3; getValue and getCode return the same int.
 */
package com.tallevo.driver.enums;

/**
 * 车辆装载状态 空车：1，半车：2，满车：3
 */
public enum CarStatus {
	FULL(3);

	private int value;

	CarStatus(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public int getCode() {
		return value;
	}
}
