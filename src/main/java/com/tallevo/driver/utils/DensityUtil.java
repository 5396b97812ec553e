/*
 * Converts dp to pixels, rounding to nearest: 11dp at density 1.5 gives 16.5+0.5, which becomes
 * 17.
 */
package com.tallevo.driver.utils;

import android.content.Context;

/**
 * dp to pixels.
 */
public class DensityUtil {

	public static int dip2px(Context context, float dpValue) {
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
