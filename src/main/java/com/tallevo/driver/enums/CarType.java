/*
 * Pairs each car type's display name with its string id and looks up a name by its id.
 */
package com.tallevo.driver.enums;

/**
 * 车型：与 R.array.autoType 的顺序一致（carTypeId = 位置 + 1）
 */
public enum CarType {
	MINIVAN("小面包车", "1"), VAN("中面包车", "2"), SMALL_TRUCK("小货车", "3"), MEDIUM_TRUCK("中货车", "4"), LARGE_TRUCK("大货车", "5");

	private String name;

	private String value;

	CarType(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Scans all five types in order. An unknown or null id returns "", so "3" gives SMALL_TRUCK's
	 * name and "9" gives "".
	 */
	public static String getNameByValue(String value) {
		for (CarType item : CarType.values()) {
			if (item.getValue().equals(value)) {
				return item.getName();
			}
		}
		return "";
	}
}
