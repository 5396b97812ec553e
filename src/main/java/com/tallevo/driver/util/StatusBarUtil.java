package com.tallevo.driver.util;

import android.content.Context;

/**
 * Height of the system status bar, read from the platform's status_bar_height dimension (0 if it has none).
 */
public class StatusBarUtil {

	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
