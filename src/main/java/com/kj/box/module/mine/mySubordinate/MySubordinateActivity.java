/*
 * Shows the user's invited members as a paged, pull-to-refresh list along with the invite coin
 * total and count, and opens the invite page in a web screen. initViews wires the list and a
 * LoadDataScrollController, which is given this activity as its LoadMoreListener and is registered
 * as both the refresh and the scroll listener. onRefresh and onLoadMore ask
 * MySubordinateInfoPresenter for the page held in pageIndex. The presenter answers through
 * showSubordinateInfo or showError, and both stop the loading indicators. Page 1 replaces the
 * list, later pages are appended, and hasMore decides whether another page may be requested.
 */
package com.kj.box.module.mine.mySubordinate;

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
import com.kj.box.bean.MySubordinateInfo;
import com.kj.box.module.web.WebActivity;
import com.kj.box.widget.LoadDataScrollController;
import com.kj.box.widget.TopSpacingDecoration;
import com.kj.box.widget.WrapContentLinearLayoutManager;

@Route(path = "/user/mysubordinate")
public class MySubordinateActivity extends MvpActivity implements
        View.OnClickListener, MySubordinateContract.MySubordinateView, LoadDataScrollController.LoadMoreListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.mysubordinate_list)
    RecyclerView mSubordinateRecyclerView;
    @Bind(R.id.toolbar_title_right)
    TextView tvRightBtn;
    @Bind(R.id.mysubordinate_coin)
    TextView tvInviteCoin;
    @Bind(R.id.mysubordinate_count)
    TextView tvCount;
    @Bind(R.id.empty_layout)
    RelativeLayout emptylayout;

    private WrapContentLinearLayoutManager layoutManager;
    private SubordinateAdapter adapter;
    /**
     * True while fewer items are shown than the server's total count; onLoadMore requests a page
     * only when it is set.
     */
    private boolean hasMore;
    /**
     * The page last requested, starting at 1; page 1 means the list is replaced rather than
     * appended.
     */
    private int pageIndex = 1;
    /**
     * Kept from the last response that had a non-empty invite URL; onClick opens it only when it
     * is non-empty.
     */
    private String inviteUrl;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    private LoadDataScrollController scrollController;

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // The casts in onRefresh and onLoadMore rely on this presenter being a
        // MySubordinatePresenter.
        return newPresenter();
    }

    @NonNull
    public MySubordinateContract.MySubordinatePresenter newPresenter() {
        return new MySubordinateInfoPresenter();
    }

    @Override
    protected boolean isWaitingDialogEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_subordinate;
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        mToolbar.setTitle("");
        mToolbar.setNavigationOnClickListener(this);
        tvRightBtn.setOnClickListener(this);
        layoutManager = new WrapContentLinearLayoutManager(this);
        mSubordinateRecyclerView.setLayoutManager(layoutManager);
        adapter = new SubordinateAdapter();
        mSubordinateRecyclerView.setAdapter(adapter);
        mSubordinateRecyclerView.addItemDecoration(new TopSpacingDecoration(5));

        // Created before the listeners are set and before the first onRefresh, which calls
        // setLoading on it and would hit a null controller otherwise.
        scrollController = new LoadDataScrollController(this);

        mRefreshLayout.setOnRefreshListener(scrollController);
        mSubordinateRecyclerView.addOnScrollListener(scrollController);
        // Loads page 1 as soon as the views are ready, with the loading flag set.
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
                // Until a response has supplied a URL, the right button does nothing.
                if (!TextUtils.isEmpty(inviteUrl)) {
                    WebActivity.start(MySubordinateActivity.this, inviteUrl, getString(R.string.mine_menu_invite));
                }
                break;

            // The only other listener registration is the toolbar navigation button, so any other
            // id means back.
            default:
                onBackPressed();
                break;

        }
    }

    @Override
    public void showSubordinateInfo(MySubordinateInfo info) {
        hideEmptyView();
        // An empty URL hides the button but leaves any earlier inviteUrl in place.
        if (TextUtils.isEmpty(info.getInviteUrl())) {
            tvRightBtn.setVisibility(View.GONE);
        } else {
            tvRightBtn.setVisibility(View.VISIBLE);
            inviteUrl = info.getInviteUrl();
        }
        tvInviteCoin.setText(info.getInviteCoin());
        tvCount.setText(info.getInviteNum());

        mRefreshLayout.setRefreshing(false);
        scrollController.setLoading(false);
        // On page 1 the old items are cleared so a refresh replaces the list, and an empty first
        // page also shows the empty view.
        if (pageIndex == 1) {
            if (info.getList().size() == 0) {
                showEmptyView();
            }
            adapter.clearItems();
        }
        adapter.addItems(info.getList());

        // Compared with the server's total: with 20 items shown and a total of 35, hasMore stays
        // true; after a second page of 15 the count is 35, which is not below 35, so it becomes
        // false.
        if (adapter.getItemCount() < info.getPages().getTotalCount()) {
            hasMore = true;
        } else {
            hasMore = false;
        }
    }

    @Override
    public void showError(int code, String message) {
        // A failed load-more steps pageIndex back, so the next attempt asks for that page again.
        pageIndex = Math.max(1, pageIndex - 1);
        clearEmptyRetry();
        mRefreshLayout.setRefreshing(false);
        scrollController.setLoading(false);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        scrollController.setLoading(true);
        // hasMore is reset so that paging can resume after a refresh even if the end had been
        // reached.
        hasMore = true;
        pageIndex = 1;
        ((MySubordinateContract.MySubordinatePresenter) getPresenter()).loadSubordinateInfo(pageIndex);
    }

    @Override
    public void onLoadMore() {
        if (!hasMore) {
            showToastResId(R.string.no_more);
        } else {
            // pageIndex moves ahead before the request, and showError moves it back if the request
            // fails.
            pageIndex++;
            scrollController.setLoading(true);
            ((MySubordinateContract.MySubordinatePresenter) getPresenter()).loadSubordinateInfo(pageIndex);
        }
    }
}
