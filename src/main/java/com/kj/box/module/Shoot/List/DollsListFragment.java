/*
 * Hosts a two-column grid of dolls for one type given in its arguments, and loads them through
 * DollsPresenter. Every load path clears the adapter before calling the presenter: the first load,
 * becoming visible again and pull-to-refresh. So the grid empties while the request runs. Results
 * come back through showDolls or showLoadError, which switch the status view and stop the refresh
 * spinner. Taps arrive in onSelected, which finds the item's id and passes it to selectListener.
 */
package com.kj.box.module.Shoot.List;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.kj.box.R;
import com.kj.box.base.MvpFragment;
import com.kj.box.base.MvpPresenter;
import com.kj.box.bean.DollItem;
import com.kj.box.util.UrlSigner;
import com.kj.box.widget.IntResultCallback;
import com.kj.box.widget.StringResultCallback;

import java.util.List;

public class DollsListFragment extends MvpFragment implements View.OnClickListener, DollsContract.View2, IntResultCallback {
    @Bind(R.id.toys_list)
    RecyclerView mToysRecyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.home_doll_tip_view)
    RelativeLayout mTipView;


    /**
     * Read from the arguments in initViews and passed unchanged to every loadDolls call.
     */
    private String dollType;

    /**
     * Time of the last accepted tap, checked before the next tap is accepted.
     */
    public long lastClickTime;

    private GridLayoutManager layoutManager;

    private DollsAdapter adapter;

    private StringResultCallback selectListener;

    public void setSelectListener(StringResultCallback selectListener) {
        this.selectListener = selectListener;
    }

    public StringResultCallback getSelectListener() {
        return selectListener;
    }

    /**
     * The type must be stored under the same key that initViews reads back.
     */
    public static DollsListFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("DOLL_FRAGEMENT_TYPE", type);
        DollsListFragment fragment = new DollsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @NonNull
    public DollsContract.Presenter createPresenter() {
        return new DollsPresenter();
    }

    @Override
    protected void initView() {
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shoot_list;
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void onHidden() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void loadData() {
        // adapter is set in initViews, so this must run after initView.
        adapter.clearDolls();
        ((DollsContract.Presenter) getPresenter()).loadDolls(dollType);
    }

    @Override
    protected void onVisible() {
        adapter.clearDolls();
        ((DollsContract.Presenter) getPresenter()).loadDolls(dollType);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected View createStatusView() {
        // mTipView is given to the base class as its status view.
        return mTipView;
    }

    public void initViews() {
        dollType = getArguments().getString("DOLL_FRAGEMENT_TYPE");
        layoutManager = new GridLayoutManager(getActivity(), 2);
        mToysRecyclerView.setLayoutManager(layoutManager);
        adapter = new DollsAdapter(activity);
        mToysRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.clearDolls();
                ((DollsContract.Presenter) getPresenter()).loadDolls(dollType);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void showDolls(List<DollItem> dolls) {
        // With an empty result, the adapter stays cleared from the load call and the empty state
        // is shown instead.
        if (dolls.size() == 0){
            showEmpty();
        }else {
            showContent();
            adapter.setDolls(dolls);
        }
        // Stops the spinner on success; showLoadError stops it too.
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showLoadError() {
        showError();
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onSelected(int position) {
        // A rejected tap shows a toast and leaves lastClickTime as it was.
        if (!UrlSigner.isOlderThan1Second(lastClickTime)) {
            showToast(R.string.error_click_quick);
            return;
        }
        // Ignores a position from an earlier bind that no longer exists after the list was cleared
        // for a reload.
        if (position >= adapter.getDolls().size()){
            return ;
        }
        // The time is recorded only after the tap passes both checks, before the id is passed on.
        lastClickTime = System.currentTimeMillis();
        DollItem doll = adapter.getDolls().get(position);
        if (selectListener != null){
            selectListener.onResult(doll.getId());
        }
    }

    @Override
    public void onClick(View v) {
    }
}
