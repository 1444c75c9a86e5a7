/*
 * Shows game orders as a paged list with pull-to-refresh and loading on scroll. The activity asks
 * its presenter for a page by number, and the results come back through showOrders or showError.
 * Those callbacks update the adapter, the page counter, the hasMore flag and the scroll
 * controller's loading state. The page field is shared state: onRefresh resets it to 1, onLoadMore
 * advances it, and showOrders reads it to decide whether to replace the rows or append to them.
 * Every onResume reloads from page 1, and the rules value in each response shows or hides the
 * right toolbar text.
 */
package com.kj.box.module.mine.gameOrder;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kj.box.R;
import com.kj.box.base.MvpActivity;
import com.kj.box.base.MvpPresenter;
import com.kj.box.bean.OrderReturnInfo;
import com.kj.box.module.web.WebActivity;
import com.kj.box.widget.LoadDataScrollController;
import com.kj.box.widget.TopSpacingDecoration;
import com.kj.box.widget.WrapContentLinearLayoutManager;

/**
 * Registered under this router path so other screens can open it by path.
 */
@Route(path = "/user/gamehistory")
public class OrderActivity extends MvpActivity implements View.OnClickListener, OrderContract.OrderView, LoadDataScrollController.LoadMoreListener {

    /**
     * The page last requested; showOrders compares it with 1 to tell a first page from an appended
     * one.
     */
    private int page = 1;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.empty_layout)
    RelativeLayout emptylayout;
    @Bind(R.id.toolbar_title_right)
    TextView tvRules;
    @Bind(R.id.order_list)
    RecyclerView mOrderRecyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    private WrapContentLinearLayoutManager layoutManager;
    private OrderAdapter orderAdapter;
    private LoadDataScrollController scrollController;
    /**
     * Set from the last response by comparing the page against the server's page count; it gates
     * onLoadMore.
     */
    private boolean hasMore;
    /**
     * Rules URL from the latest response; the right toolbar text opens it only while it is
     * non-empty.
     */
    private String rules;

    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @NonNull
    public OrderContract.OrderPresenter newPresenter() {
        return new OrderPresenterImpl();
    }

    @Override
    protected boolean isWaitingDialogEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    /**
     * The scroll controller is built with this activity as its LoadMoreListener and is registered
     * both for swipe refresh and for list scrolling.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        mToolbar.setTitle("");
        mToolbar.setNavigationOnClickListener(this);
        tvRules.setOnClickListener(this);

        layoutManager = new WrapContentLinearLayoutManager(this);
        mOrderRecyclerView.setLayoutManager(layoutManager);
        orderAdapter = new OrderAdapter();
        mOrderRecyclerView.setAdapter(orderAdapter);
        mOrderRecyclerView.addItemDecoration(new TopSpacingDecoration(15));
        scrollController = new LoadDataScrollController(this);
        mRefreshLayout.setOnRefreshListener(scrollController);
        mOrderRecyclerView.addOnScrollListener(scrollController);
    }

    /**
     * Reloading on every resume means that coming back to this screen always shows page 1 again
     * and drops any later pages already loaded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        onRefresh();
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {
    }

    @Override
    protected View getEmptyTargetView() {
        return emptylayout;
    }

    @Override
    public void onClick(View v) {
        // Only the rules text is matched by id; every other click, including the toolbar
        // navigation icon, goes back.
        switch (v.getId()) {
            case R.id.toolbar_title_right:
                if (!TextUtils.isEmpty(rules)) {
                    WebActivity.start(this, rules, getString(R.string.order_right_btn));
                }
                break;
            default:
                onBackPressed();
        }

    }

    @Override
    public void onRefresh() {
        // Marks loading, assumes more pages until the response says otherwise, and restarts at
        // page 1.
        scrollController.setLoading(true);
        hasMore = true;
        page = 1;
        ((OrderContract.OrderPresenter) getPresenter()).loadOrders(page);
    }

    @Override
    public void onLoadMore() {
        // With hasMore false no request is made and page stays put; otherwise page is advanced
        // before the call, e.g. from 2 to 3.
        if (!hasMore) {
            showToastResId(R.string.no_more);
        } else {
            page++;
            scrollController.setLoading(true);
            ((OrderContract.OrderPresenter) getPresenter()).loadOrders(page);
        }
    }

    @Override
    public void showOrders(OrderReturnInfo orderInfos) {
        hideEmptyView();
        // Only a first-page response clears the adapter; an empty first page shows the empty view,
        // while an empty later page simply appends nothing.
        if (page == 1) {
            orderAdapter.clear();
            if (orderInfos.getList().size() == 0) {
                showEmptyView();
            }
        }
        rules = orderInfos.getRule();
        if (TextUtils.isEmpty(rules)) {
            tvRules.setVisibility(View.GONE);
        } else {
            tvRules.setVisibility(View.VISIBLE);
        }
        orderAdapter.addOrders(orderInfos.getList());

        // More pages exist while the current page is below the server's page count: page 2 of 3
        // keeps hasMore true, page 3 of 3 clears it.
        if (page < orderInfos.getPages().getPageCount()) {
            hasMore = true;
        } else {
            hasMore = false;
        }
        // Ends both the swipe spinner and the controller's loading state, on every successful
        // response.
        mRefreshLayout.setRefreshing(false);
        scrollController.setLoading(false);
    }

    @Override
    public void showError(int code, String msg) {
        // Ends the loading state the same way a success does; after a failed first-page load, the
        // Math.max below keeps page at 1.
        mRefreshLayout.setRefreshing(false);
        scrollController.setLoading(false);
        // A failed load-more steps page back, so the next try asks for the same page again.
        page = Math.max(1, page - 1);
        clearEmptyRetry();
    }

}
