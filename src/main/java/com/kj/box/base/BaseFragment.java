package com.kj.box.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.kj.box.widget.MessageTipHelper;

/**
 * Lazy-loading fragment for ViewPager pages, with the same empty/error tip helpers as
 * BaseActivity: lazyLoad runs once, when the view exists and the page first becomes visible;
 * later visibility changes call onVisible / onInvisible, the first hide onFirstInvisible.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity activity;

    private boolean isPrepared;
    private boolean isFirstVisible = true;
    private boolean isFirstInvisible = true;

    /**
     * Null when getEmptyTargetView() returns null; the empty-view helpers then do nothing.
     */
    private MessageTipHelper emptyTip;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any Context that is not an Activity makes this cast throw ClassCastException.
        this.activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        // Asked after binding, so it may return a bound view; the helper is rebuilt with each new
        // view.
        View emptyTarget = getEmptyTargetView();
        if (emptyTarget != null) {
            emptyTip = new MessageTipHelper(emptyTarget);
        }
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // One of the two prepareLoad calls lazyLoad needs.
        prepareLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bindings follow the view, which is destroyed here and inflated anew in onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Nothing here checks the view, so these callbacks can run before onCreateView or after
        // onDestroyView. A page that never gets a visible hint never reaches lazyLoad.
        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false;
                prepareLoad();
            } else {
                onVisible();
            }
        } else {
            if (isFirstInvisible) {
                isFirstInvisible = false;
                onFirstInvisible();
            } else {
                onInvisible();
            }
        }
    }

    /**
     * lazyLoad needs two calls, from onActivityCreated and from the first visible hint, in
     * either order; the first only marks the fragment ready.
     */
    private synchronized void prepareLoad() {
        // isPrepared is never cleared, so once set every later call runs lazyLoad again.
        if (isPrepared) {
            lazyLoad();
        } else {
            isPrepared = true;
        }
    }

    /**
     * First load, once the view exists and the page is first shown.
     */
    protected abstract void lazyLoad();

    /**
     * The page is shown again.
     */
    protected abstract void onVisible();

    /**
     * The page is hidden for the first time.
     */
    protected abstract void onFirstInvisible();

    /**
     * The page is hidden again.
     */
    protected abstract void onInvisible();

    /**
     * Runs once the layout is inflated and bound.
     */
    protected abstract void initView();

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * The view the empty/error tip takes the place of; null when the page has none.
     */
    protected abstract View getEmptyTargetView();

    protected void showToastResId(@StringRes int resId) {
        // activity is null before onAttach, and the toast needs it.
        Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the empty-data tip in place of getEmptyTargetView().
     */
    protected void showEmptyView() {
        if (emptyTip != null) {
            emptyTip.showEmptyTip(null, null);
        }
    }

    /**
     * Puts getEmptyTargetView() back in place of any tip.
     */
    protected void hideEmptyView() {
        if (emptyTip != null) {
            emptyTip.hide();
        }
    }

    /**
     * Shows the network-error tip with no retry action (used when a load fails).
     */
    protected void clearEmptyRetry() {
        if (emptyTip != null) {
            emptyTip.showNetworkError(null);
        }
    }
}
