/*
 * Called by NoNetWorkView when its reload button is tapped.
 */
package com.tallevo.driver.view;

public interface OnReloadClickListener {
    void onReloadClick();
}
