package com.kj.box.module.Box.boxdetail.buyHistory;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.kj.box.R;

/**
 * Binds the fragment's three views by id; each must exist in the layout or binding fails.
 */
public class BoxHistoryFragment$$ViewBinder<T extends BoxHistoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.mCoinHistoryRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.coin_list, "field 'mCoinHistoryRecyclerView'"), R.id.coin_list, "field 'mCoinHistoryRecyclerView'");
    target.mRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'"), R.id.swipe_refresh_layout, "field 'mRefreshLayout'");
    target.emptyLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.coin_list_empty, "field 'emptyLayout'"), R.id.coin_list_empty, "field 'emptyLayout'");
  }

  /**
   * Nulls the view fields so the fragment holds no views after its view is destroyed.
   */
  @Override
  public void unbind(T target) {
    target.mCoinHistoryRecyclerView = null;
    target.mRefreshLayout = null;
    target.emptyLayout = null;
  }
}
