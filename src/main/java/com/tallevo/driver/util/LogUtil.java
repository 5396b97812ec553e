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
}
