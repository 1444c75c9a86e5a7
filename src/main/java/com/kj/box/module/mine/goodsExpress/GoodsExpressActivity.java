/*
 * Lists express items page by page, with pull-to-refresh and load-more, and lets the user confirm
 * that an item was received. Paging works through the shared page and hasMore fields. initViews
 * loads the first page, onRefresh restarts at 1, onLoadMore advances, and showExpressList either
 * replaces the rows or appends to them. Confirming goes from the adapter's callback through a
 * dialog to the presenter. A success toast then hands the id to the adapter, and a failure shows a
 * toast.
 */
package com.kj.box.module.mine.goodsExpress;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kj.box.R;
import com.kj.box.base.MvpActivity;
import com.kj.box.base.MvpPresenter;
import com.kj.box.bean.MyExpressReturnData;
import com.kj.box.widget.IntResultCallback;
import com.kj.box.widget.LoadDataScrollController;
import com.kj.box.widget.TopSpacingDecoration;
import com.kj.box.widget.WrapContentLinearLayoutManager;

@Route(path = "/user/myexpress")
public class GoodsExpressActivity extends MvpActivity implements View.OnClickListener, GoodsExpressContract.ExpressView, LoadDataScrollController.LoadMoreListener {

    /**
     * The page last requested; showExpressList checks it to tell a first page from a later one.
     */
    private int page = 1;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.order_list)
    RecyclerView mExpressRecyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.empty_layout)
    RelativeLayout emptyLayout;
    private WrapContentLinearLayoutManager layoutManager;
    private GoodsExpressAdapter expressAdapter;
    private LoadDataScrollController scrollController;
    /**
     * Recomputed after each page by comparing the rows held with the server's total count.
     */
    private boolean hasMore;

    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @NonNull
    public GoodsExpressContract.ExpressPresenter newPresenter() {
        return new GoodsExpressPresenterImpl();
    }

    @Override
    protected boolean isWaitingDialogEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myexpress;
    }

    /**
     * Loads page 1 once at the end of setup rather than on every resume.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        mToolbar.setTitle("");
        mToolbar.setNavigationOnClickListener(this);
        layoutManager = new WrapContentLinearLayoutManager(this);
        mExpressRecyclerView.setLayoutManager(layoutManager);
        expressAdapter = new GoodsExpressAdapter();
        mExpressRecyclerView.setAdapter(expressAdapter);
        mExpressRecyclerView.addItemDecoration(new TopSpacingDecoration(30));
        scrollController = new LoadDataScrollController(this);
        mRefreshLayout.setOnRefreshListener(scrollController);
        mExpressRecyclerView.addOnScrollListener(scrollController);
        // Item change and move animations last 300 ms each.
        mExpressRecyclerView.getItemAnimator().setChangeDuration(300);
        mExpressRecyclerView.getItemAnimator().setMoveDuration(300);

        // The adapter reports a position, and the id of the item at that position goes to the
        // confirmation dialog.
        expressAdapter.setListener(new IntResultCallback() {
            @Override
            public void onSelected(int position) {
                confirmOrder(expressAdapter.getItem(position).getId());
            }
        });
        ((GoodsExpressContract.ExpressPresenter) getPresenter()).loadExpressList(page);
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
        // Only the toolbar navigation listener is set, so every click goes back.
        switch (v.getId()) {
            default:
                onBackPressed();
        }
    }

    @Override
    public void onRefresh() {
        scrollController.setLoading(true);
        hasMore = true;
        page = 1;
        ((GoodsExpressContract.ExpressPresenter) getPresenter()).loadExpressList(page);
    }

    @Override
    public void onLoadMore() {
        // With no more pages the user gets a toast and page is unchanged; otherwise page advances
        // before the request.
        if (!hasMore) {
            showToastResId(R.string.no_more);
        } else {
            page++;
            scrollController.setLoading(true);
            ((GoodsExpressContract.ExpressPresenter) getPresenter()).loadExpressList(page);
        }
    }

    @Override
    public void showExpressList(MyExpressReturnData data) {
        hideEmptyView();
        // On page 1 an empty response shows the empty view before the adapter is cleared; the
        // empty list is still appended, which adds nothing.
        if (page == 1) {
            if (data.getList().size() == 0) {
                showEmptyView();
            }
            expressAdapter.clearItems();
        }
        expressAdapter.appendItems(data.getList());

        // Here more is judged by rows held against total items: 20 rows of 45 keeps hasMore true,
        // 45 of 45 clears it.
        if (expressAdapter.getItemCount() < data.getPages().getTotalCount()) {
            hasMore = true;
        } else {
            hasMore = false;
        }
        mRefreshLayout.setRefreshing(false);
        scrollController.setLoading(false);
    }

    @Override
    public void showLoadError(int code, String msg) {
        // Ends loading as a success would; after a failed first page, page stays at 1.
        mRefreshLayout.setRefreshing(false);
        scrollController.setLoading(false);
        // A failed load-more steps page back, so the next try asks for the same page again.
        page = Math.max(1, page - 1);
        clearEmptyRetry();
    }

    @Override
    public void showReceiveSuccess(String orderId) {
        showToastResId(R.string.express_sure_order_suc);
        expressAdapter.markReceived(orderId);
    }

    @Override
    public void showReceiveFailed() {
        showToastResId(R.string.express_sure_order_fail);
    }

    /**
     * Asks before confirming: only the positive button sends the receive request, and the negative
     * button just closes the dialog.
     */
    public void confirmOrder(final String orderId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("")
                .setMessage(R.string.express_sure_tips)
                .setPositiveButton(R.string.express_sure_tips_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((GoodsExpressContract.ExpressPresenter) getPresenter()).receiveExpress(orderId);
                    }
                })
                .setNegativeButton(R.string.express_sure_tips_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        builder.create().show();


    }
}
