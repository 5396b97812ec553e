/*
 * Static helpers: a JSON member read with string quotes stripped, a GPS provider check, and a copy
 * of an array into a list.
 */
package com.tallevo.driver.utils;

import android.content.Context;
import android.location.LocationManager;

import com.google.gson.JsonParser;
import com.tallevo.util.JsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SystemUtil {

	/** 同 JsonUtil.getKeyToString，但字符串成员不带引号（调用方把 info 直接显示、把 orderStatus 与 "99" 比较）。 */
	public static String getKeyToString(String json, String key) {
		String value = JsonUtil.getKeyToString(json, key);
		// Example: member "abc" comes back from JsonUtil as "\"abc\"" and is parsed to abc. A
		// number 99 passes through as "99". An absent key gives "" and passes through unchanged.
		return value.startsWith("\"") ? new JsonParser().parse(value).getAsString() : value;
	}

	/** GPS 定位是否打开。 */
	public static boolean isOPenGps(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	public static List<String> arryToArrayList(String[] array) {
		// The copy gives a list that can grow, unlike the fixed-size view Arrays.asList returns.
		return new ArrayList<String>(Arrays.asList(array));
	}
}
