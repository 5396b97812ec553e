/*
 * Called by TitleBarView when its back image is tapped.
 */
package com.tallevo.driver.view;

public interface OnBackClickListener {
    void onBackClick();
}
