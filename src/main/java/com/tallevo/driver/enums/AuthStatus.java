/*
 * The codes are strings, so compare getValue() results with equals, not ==.
 */
package com.tallevo.driver.enums;

/**
 * 认证状态：未认证 0，认证失败 2
 */
public enum AuthStatus {
	MISS("0"), FAILED("2");

	private String value;

	AuthStatus(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
