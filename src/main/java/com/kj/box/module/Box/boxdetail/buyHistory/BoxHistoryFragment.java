/*
 * Shows a paged list of box purchase history for the current user, filtered by the type passed in
 * at creation. initView wires the list and adapter, plus a scroll controller that reports both
 * swipe-to-refresh and scroll-to-end back to this fragment, then starts the first load. onRefresh
 * resets to page one and onLoadMore advances the page; both end in loadHistory. Its callback fills
 * the adapter, updates hasMore, and releases the refresh spinner and the controller's loading
 * flag.
 */
package com.kj.box.module.Box.boxdetail.buyHistory;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.kj.box.R;
import com.kj.box.manager.UserManager;
import com.kj.box.base.BaseFragment;
import com.kj.box.bean.BoxBuyHistoryReturnData;
import com.kj.box.core.network.ApiClient;
import com.kj.box.core.network.ApiService;
import com.kj.box.core.network.BaseObserver;
import com.kj.box.widget.LoadDataScrollController;
import com.kj.box.widget.WrapContentLinearLayoutManager;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class BoxHistoryFragment extends BaseFragment implements View.OnClickListener, LoadDataScrollController.LoadMoreListener {

    @Bind(R.id.coin_list)
    RecyclerView mHistoryRecyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.coin_list_empty)
    RelativeLayout emptyLayout;

    private LoadDataScrollController scrollController;
    private BuyHistoryAdapter adapter;
    private WrapContentLinearLayoutManager layoutManager;
    /**
     * Type string taken from the creation arguments and sent with every history request.
     */
    private String historyType;
    /**
     * One-based number of the page that is in flight or was last loaded.
     */
    private int page = 1;
    /**
     * Whether the server reported pages after the current one; set from each successful response.
     */
    private boolean hasMore;

    /**
     * Creates the fragment with the history type stored under the same argument key that initView
     * reads back.
     */
    public static BoxHistoryFragment newInstance(String historyType) {
        Bundle args = new Bundle();
        args.putString("DOLL_FRAGEMENT_TYPE", historyType);
        BoxHistoryFragment fragment = new BoxHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override protected void lazyLoad() {

    }

    @Override protected void onVisible() {

    }

    @Override protected void onFirstInvisible() {

    }

    @Override protected void onInvisible() {

    }

    @Override protected void initView() {
        historyType = getArguments().getString("DOLL_FRAGEMENT_TYPE");
        layoutManager = new WrapContentLinearLayoutManager(activity);
        mHistoryRecyclerView.setLayoutManager(layoutManager);
        adapter = new BuyHistoryAdapter(activity);
        mHistoryRecyclerView.setAdapter(adapter);
        // The controller is built before onRefresh runs, because onRefresh sets its loading flag.
        scrollController = new LoadDataScrollController(this);
        mRefreshLayout.setOnRefreshListener(scrollController);
        mHistoryRecyclerView.addOnScrollListener(scrollController);
        onRefresh();
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_box_history;
    }

    @Override public void onClick(View v) {

    }

    @Override protected View getEmptyTargetView() {
        return emptyLayout;
    }

    /**
     * Requests the current page for the logged-in user on an IO thread and handles the result on
     * the main thread, but only while the activity is still alive.
     */
    private void loadHistory() {
        ApiClient.getInstance().createService(ApiService.class)
                .getRoomBoxHistory(UserManager.getInstance().getUserId(), historyType, page + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BoxBuyHistoryReturnData>() {
                    @Override protected void onSuccess(BoxBuyHistoryReturnData data) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            hideEmptyView();
                            // Page one replaces the list and later pages append. An empty first
                            // page shows the empty view; the adapter is then cleared and given the
                            // empty list.
                            if (page == 1) {
                                if (data.getList().size() == 0) {
                                    showEmptyView();
                                }
                                adapter.clearItems();
                            }
                            adapter.addItems(data.getList());

                            // With page 2 and a page count of 3, hasMore becomes true. At page 3
                            // it becomes false, so the next scroll to the end only shows a toast.
                            if (page < data.getPages().getPageCount()) {
                                hasMore = true;
                            } else {
                                hasMore = false;
                            }

                            mRefreshLayout.setRefreshing(false);
                            scrollController.setLoading(false);
                        }
                    }

                    @Override protected void onFailure(int code, String msg) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            // The failed page is asked for again by the next load-more.
                            if (page > 1) {
                                page--;
                            }
                            clearEmptyRetry();
                            mRefreshLayout.setRefreshing(false);
                            scrollController.setLoading(false);
                        }
                    }
                });
    }

    /**
     * Marks loading before the request and assumes there are more pages until the response says
     * otherwise.
     */
    @Override public void onRefresh() {
        scrollController.setLoading(true);
        hasMore = true;
        page = 1;
        loadHistory();
    }

    /**
     * With hasMore false no request is made and only a toast shows; otherwise the page number is
     * bumped before the request is built from it.
     */
    @Override public void onLoadMore() {
        if (!hasMore) {
            showToastResId(R.string.no_more);
        } else {
            page++;
            scrollController.setLoading(true);
            loadHistory();
        }
    }
}
