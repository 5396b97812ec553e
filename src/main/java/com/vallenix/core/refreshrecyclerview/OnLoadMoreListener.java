package com.vallenix.core.refreshrecyclerview;

public interface OnLoadMoreListener {
    void onLoadMore();
}
