package com.telrilio;

/**
 * Numeric Wheel adapter.
 */
public class NumericWheelAdapter implements WheelAdapter {

	/** The default min value */
	private static final int DEFAULT_MIN_VALUE = 0;
	
	/** The default max value */
	public static final int DEFAULT_MAX_VALUE = 9;

	// Values
	private String mValue[];

	// format
	private String format;

	 public  NumericWheelAdapter(String[] mlist)
	 {
		 this.mValue = mlist;
	 }
	/**
	 * Gets items count
	 * 
	 * @return the count of wheel items
	 */
	public int getItemsCount() {
		return mValue.length;
	}

	/**
	 * Gets a wheel item by index.
	 * 
	 * @param index
	 *            the item index
	 * @return the wheel item text
	 */
	public String getItem(int index) {
		return mValue[index];
	}

	/**
	 * Gets maximum item length. It is used to determine the wheel width. If
	 * -1 is returned there will be used the default wheel width.
	 * 
	 * @return the maximum item length or -1
	 */
	public int getMaximumLength() {
		int max = 0;
		for (String value : mValue) {
			if (value != null && value.length() > max) {
				max = value.length();
			}
		}
		return max;
	}
}
