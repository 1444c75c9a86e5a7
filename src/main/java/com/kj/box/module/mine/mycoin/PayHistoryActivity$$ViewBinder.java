/*
 * Binds PayHistoryActivity's four view fields (toolbar, record list, refresh layout and empty
 * layout) to the views with matching ids in the given source, and nulls the same four fields on
 * unbind.
 */
package com.kj.box.module.mine.mycoin;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.kj.box.R;

public class PayHistoryActivity$$ViewBinder<T extends PayHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView treats a missing id as an error, and the description string names the field
    // in that error. castView then casts the view to the field's type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.coin_list, "field 'mRechargeRecyclerView'");
    target.mRechargeRecyclerView = finder.castView(view, R.id.coin_list, "field 'mRechargeRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.coin_list_empty, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.coin_list_empty, "field 'emptyLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every reference means the activity no longer holds these views once unbound, so any
    // later access to these fields needs a fresh bind.
    target.mToolbar = null;
    target.mRechargeRecyclerView = null;
    target.mRefreshLayout = null;
    target.emptyLayout = null;
  }
}
