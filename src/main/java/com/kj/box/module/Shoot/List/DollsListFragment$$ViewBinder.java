/*
 * Connects DollsListFragment's three bound fields to views. bind finds each id in the source,
 * fails with the quoted field name if it is missing, and casts it to the field's type; unbind sets
 * the same three fields back to null.
 */
package com.kj.box.module.Shoot.List;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.kj.box.R;

public class DollsListFragment$$ViewBinder<T extends DollsListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toys_list, "field 'mToysRecyclerView'");
    target.mToysRecyclerView = finder.castView(view, R.id.toys_list, "field 'mToysRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.home_doll_tip_view, "field 'mTipView'");
    target.mTipView = finder.castView(view, R.id.home_doll_tip_view, "field 'mTipView'");
  }

  /**
   * Drops the view references so the fragment keeps none once its layout is gone.
   */
  @Override public void unbind(T target) {
    target.mToysRecyclerView = null;
    target.mRefreshLayout = null;
    target.mTipView = null;
  }
}
