/*
 * Wires the views of MoneyInviteDetailActivity's layout into its six annotated fields and releases
 * them again, in the form ButterKnife's ViewBinder interface expects. bind looks up each id in the
 * given source and casts the view to the field's type. unbind sets the same six fields back to
 * null, so the activity must not touch them after unbinding.
 */
package com.kj.box.module.mine.withdraw.invite;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kj.box.R;

public class MoneyInviteDetailActivity$$ViewBinder<T extends MoneyInviteDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A missing id fails in findRequiredView with the quoted field name in the message, and a view
    // of the wrong type fails the same way in castView, rather than leaving a null field.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.emptyview, "field 'emptyview'");
    target.emptyview = finder.castView(view, R.id.emptyview, "field 'emptyview'");
    view = finder.findRequiredView(source, R.id.exchange_xrv, "field 'mInviteRecyclerView'");
    target.mInviteRecyclerView = finder.castView(view, R.id.exchange_xrv, "field 'mInviteRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.history_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.history_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.history_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.history_money, "field 'tvMoney'");
  }

  @Override public void unbind(T target) {
    // Dropping the references lets the view hierarchy be collected once the activity is gone.
    target.mToolbar = null;
    target.emptyview = null;
    target.mInviteRecyclerView = null;
    target.mRefreshLayout = null;
    target.tvCount = null;
    target.tvMoney = null;
  }
}
