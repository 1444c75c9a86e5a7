/*
 * Binds MyCoinActivity's six view fields to their layout ids and clears them again. bind finds
 * each required view in source, casts it to the field's type, and names the field in the error
 * raised when the view is missing or has the wrong type. unbind nulls the same six fields so the
 * activity drops its view references.
 */
package com.kj.box.module.mine.mycoin;

import android.view.View;

import butterknife.ButterKnife;

import com.kj.box.R;

public class MyCoinActivity$$ViewBinder<T extends com.kj.box.module.mine.mycoin.MyCoinActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.toolbar_title_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptylayout'");
    target.emptylayout = finder.castView(view, R.id.empty_layout, "field 'emptylayout'");
    view = finder.findRequiredView(source, R.id.coin_list, "field 'mCoinHistoryRecyclerView'");
    target.mCoinHistoryRecyclerView = finder.castView(view, R.id.coin_list, "field 'mCoinHistoryRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.mycoin_count, "field 'tvMyCoin'");
    target.tvMyCoin = finder.castView(view, R.id.mycoin_count, "field 'tvMyCoin'");
  }

  @Override
  public void unbind(T target) {
    // This has to cover the same fields bind sets; a field added to bind needs a matching line
    // here.
    target.mToolbar = null;
    target.tvRight = null;
    target.emptylayout = null;
    target.mCoinHistoryRecyclerView = null;
    target.mRefreshLayout = null;
    target.tvMyCoin = null;
  }
}
