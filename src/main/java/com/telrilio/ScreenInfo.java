/*
 * Reads the display's pixel height once, in the constructor, through the activity's window
 * manager; getHeight returns that stored value.
 */
package com.telrilio;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Size of the activity's screen.
 */
public class ScreenInfo {

	private final int height;

	public ScreenInfo(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		height = metrics.heightPixels;
	}

	public int getHeight() {
		return height;
	}
}
