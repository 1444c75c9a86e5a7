/*
 * Shows the signed-in user's invitations: two summary lines (invites today and invites in total)
 * above a paged list of invited users, with pull-to-refresh and more pages loaded on scroll.
 * initViews wires a LoadDataScrollController that reports refresh and load-more back to onRefresh
 * and onLoadMore. Both set the page and the controller's loading flag before loadData requests
 * that page with the user token. The main-thread handler updates the summaries, resets the adapter
 * on page 1, appends rows and sets hasMore by comparing the row count with the server total.
 */
package com.kj.box.module.mine.withdraw.invite;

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
import com.kj.box.bean.MySubordinateInfo;
import com.kj.box.widget.LoadDataScrollController;
import com.kj.box.widget.TopSpacingDecoration;
import com.kj.box.widget.WrapContentLinearLayoutManager;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * ARouter registers the screen under this path, so other screens open it by route.
 */
@Route(path = "/user/exchange_invite")
public class MoneyInviteDetailActivity extends BaseActivity implements View.OnClickListener, LoadDataScrollController.LoadMoreListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.emptyview)
    RelativeLayout emptyview;
    @Bind(R.id.exchange_xrv)
    RecyclerView mInviteRecyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.history_count)
    TextView tvCount;
    @Bind(R.id.history_money)
    TextView tvMoney;
    /**
     * True while fewer rows are shown than the server total; onLoadMore only requests another page
     * when it is set.
     */
    private boolean hasMore;
    private WrapContentLinearLayoutManager layoutManager;
    private InviteAdapter adapter;
    private LoadDataScrollController scrollController;
    /**
     * One-based page number sent to the API; onRefresh resets it to 1 and onLoadMore bumps it.
     */
    private int page = 1;
    @Override
    protected boolean isWaitingDialogEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_money_invite;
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
        mInviteRecyclerView.setLayoutManager(layoutManager);
        adapter = new InviteAdapter(this);
        mInviteRecyclerView.setAdapter(adapter);
        mInviteRecyclerView.addItemDecoration(new TopSpacingDecoration(15));
        // The one controller is both the refresh listener and the scroll listener, and calls back
        // onRefresh and onLoadMore.
        scrollController = new LoadDataScrollController(this);
        mRefreshLayout.setOnRefreshListener(scrollController);
        mInviteRecyclerView.addOnScrollListener(scrollController);
        // Loads page 1 at once, so the screen fills without a pull.
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        // The toolbar navigation is the only click source registered here, so every click goes
        // back.
        switch (v.getId()) {
            default:
                onBackPressed();
                break;
        }
    }


    private void loadData() {
        ApiClient.getInstance()
                .createService(ApiService.class)
                .getInviteList(UserManager.getInstance().getToken(),page+"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MySubordinateInfo>() {
                    @Override
                    protected void onSuccess(MySubordinateInfo entity) {
                        // Any response, even an empty one, first hides the empty view; an empty
                        // page 1 shows it again further down.
                        hideEmptyView();

                        String s = getString(R.string.invite_today_count1)+"<font color='#F178AB'>"+entity.getInviteToday()+"</font>"+getString(R.string.invite_today_count2);
                        tvCount.setText(Html.fromHtml(s));

                        String s1 = getString(R.string.invite_total_count1)+"<font color='#F178AB'>"+entity.getInviteNum()+"</font>"+getString(R.string.invite_total_count2);
                        tvMoney.setText(Html.fromHtml(s1));

                        // Page 1 replaces the list, so a refresh never stacks onto old rows.
                        if (page == 1) {
                            adapter.clear();
                            if (entity.getList().size() == 0) {
                                hasMore = false;
                                showEmptyView();
                            }
                        }
                        adapter.addItems(entity.getList());
                        // Example: with a total of 25, pages 1 and 2 of ten rows each leave 20 in
                        // the adapter, and 20 < 25 keeps hasMore true; page 3 brings it to 25, so
                        // hasMore turns false.
                        if (adapter.getItemCount()<entity.getPages().getTotalCount()) {
                            hasMore = true;
                        } else {
                            hasMore = false;
                        }
                        // Stops the refresh spinner and releases the controller, so the next
                        // scroll can trigger load-more.
                        mRefreshLayout.setRefreshing(false);
                        scrollController.setLoading(false);
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        // A failed load-more asks for the same page on the next attempt.
                        if (page > 1) page--;
                        clearEmptyRetry();
                        mRefreshLayout.setRefreshing(false);
                        scrollController.setLoading(false);
                    }
                });
    }

    /**
     * Pull-to-refresh: starts again from page 1; no load-more starts meanwhile.
     */
    @Override
    public void onRefresh() {
        scrollController.setLoading(true);
        // Resetting hasMore lets a list that had run out page again after a refresh.
        hasMore = true;
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // At the end of the list the user gets a toast and the page counter stays where it is.
        if (!hasMore) {
            showToastResId(R.string.no_more);
        } else {
            page += 1;
            scrollController.setLoading(true);
            loadData();
        }
    }
}
