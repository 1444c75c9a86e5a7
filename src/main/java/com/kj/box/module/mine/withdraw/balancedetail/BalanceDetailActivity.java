/*
 * Paged list of balance income records, headed by today's total and the overall total. initViews
 * wires the list, the adapter and a LoadDataScrollController, which serves as both the
 * pull-to-refresh and the scroll listener and calls back onRefresh and onLoadMore. pageNumber and
 * hasMore are shared state. onRefresh resets to page 1, and onLoadMore moves on one page only
 * while hasMore is true. loadHistory's callbacks replace or append rows, recompute hasMore from
 * the server's total and end the loading state.
 */
package com.kj.box.module.mine.withdraw.balancedetail;

import android.os.Bundle;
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
import com.kj.box.core.network.ApiClient;
import com.kj.box.core.network.ApiService;
import com.kj.box.core.network.BaseObserver;
import com.kj.box.manager.UserManager;
import com.kj.box.base.BaseActivity;
import com.kj.box.bean.BalanceReturnData;
import com.kj.box.widget.LoadDataScrollController;
import com.kj.box.widget.WrapContentLinearLayoutManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

@Route(path = "/user/exchange_income")
public class BalanceDetailActivity extends BaseActivity implements View.OnClickListener,
        LoadDataScrollController.LoadMoreListener {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.exchange_xrv)
    RecyclerView mIncomeRecyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.emptyview)
    RelativeLayout emptyview;
    @Bind(R.id.history_count)
    TextView tvCount;
    @Bind(R.id.history_money)
    TextView tvMoney;

    private BalanceDetailAdapter adapter;
    private WrapContentLinearLayoutManager layoutManager;
    private LoadDataScrollController scrollController;
    /**
     * 1-based page that the next loadHistory requests.
     */
    private int pageNumber = 1;
    /**
     * True while the adapter holds fewer rows than the server's total count.
     */
    private boolean hasMore;

    @Override
    protected boolean isWaitingDialogEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_balance_history;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initViews();
    }

    @Override
    protected void handleIntentExtras(Bundle bundle) {

    }

    @Override
    protected View getEmptyTargetView() {
        return emptyview;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        mToolbar.setTitle("");
        mToolbar.setNavigationOnClickListener(this);
        layoutManager = new WrapContentLinearLayoutManager(this);
        mIncomeRecyclerView.setLayoutManager(layoutManager);
        adapter = new BalanceDetailAdapter(this);
        mIncomeRecyclerView.setAdapter(adapter);
        scrollController = new LoadDataScrollController(this);
        // One controller listens to both pull-to-refresh and scrolling, and routes them to
        // onRefresh and onLoadMore.
        mRefreshLayout.setOnRefreshListener(scrollController);
        mIncomeRecyclerView.addOnScrollListener(scrollController);
        // The first load goes through onRefresh, so it takes the same page-1 reset path as a
        // manual refresh.
        onRefresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                onBackPressed();
                break;
        }
    }

    private void loadHistory() {
        ApiClient.getInstance().createService(ApiService.class)
                .getIncomeList(UserManager.getInstance().getToken(), "" + pageNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BalanceReturnData>() {
                    @Override
                    protected void onSuccess(BalanceReturnData data) {
                        hideEmptyView();
                        // Both header totals are rewritten on every page response, each with its
                        // number wrapped in a colored font tag.
                        String count = getString(R.string.balance_today_count1) + "<font color='#F178AB'>" + data.getMoneyToday() + "</font>" + getString(R.string.balance_today_count2);
                        tvCount.setText(Html.fromHtml(count));

                        String money = getString(R.string.balance_total_count1) + "<font color='#F178AB'>" + data.getMoneySum() + "</font>" + getString(R.string.balance_total_count2);
                        tvMoney.setText(Html.fromHtml(money));

                        // Only page 1 replaces the list. An empty first page also shows the empty
                        // view.
                        if (pageNumber == 1) {
                            adapter.clearItems();
                            if (data.getMoneyList().size() == 0) {
                                hasMore = false;

                                showEmptyView();
                            }
                        }
                        adapter.addItems(data.getMoneyList());

                        // Example with a total of 25 and pages of 10: after page 1 there are 10
                        // rows (10 < 25, more), after page 2 there are 20 (more), and after page 3
                        // there are 25 (no more).
                        if (adapter.getItemCount() < data.getPages().getTotalCount()) {
                            hasMore = true;
                        } else {
                            hasMore = false;
                        }
                        // Clearing both the refresh spinner and the loading flag lets the next
                        // pull or scroll start a request.
                        mRefreshLayout.setRefreshing(false);
                        scrollController.setLoading(false);
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        // A failed load-more asks for the same page on the next attempt.
                        if (pageNumber > 1) pageNumber--;
                        clearEmptyRetry();
                        mRefreshLayout.setRefreshing(false);
                        scrollController.setLoading(false);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Resets paging so the next response is treated as page 1; no load-more starts meanwhile.
        scrollController.setLoading(true);
        hasMore = true;
        pageNumber = 1;
        loadHistory();
    }

    @Override
    public void onLoadMore() {
        // With nothing left, the user gets a toast and no request is sent.
        if (!hasMore) {
            showToastResId(R.string.no_more);
        } else {
            // The page advances before the request, and onFailure steps it back.
            pageNumber++;
            scrollController.setLoading(true);
            loadHistory();
        }
    }
}
