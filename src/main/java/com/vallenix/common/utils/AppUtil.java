/*
 * Static lookups for screen metrics, the OS release, the ANDROID_ID setting, manifest meta-data,
 * intent extras and the package version. Most lookups that can fail return "" or 0 instead of
 * throwing; getStringValue can return null. isNetworkConnected defers to NetUtil.
 */
package com.vallenix.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

/**
 * Device and package facts the app sends or lays out with.
 */
public class AppUtil {

	public static int deviceWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int deviceHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int dp2px(Context context, float dp) {
		// Rounds to nearest: 3dp at density 2.75 is 8.25+0.5, which becomes 8.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static String getBuildVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A null setting is returned as "" so callers get text they can send.
		return id == null ? "" : id;
	}

	public static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// Values of any type are turned into text; an integer meta-data 5 comes back as "5".
			if (info.metaData != null && info.metaData.get(key) != null) {
				return String.valueOf(info.metaData.get(key));
			}
		} catch (PackageManager.NameNotFoundException e) {
			// The failure is printed and the method falls through to "".
			e.printStackTrace();
		}
		return "";
	}

	public static String getStringValue(Activity activity, String key) {
		// getStringExtra returns null when the intent carries no such extra.
		return activity.getIntent().getStringExtra(key);
	}

	public static int getVersionCode(Context context) {
		PackageInfo info = packageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	public static String getVersionName(Context context) {
		PackageInfo info = packageInfo(context);
		return info == null ? "" : info.versionName;
	}

	public static boolean isNetworkConnected(Context context) {
		return NetUtil.isNetworkConnected(context);
	}

	/**
	 * Looks up this app's own package. The null returned on NameNotFoundException is mapped to 0
	 * or "" by the two version getters.
	 */
	private static PackageInfo packageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
