/*
 * Binds the eight views of BoxFragment's layout to its annotated fields, and clears them again.
 * bind looks up each id in the source through the finder, which fails with the quoted field name
 * if the view is missing, then casts the view to the field's type. unbind sets the same eight
 * fields to null, so the fragment keeps no views once its view is gone.
 */
package com.kj.box.module.Box;

import android.view.View;

import butterknife.ButterKnife;

import com.kj.box.R;

public class BoxFragment$$ViewBinder<T extends com.kj.box.module.Box.BoxFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner, "field 'mBannerPager'");
    target.mBannerPager = finder.castView(view, R.id.banner, "field 'mBannerPager'");
    view = finder.findRequiredView(source, R.id.home_top_menu_list, "field 'rvTopMenu'");
    target.rvTopMenu = finder.castView(view, R.id.home_top_menu_list, "field 'rvTopMenu'");
    // This field comes from tv_playershow, and BoxFragment measures its height to size the
    // notification image.
    view = finder.findRequiredView(source, R.id.tv_playershow, "field 'tvHeightReference'");
    target.tvHeightReference = finder.castView(view, R.id.tv_playershow, "field 'tvHeightReference'");
    view = finder.findRequiredView(source, R.id.toys_list, "field 'mToysRecyclerView'");
    target.mToysRecyclerView = finder.castView(view, R.id.toys_list, "field 'mToysRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.home_doll_tip_view, "field 'mTipView'");
    target.mTipView = finder.castView(view, R.id.home_doll_tip_view, "field 'mTipView'");
    view = finder.findRequiredView(source, R.id.tv_notification, "field 'tvNotification'");
    target.tvNotification = finder.castView(view, R.id.tv_notification, "field 'tvNotification'");
    view = finder.findRequiredView(source, R.id.home_playershow_btn, "field 'mPlayershowBtn'");
    target.mPlayershowBtn = finder.castView(view, R.id.home_playershow_btn, "field 'mPlayershowBtn'");
  }

  /**
   * Any field added to bind must also be set to null here, or the fragment keeps a reference to
   * the old view.
   */
  @Override
  public void unbind(T target) {
    target.mBannerPager = null;
    target.rvTopMenu = null;
    target.tvHeightReference = null;
    target.mToysRecyclerView = null;
    target.mRefreshLayout = null;
    target.mTipView = null;
    target.tvNotification = null;
    target.mPlayershowBtn = null;
  }
}
