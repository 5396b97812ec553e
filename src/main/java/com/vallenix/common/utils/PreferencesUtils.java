/*
 * Every method opens the same private preferences file by name, so SharedPrefHelper and
 * PushCallback read back what is written here. Writes use commit(), which saves synchronously and
 * returns whether it succeeded; remove ignores that result.
 */
package com.vallenix.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings and user fields, in one preferences file.
 */
public class PreferencesUtils {

	private static final String PREFERENCE_NAME = "freight_driver";

	public static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public static boolean putString(Context context, String key, String value) {
		return preferences(context).edit().putString(key, value).commit();
	}

	public static String getString(Context context, String key) {
		// A missing key reads as null in this overload.
		return getString(context, key, null);
	}

	public static String getString(Context context, String key, String defaultValue) {
		return preferences(context).getString(key, defaultValue);
	}

	public static boolean putInt(Context context, String key, int value) {
		return preferences(context).edit().putInt(key, value).commit();
	}

	public static int getInt(Context context, String key) {
		// A missing key reads as -1, so a stored -1 cannot be told apart from an absent value.
		return preferences(context).getInt(key, -1);
	}

	public static void remove(Context context, String key) {
		preferences(context).edit().remove(key).commit();
	}
}
