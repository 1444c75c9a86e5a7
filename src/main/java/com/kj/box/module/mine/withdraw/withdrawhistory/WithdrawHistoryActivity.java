/*
 * Shows the user's withdrawal history: a count line and a total-cash line over a paged list with
 * pull-to-refresh and load-more on scroll. The activity is the view half of
 * WithdrawHistoryContract: onRefresh and onLoadMore set the page and the controller's loading
 * flag, then ask HistoryPresenterImpl for that page. The presenter calls back showHistory or
 * showError on the main thread. showHistory resets the list on page 1, appends the page, and keeps
 * hasMore true while the current page is below the server's page count.
 */
package com.kj.box.module.mine.withdraw.withdrawhistory;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kj.box.R;
import com.kj.box.base.MvpActivity;
import com.kj.box.base.MvpPresenter;
import com.kj.box.bean.ExchangeHistoryData;
import com.kj.box.widget.LoadDataScrollController;
import com.kj.box.widget.WrapContentLinearLayoutManager;

/**
 * ARouter registers the screen under this path for route-based navigation.
 */
@Route(path = "/user/exchange_record")
public class WithdrawHistoryActivity extends MvpActivity implements View.OnClickListener, WithdrawHistoryContract.HistoryView, LoadDataScrollController.LoadMoreListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.emptyview)
    RelativeLayout emptyview;

    @Bind(R.id.exchange_xrv)
    RecyclerView rvhistory;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Decides whether onLoadMore may request another page; set by comparing the page with the page
     * count.
     */
    private boolean hasMore;
    private WrapContentLinearLayoutManager layoutManager;
    private HistoryAdapter adapter;
    private LoadDataScrollController scrollController;
    /**
     * One-based page that was last requested; showHistory and showError read it to tell whether
     * page 1 was the one answered.
     */
    private int page = 1;
    @Bind(R.id.history_count)
    TextView tvCount;
    @Bind(R.id.history_money)
    TextView tvMoney;

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // The casts to HistoryPresenter in onRefresh and onLoadMore depend on this returning
        // HistoryPresenterImpl.
        return newPresenter();
    }
    @NonNull
    public WithdrawHistoryContract.HistoryPresenter newPresenter() {
        return new HistoryPresenterImpl();
    }



    @Override
    protected boolean isWaitingDialogEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_history;
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initViews();
    }

    @Override
    protected View getEmptyTargetView() {
        return emptyview;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    private void initViews() {
        mToolbar.setTitle("");
        mToolbar.setNavigationOnClickListener(this);
        layoutManager = new WrapContentLinearLayoutManager(this);
        rvhistory.setLayoutManager(layoutManager);
        adapter = new HistoryAdapter(this);
        rvhistory.setAdapter(adapter);
        scrollController = new LoadDataScrollController(this);
        rvhistory.addOnScrollListener(scrollController);
        mRefreshLayout.setOnRefreshListener(scrollController);
        // Change and move animations last 300 ms, which covers the expand and collapse rebind in
        // HistoryAdapter.
        rvhistory.getItemAnimator().setChangeDuration(300);
        rvhistory.getItemAnimator().setMoveDuration(300);
        // Requests page 1 at once, so the list fills without a pull.
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The toolbar navigation is the only click source registered here, so every click goes
            // back.
            default:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // No load-more starts while page 1 is on its way.
        scrollController.setLoading(true);
        // Resetting hasMore lets a history that had run out page again after a refresh.
        hasMore = true;
        page = 1;
        ((WithdrawHistoryContract.HistoryPresenter) getPresenter()).loadPage(page);
    }

    @Override
    public void onLoadMore() {
        if (!hasMore) {
            showToastResId(R.string.no_more);
        } else {
            page += 1;
            scrollController.setLoading(true);
            ((WithdrawHistoryContract.HistoryPresenter) getPresenter()).loadPage(page);
        }
    }

    @Override
    public void showHistory(ExchangeHistoryData data) {
        hideEmptyView();

        // The count line shows the server's total record count, not the number of rows loaded so
        // far.
        String s = getString(R.string.cash_history_count1)+"<font color='#F178AB'>"+data.getPages().getTotalCount()+"</font>"+getString(R.string.cash_history_count2);
        tvCount.setText(Html.fromHtml(s));

        String s1 = getString(R.string.cash_history_money1)+"<font color='#F178AB'>"+data.getCashMoney()+"</font>"+getString(R.string.cash_history_money2);
        tvMoney.setText(Html.fromHtml(s1));

        // Only page 1 replaces the list; later pages append.
        if (page == 1) {
            adapter.clear();
            if (data.getCashList().size() == 0) {
                hasMore = false;
                showEmptyView();
            }
        }
        adapter.addItems(data.getCashList());
        // Example: with a page count of 3, pages 1 and 2 leave hasMore true and page 3 sets it
        // false, so a further scroll only shows the no_more toast.
        if (page < data.getPages().getPageCount()) {
            hasMore = true;
        } else {
            hasMore = false;
        }
        // Stops the spinner and releases the controller, so scrolling can trigger the next page.
        mRefreshLayout.setRefreshing(false);
        scrollController.setLoading(false);
    }

    /**
     * A failed load-more asks for the same page on the next attempt.
     */
    @Override
    public void showError(int code, String msg) {
        if (page > 1) page--;
        clearEmptyRetry();
        mRefreshLayout.setRefreshing(false);
        scrollController.setLoading(false);
    }
}
