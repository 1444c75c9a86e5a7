/*
 * Pages through the user's recharge history in a swipe-refreshable list. onRefresh resets to page
 * 1 and loads. onLoadMore, reached through LoadDataScrollController, moves to the next page while
 * hasMore is set. loadHistory requests the current page with the user's token on an IO thread and
 * handles the reply on the main thread: page 1 replaces the adapter's rows, later pages append,
 * and hasMore is recomputed from the server's page count. The shared page, hasMore and the
 * controller's loading flag tie these calls together.
 */
package com.kj.box.module.mine.mycoin;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kj.box.R;
import com.kj.box.manager.UserManager;
import com.kj.box.base.BaseActivity;
import com.kj.box.bean.RechargeDataInfo;
import com.kj.box.core.network.ApiClient;
import com.kj.box.core.network.ApiService;
import com.kj.box.core.network.BaseObserver;
import com.kj.box.widget.LoadDataScrollController;
import com.kj.box.widget.WrapContentLinearLayoutManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Registers this screen with ARouter under "/user/payhistory" so other screens can open it by
 * path.
 */
@Route(path = "/user/payhistory")
public class PayHistoryActivity extends BaseActivity implements
		LoadDataScrollController.LoadMoreListener, View.OnClickListener {
	@Bind(R.id.toolbar)
	Toolbar mToolbar;
	@Bind(R.id.coin_list)
	RecyclerView mRechargeRecyclerView;
	@Bind(R.id.swipe_refresh_layout)
	SwipeRefreshLayout mRefreshLayout;
	@Bind(R.id.coin_list_empty)
	RelativeLayout emptyLayout;

	private WrapContentLinearLayoutManager layoutManager;
	private LoadDataScrollController scrollController;
	private RechargeRecordAdapter adapter;
	/**
	 * 1-based page number, sent to the server as a string and advanced only by onLoadMore.
	 */
	private int page = 1;
	/**
	 * Set by each successful load from the server's page count and reset to true by onRefresh.
	 */
	private boolean hasMore;

	@Override
	protected boolean isWaitingDialogEnabled() {
		return true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_recharge_history;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		mToolbar.setTitle("");
		mToolbar.setNavigationOnClickListener(this);
		layoutManager = new WrapContentLinearLayoutManager(this);
		mRechargeRecyclerView.setLayoutManager(layoutManager);
		adapter = new RechargeRecordAdapter();
		mRechargeRecyclerView.setAdapter(adapter);
		// The controller gets this activity as its listener and is attached both as the refresh
		// listener and as the scroll listener, so swipes and scrolling both lead back here.
		scrollController = new LoadDataScrollController(this);
		mRefreshLayout.setOnRefreshListener(scrollController);
		mRechargeRecyclerView.addOnScrollListener(scrollController);
		// Must run after scrollController is created, because onRefresh calls setLoading on it.
		onRefresh();//加载数据
	}

	@Override
	protected void handleIntentExtras(Bundle extras) {
	}

	@Override
	protected View getEmptyTargetView() {
		return emptyLayout;
	}

	@Override
	public void onClick(View v) {
		// Only the toolbar navigation is given this listener, so every click falls through to
		// default and goes back.
		switch (v.getId()) {
			default:
				onBackPressed();
				break;
		}
	}

	private void loadHistory() {
		ApiClient.getInstance().createService(ApiService.class)
                .getRechargeList(UserManager.getInstance().getToken(), page + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RechargeDataInfo>() {
					@Override
					protected void onSuccess(RechargeDataInfo dataInfo) {
						// The reply can arrive after the activity has gone, so it returns before
						// touching any view.
						if (PayHistoryActivity.this.isActivityGone()) {
							return;
						}
						hideEmptyView();
						// On page 1 the adapter is cleared before the new rows are added, so a
						// refresh replaces the old rows rather than duplicating them. An empty
						// first page also shows the empty view.
						if (page == 1) {
							if (dataInfo.getPayList().size() == 0) {
								showEmptyView();
							}
							adapter.clear();
						}
						adapter.addRecharges(dataInfo.getPayList());
						// With a page count of 3, pages 1 and 2 leave hasMore true and page 3 sets
						// it false.
						if (page < dataInfo.getPages().getPageCount()) {
							hasMore = true;
						} else {
							hasMore = false;
						}
						// Both the spinner and the loading flag are reset so that the next refresh
						// or load-more can start.
						mRefreshLayout.setRefreshing(false);
						scrollController.setLoading(false);
					}

					@Override
					protected void onFailure(int errorCode, String retMsg) {
						if (PayHistoryActivity.this.isActivityGone()) {
							return;
						}
						// A failure only resets the retry state, the spinner and the loading flag.
						// Rows already shown stay as they were.
						clearEmptyRetry();
						mRefreshLayout.setRefreshing(false);
						scrollController.setLoading(false);
					}
				});
	}

    @Override
    public void onRefresh() {
        scrollController.setLoading(true);
        hasMore = true;
        page = 1;
        loadHistory();
    }

    @Override
	public void onLoadMore() {
		if (!hasMore) {
			showToastResId(R.string.no_more);
		} else {
			// The page is advanced before the request, so loadHistory asks for the next page.
			++page;
			scrollController.setLoading(true);
			loadHistory();
		}
	}
}
