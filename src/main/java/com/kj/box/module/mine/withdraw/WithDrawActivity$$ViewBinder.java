/*
 * Binds each view in the exchange screen's layout to the matching field of a WithDrawActivity, and
 * clears them again. bind finds and casts ten views by id. unbind nulls those same ten fields so
 * that the activity holds no views after release.
 */
package com.kj.box.module.mine.withdraw;

import android.view.View;

import butterknife.ButterKnife;

import com.kj.box.R;

public class WithDrawActivity$$ViewBinder<T extends WithDrawActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when the layout lacks an id. castView
   * then casts the view to the field's type, for example exchange_xrv to the RecyclerView rvMenu
   * and banner to the AutoScrollViewPager mBannerPager.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnback'");
    target.btnback = finder.castView(view, R.id.btn_back, "field 'btnback'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptylayout'");
    target.emptylayout = finder.castView(view, R.id.empty_layout, "field 'emptylayout'");
    view = finder.findRequiredView(source, R.id.mine_name, "field 'tvMineName'");
    target.tvMineName = finder.castView(view, R.id.mine_name, "field 'tvMineName'");
    view = finder.findRequiredView(source, R.id.mine_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.mine_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.exchange_xrv, "field 'rvMenu'");
    target.rvMenu = finder.castView(view, R.id.exchange_xrv, "field 'rvMenu'");
    view = finder.findRequiredView(source, R.id.banner, "field 'mBannerPager'");
    target.mBannerPager = finder.castView(view, R.id.banner, "field 'mBannerPager'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.mine_tab_mycoin_text, "field 'tvCoin'");
    target.tvCoin = finder.castView(view, R.id.mine_tab_mycoin_text, "field 'tvCoin'");
    view = finder.findRequiredView(source, R.id.mine_tab_mycash_text, "field 'tvCash'");
    target.tvCash = finder.castView(view, R.id.mine_tab_mycash_text, "field 'tvCash'");
    view = finder.findRequiredView(source, R.id.mine_tab_mybalance_text, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.mine_tab_mybalance_text, "field 'tvBalance'");
  }

  /**
   * Nulls the ten fields that bind set, in the same order. They must not be touched afterwards
   * until the next bind.
   */
  @Override public void unbind(T target) {
    target.btnback = null;
    target.emptylayout = null;
    target.tvMineName = null;
    target.ivAvatar = null;
    target.rvMenu = null;
    target.mBannerPager = null;
    target.mRefreshLayout = null;
    target.tvCoin = null;
    target.tvCash = null;
    target.tvBalance = null;
  }
}
