/*
 * Binds MySubordinateActivity's seven view fields to their layout ids and clears them again. For
 * each field, bind looks up the required view in source by id and casts it to the field's type,
 * passing a description of that field for the failure raised when the view is missing or has the
 * wrong type. unbind sets every one of those fields back to null so the activity no longer holds
 * the views.
 */
package com.kj.box.module.mine.mySubordinate;

import android.view.View;

import butterknife.ButterKnife;

import com.kj.box.R;

public class MySubordinateActivity$$ViewBinder<T extends com.kj.box.module.mine.mySubordinate.MySubordinateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each value is needed only until the matching
    // castView.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.mysubordinate_list, "field 'mSubordinateRecyclerView'");
    target.mSubordinateRecyclerView = finder.castView(view, R.id.mysubordinate_list, "field 'mSubordinateRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptylayout'");
    target.emptylayout = finder.castView(view, R.id.empty_layout, "field 'emptylayout'");
    view = finder.findRequiredView(source, R.id.mysubordinate_coin, "field 'tvInviteCoin'");
    target.tvInviteCoin = finder.castView(view, R.id.mysubordinate_coin, "field 'tvInviteCoin'");
    view = finder.findRequiredView(source, R.id.mysubordinate_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.mysubordinate_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.toolbar_title_right, "field 'tvRightBtn'");
    target.tvRightBtn = finder.castView(view, R.id.toolbar_title_right, "field 'tvRightBtn'");
  }

  @Override
  public void unbind(T target) {
    // This list has to cover the same seven fields bind assigns, or a field would keep its view.
    target.mToolbar = null;
    target.mSubordinateRecyclerView = null;
    target.mRefreshLayout = null;
    target.emptylayout = null;
    target.tvInviteCoin = null;
    target.tvCount = null;
    target.tvRightBtn = null;
  }
}
