/*
 * Shows the user's coin total and a paged, pull-to-refresh coin history, with a toolbar button
 * that leads to the pay-history route. There is no presenter: loadCoinHistory sends the request
 * itself with the UserManager token and the current pageIndex, and its callback updates the list,
 * hasMore and the loading indicators on the main thread. onRefresh restarts at page 1, and
 * onLoadMore advances one page while hasMore is set. The LoadDataScrollController created in
 * initViews is given this activity as its LoadMoreListener.
 */
package com.kj.box.module.mine.mycoin;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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
import com.kj.box.bean.MyCoinHistoryInfo;
import com.kj.box.widget.LoadDataScrollController;
import com.kj.box.widget.TopSpacingDecoration;
import com.kj.box.widget.WrapContentLinearLayoutManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

@Route(path = "/user/mycoin_history")
public class MyCoinActivity extends BaseActivity implements View.OnClickListener, LoadDataScrollController.LoadMoreListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.toolbar_title_right)
    TextView tvRight;
    @Bind(R.id.empty_layout)
    RelativeLayout emptylayout;
    @Bind(R.id.coin_list)
    RecyclerView mCoinHistoryRecyclerView;

    @Bind(R.id.mycoin_count)
    TextView tvMyCoin;

    private CoinRecordAdapter adapter;
    private WrapContentLinearLayoutManager layoutManager;
    /**
     * Set after each response by comparing the shown count against the server's total, and checked
     * by onLoadMore.
     */
    private boolean hasMore;
    /**
     * Read when the request is built and again in onSuccess to decide between replacing and
     * appending.
     */
    private int pageIndex = 1;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    private LoadDataScrollController scrollController;

    @Override
    protected boolean isWaitingDialogEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coin_history;
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        mToolbar.setTitle("");
        mToolbar.setNavigationOnClickListener(this);

        tvRight.setOnClickListener(this);
        layoutManager = new WrapContentLinearLayoutManager(this);
        mCoinHistoryRecyclerView.setLayoutManager(layoutManager);
        adapter = new CoinRecordAdapter();
        mCoinHistoryRecyclerView.setAdapter(adapter);
        mCoinHistoryRecyclerView.addItemDecoration(new TopSpacingDecoration(15));
        // Created before the listeners are set and before onRefresh, which calls setLoading on it.
        scrollController = new LoadDataScrollController(this);

        mRefreshLayout.setOnRefreshListener(scrollController);
        mCoinHistoryRecyclerView.addOnScrollListener(scrollController);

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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_title_right:
                // routeTo is given the pay-history path; the other click source is the toolbar
                // navigation button, which goes back.
                routeTo("/user/payhistory");
                break;
            default:
                onBackPressed();
                break;
        }
    }


    private void loadCoinHistory() {
        ApiClient.getInstance().createService(ApiService.class)
                .getCoinHistory(UserManager.getInstance().getToken(), pageIndex + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MyCoinHistoryInfo>() {
                    @Override
                    protected void onSuccess(MyCoinHistoryInfo info) {
                        // The view updates are guarded because the response can arrive after the
                        // activity has gone.
                        if (!isActivityGone()) {
                            hideEmptyView();
                            // The coin total is updated from every page's response, not only the
                            // first.
                            tvMyCoin.setText(info.getCoinTotal());
                            // Page 1 clears the adapter before adding, so a refresh replaces the
                            // list, and an empty first page shows the empty view.
                            if (pageIndex == 1) {
                                adapter.clear();
                                if (info.getCoinList().size() == 0) {
                                    showEmptyView();
                                }
                                adapter.addCoins(info.getCoinList());
                            } else {
                                adapter.addCoins(info.getCoinList());
                            }

                            // With 15 coins shown and a total count of 15 the check fails and
                            // hasMore becomes false, so the next load-more shows the no-more
                            // toast.
                            if (adapter.getItemCount() < info.getPages().getTotalCount()) {
                                hasMore = true;
                            } else {
                                hasMore = false;
                            }
                            mRefreshLayout.setRefreshing(false);
                            scrollController.setLoading(false);
                        }

                    }

                    @Override
                    protected void onFailure(int code, String message) {
                        // A failed load-more steps pageIndex back, so the next try asks for the
                        // same page again.
                        pageIndex = Math.max(1, pageIndex - 1);
                        // The page rollback above happens even when the activity is gone; only the
                        // view calls are skipped.
                        if (!isActivityGone()) {
                            clearEmptyRetry();
                            mRefreshLayout.setRefreshing(false);
                            scrollController.setLoading(false);
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        scrollController.setLoading(true);
        // Resetting hasMore lets paging resume after a refresh even if the end had been reached.
        hasMore = true;
        pageIndex = 1;
        loadCoinHistory();
    }


    @Override
    public void onLoadMore() {
        if (!hasMore) {
            showToastResId(R.string.no_more);
        } else {
            // The page advances before the request, and onFailure steps it back if the load fails.
            pageIndex++;
            scrollController.setLoading(true);
            loadCoinHistory();
        }
    }
}
