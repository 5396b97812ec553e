/*
 * Stand-in for FlycoTabLayout's tab listener: hears a tab being chosen, or the current tab being tapped again.
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
