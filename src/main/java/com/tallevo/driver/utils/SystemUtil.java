package com.tallevo.driver.utils;

import android.content.Context;
import android.location.LocationManager;

import com.tallevo.util.JsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SystemUtil {

	/** 同 JsonUtil.getKeyToString。 */
	public static String getKeyToString(String json, String key) {
		return JsonUtil.getKeyToString(json, key);
	}

	/** GPS 定位是否打开。 */
	public static boolean isOPenGps(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	public static List<String> arryToArrayList(String[] array) {
		return new ArrayList<String>(Arrays.asList(array));
	}
}
