package com.telrilio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Wheel of items; WheelMain reads the item it stands on and sets the text size for all wheels.
 */
public class WheelView extends View {

	/** Text size of every wheel, set from the screen height. */
	public static int TEXT_SIZE;

	private int currentItem;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getCurrentItem() {
		return currentItem;
	}
}
