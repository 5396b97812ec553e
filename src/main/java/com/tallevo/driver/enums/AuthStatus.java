package com.tallevo.driver.enums;

/**
 * 认证状态：未认证 0，认证失败 2
 */
public enum AuthStatus {
	MISS("未认证", "0"), FAILED("认证失败", "2");

	private String name;

	private String value;

	AuthStatus(String name, String value) {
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
		for (AuthStatus item : AuthStatus.values()) {
			if (item.getValue().equals(value)) {
				return item.getName();
			}
		}
		return "";
	}
}
