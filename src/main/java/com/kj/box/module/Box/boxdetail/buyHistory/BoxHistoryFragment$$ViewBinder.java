/*
 * Binds the history fragment's list, pull-to-refresh layout and empty layout to its fields by
 * layout id, and clears those fields again on unbind.
 */
package com.kj.box.module.Box.boxdetail.buyHistory;

import butterknife.ButterKnife;

import com.kj.box.R;

public class BoxHistoryFragment$$ViewBinder<T extends BoxHistoryFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so a layout that lacks one of these ids fails at bind time instead of
   * leaving a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.mHistoryRecyclerView = finder.castView(finder.findRequiredView(source, R.id.coin_list, "field 'mHistoryRecyclerView'"), R.id.coin_list, "field 'mHistoryRecyclerView'");
    target.mRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'"), R.id.swipe_refresh_layout, "field 'mRefreshLayout'");
    target.emptyLayout = finder.castView(finder.findRequiredView(source, R.id.coin_list_empty, "field 'emptyLayout'"), R.id.coin_list_empty, "field 'emptyLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mHistoryRecyclerView = null;
    target.mRefreshLayout = null;
    target.emptyLayout = null;
  }
}
