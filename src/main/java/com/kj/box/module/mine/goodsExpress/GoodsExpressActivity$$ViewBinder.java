/*
 * Binds the express screen's toolbar, list, refresh layout and empty layout to the activity's
 * fields, and unbind sets the same four fields back to null. Every lookup is required, and the
 * quoted field name labels the error when a view is missing.
 */
package com.kj.box.module.mine.goodsExpress;

import android.view.View;

import butterknife.ButterKnife;

import com.kj.box.R;

// Generated code from Butter Knife. Do not modify!
public class GoodsExpressActivity$$ViewBinder<T extends GoodsExpressActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found by id and then cast to its field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.order_list, "field 'mExpressRecyclerView'");
    target.mExpressRecyclerView = finder.castView(view, R.id.order_list, "field 'mExpressRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
  }

  /**
   * Clears exactly the fields that bind set.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mExpressRecyclerView = null;
    target.mRefreshLayout = null;
    target.emptyLayout = null;
  }
}
