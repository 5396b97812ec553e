/*
 * Read-only access to the file PreferencesUtils opens. getInstance builds a new helper on every
 * call and caches nothing. Missing keys read as "" for strings and false for booleans.
 */
package com.tallevo.driver.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.vallenix.common.utils.PreferencesUtils;

/**
 * Reads the app's stored fields: the same preferences file that PreferencesUtils writes.
 */
public class SharedPrefHelper {

	private final SharedPreferences preferences;

	private SharedPrefHelper(Context context) {
		preferences = PreferencesUtils.preferences(context);
	}

	public static SharedPrefHelper getInstance(Context context) {
		return new SharedPrefHelper(context);
	}

	public String getString(String key) {
		return preferences.getString(key, "");
	}

	public boolean getBoolean(String key) {
		return preferences.getBoolean(key, false);
	}
}
