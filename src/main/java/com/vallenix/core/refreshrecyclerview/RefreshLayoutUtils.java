/*
 * Sets up a SwipeRefreshLayout with three holo spinner colours and a refresh listener. attach,
 * init and setup all delegate to initOnCreate, so any one of them gives the same result.
 */
package com.vallenix.core.refreshrecyclerview;

import android.support.v4.widget.SwipeRefreshLayout;

public class RefreshLayoutUtils {

    /**
     * Sets the pull-to-refresh listener and the spinner colours.
     */
    public static void initOnCreate(SwipeRefreshLayout refreshLayout, SwipeRefreshLayout.OnRefreshListener listener) {
        // The spinner cycles through these three colours in this order.
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        refreshLayout.setOnRefreshListener(listener);
    }

    public static void attach(SwipeRefreshLayout refreshLayout, SwipeRefreshLayout.OnRefreshListener listener) {
        initOnCreate(refreshLayout, listener);
    }

    public static void init(SwipeRefreshLayout refreshLayout, SwipeRefreshLayout.OnRefreshListener listener) {
        initOnCreate(refreshLayout, listener);
    }

    public static void setup(SwipeRefreshLayout refreshLayout, SwipeRefreshLayout.OnRefreshListener listener) {
        initOnCreate(refreshLayout, listener);
    }
}
