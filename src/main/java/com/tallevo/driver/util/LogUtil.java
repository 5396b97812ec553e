/*
 * Wraps android.util.Log. The Object overloads log String.valueOf(msg) under the fixed tag
 * "freight", so a null message prints as "null". The two-argument overloads pass the caller's tag
 * through. log and d(Object) behave the same.
 */
package com.tallevo.driver.util;

import android.util.Log;

/**
 * Debug logging under the app's tag.
 */
public class LogUtil {

	private static final String TAG = "freight";

	public static void log(Object msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void d(Object msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void i(Object msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void w(Object msg) {
		Log.w(TAG, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
