package com.kj.box.widget;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Drives paging for a list: set as both the SwipeRefreshLayout's refresh listener and the
 * RecyclerView's scroll listener, it asks for a refresh on the pull gesture and for the next page
 * when the user scrolls to the last item. While the loading flag is set neither request is made;
 * the screen sets it when a load starts and clears it when the load ends, success or not.
 */
public class LoadDataScrollController extends RecyclerView.OnScrollListener implements SwipeRefreshLayout.OnRefreshListener {

    private LoadMoreListener listener;
    /**
     * Only setLoading changes this; the controller never sets or clears it itself.
     */
    private boolean loading;

    public LoadDataScrollController(LoadMoreListener listener) {
        this.listener = listener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void onRefresh() {
        if (!loading) {
            listener.onRefresh();
        }
    }

    /**
     * Checked when scrolling comes to rest, so a list short enough to show its last item without
     * scrolling does not keep asking for pages on every layout.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Events during a drag or fling are ignored, so one scroll asks for at most one page.
        if (newState != RecyclerView.SCROLL_STATE_IDLE || loading) {
            return;
        }
        // Every list using this controller has a LinearLayoutManager (or a subclass of it).
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int itemCount = layoutManager.getItemCount();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        // With no items findLastVisibleItemPosition gives NO_POSITION (-1), which equals itemCount
        // - 1 (0 - 1). The itemCount check keeps an empty list from asking for a page.
        if (itemCount > 0 && lastVisible == itemCount - 1) {
            listener.onLoadMore();
        }
    }

    public interface LoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }
}
