/*
 * Binds the order screen's views from its layout to the activity's fields by resource id, and
 * releases them again. bind looks up each required view in the source and casts it to the field's
 * type. unbind sets the same five fields back to null so the activity stops holding the views. The
 * quoted field name passed with each id labels the error when a view is missing.
 */
package com.kj.box.module.mine.gameOrder;

import android.view.View;

import butterknife.ButterKnife;

import com.kj.box.R;

// Generated code from Butter Knife. Do not modify!
public class OrderActivity$$ViewBinder<T extends OrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair is a lookup followed by a cast to the field type, so a view with the right id but
   * the wrong class also fails here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptylayout'");
    target.emptylayout = finder.castView(view, R.id.empty_layout, "field 'emptylayout'");
    view = finder.findRequiredView(source, R.id.toolbar_title_right, "field 'tvRules'");
    target.tvRules = finder.castView(view, R.id.toolbar_title_right, "field 'tvRules'");
    view = finder.findRequiredView(source, R.id.order_list, "field 'mOrderRecyclerView'");
    target.mOrderRecyclerView = finder.castView(view, R.id.order_list, "field 'mOrderRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mRefreshLayout'");
  }

  /**
   * Clears exactly the fields that bind set.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.emptylayout = null;
    target.tvRules = null;
    target.mOrderRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
