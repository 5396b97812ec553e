/*
 * Called by TitleBarView when its right-hand text is tapped.
 */
package com.tallevo.driver.view;

public interface OnRightClickListener {
    void onRightClick();
}
