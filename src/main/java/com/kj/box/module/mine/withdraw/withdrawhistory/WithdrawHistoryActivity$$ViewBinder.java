/*
 * Binds WithdrawHistoryActivity's six annotated view fields to the views of its layout and clears
 * them again, implementing ButterKnife's ViewBinder. bind finds each id in the source and casts
 * the view to the field type, and unbind resets exactly those fields to null.
 */
package com.kj.box.module.mine.withdraw.withdrawhistory;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kj.box.R;

public class WithdrawHistoryActivity$$ViewBinder<T extends WithdrawHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A missing id or a view of the wrong type fails here, with the quoted field name in the
    // message, instead of surfacing later as a null field.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.emptyview, "field 'emptyview'");
    target.emptyview = finder.castView(view, R.id.emptyview, "field 'emptyview'");
    view = finder.findRequiredView(source, R.id.exchange_xrv, "field 'rvhistory'");
    target.rvhistory = finder.castView(view, R.id.exchange_xrv, "field 'rvhistory'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.history_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.history_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.history_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.history_money, "field 'tvMoney'");
  }

  @Override public void unbind(T target) {
    // After this the fields are null, so code that runs after unbind must not use them.
    target.mToolbar = null;
    target.emptyview = null;
    target.rvhistory = null;
    target.mRefreshLayout = null;
    target.tvCount = null;
    target.tvMoney = null;
  }
}
