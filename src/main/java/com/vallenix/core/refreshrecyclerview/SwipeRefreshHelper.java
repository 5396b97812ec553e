package com.vallenix.core.refreshrecyclerview;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * The newer screens' names for RefreshLayoutUtils.initOnCreate.
 */
public class SwipeRefreshHelper {

    public static void attach(SwipeRefreshLayout refreshLayout, SwipeRefreshLayout.OnRefreshListener listener) {
        RefreshLayoutUtils.initOnCreate(refreshLayout, listener);
    }

    public static void init(SwipeRefreshLayout refreshLayout, SwipeRefreshLayout.OnRefreshListener listener) {
        RefreshLayoutUtils.initOnCreate(refreshLayout, listener);
    }

    public static void setup(SwipeRefreshLayout refreshLayout, SwipeRefreshLayout.OnRefreshListener listener) {
        RefreshLayoutUtils.initOnCreate(refreshLayout, listener);
    }
}
