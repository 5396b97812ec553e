package com.telrilio;

/**
 * WheelScroll listener interface.
 * <p>The onScrollingStarted() method is called when wheel view is going to be scrolled by user touch.
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling action started
     * @param wheel the wheel view
     */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * Callback method to be invoked when scrolling action finished
	 * @param wheel the wheel view
	 */
	void onScrollingFinished(WheelView wheel);
}
