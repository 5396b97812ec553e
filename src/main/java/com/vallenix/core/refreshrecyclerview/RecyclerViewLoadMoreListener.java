package com.vallenix.core.refreshrecyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore() when the list, holding at least one full page, is scrolled down to its last row.
 * The screens keep the "already loading" flag in their adapters (canLoadMore/hasMore).
 */
public class RecyclerViewLoadMoreListener extends RecyclerView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final LinearLayoutManager layoutManager;
    private final OnLoadMoreListener loadMoreListener;
    private final int pageSize;

    public RecyclerViewLoadMoreListener(LinearLayoutManager layoutManager,
                                        OnLoadMoreListener loadMoreListener, int pageSize) {
        this.layoutManager = layoutManager;
        this.loadMoreListener = loadMoreListener;
        this.pageSize = pageSize;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0) {
            return;
        }
        int itemCount = layoutManager.getItemCount();
        if (itemCount >= pageSize && layoutManager.findLastVisibleItemPosition() == itemCount - 1) {
            loadMoreListener.onLoadMore();
        }
    }
}
