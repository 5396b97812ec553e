package com.vallenix.common.utils;

/**
 * Number parsing.
 */
public class NumberUtil {

	/** The text as a double, or defaultValue when it is null or not a number. */
	public static double convertTodouble(String text, double defaultValue) {
		try {
			return Double.parseDouble(text.trim());
		} catch (RuntimeException e) {
			return defaultValue;
		}
	}
}
