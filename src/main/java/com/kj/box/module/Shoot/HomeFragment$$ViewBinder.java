/*
 * Connects the views of the home layout to HomeFragment's fields. bind looks up each id in source
 * through the ButterKnife Finder, casts the view to the field's type and stores it. unbind sets
 * the same ten fields back to null. findRequiredView fails when an id is absent, so the layout
 * must contain all ten ids; the quoted strings name the field in that error. bind must run before
 * the fragment touches these fields, and after unbind they are null, which is why the runnable
 * posted in HomeFragment.onStart checks tvRechargeCoin first.
 */
package com.kj.box.module.Shoot;

import android.view.View;

import butterknife.ButterKnife;

import com.kj.box.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Scratch variable reused for every lookup.
    View view;
    view = finder.findRequiredView(source, R.id.banner, "field 'mBannerPager'");
    // castView takes its target type from the field being assigned, here AutoScrollViewPager.
    target.mBannerPager = finder.castView(view, R.id.banner, "field 'mBannerPager'");
    view = finder.findRequiredView(source, R.id.home_top_menu_list, "field 'rvTopMenu'");
    target.rvTopMenu = finder.castView(view, R.id.home_top_menu_list, "field 'rvTopMenu'");
    view = finder.findRequiredView(source, R.id.home_doll_tip_view, "field 'mTipView'");
    target.mTipView = finder.castView(view, R.id.home_doll_tip_view, "field 'mTipView'");
    view = finder.findRequiredView(source, R.id.tv_notification, "field 'tvNotification'");
    target.tvNotification = finder.castView(view, R.id.tv_notification, "field 'tvNotification'");
    view = finder.findRequiredView(source, R.id.home_playershow_btn, "field 'mPlayershowBtn'");
    target.mPlayershowBtn = finder.castView(view, R.id.home_playershow_btn, "field 'mPlayershowBtn'");
    view = finder.findRequiredView(source, R.id.home_recharge_coin, "field 'tvRechargeCoin'");
    target.tvRechargeCoin = finder.castView(view, R.id.home_recharge_coin, "field 'tvRechargeCoin'");
    view = finder.findRequiredView(source, R.id.home_recharge_coin_layout, "field 'rlRecharge'");
    target.rlRecharge = finder.castView(view, R.id.home_recharge_coin_layout, "field 'rlRecharge'");
    view = finder.findRequiredView(source, R.id.tablayout_home_page, "field 'mTabLayoutHome'");
    target.mTabLayoutHome = finder.castView(view, R.id.tablayout_home_page, "field 'mTabLayoutHome'");
    view = finder.findRequiredView(source, R.id.viewpager_home_page, "field 'mViewPagerHome'");
    target.mViewPagerHome = finder.castView(view, R.id.viewpager_home_page, "field 'mViewPagerHome'");
    view = finder.findRequiredView(source, R.id.game_free_btn, "field 'btnGameFree'");
    target.btnGameFree = finder.castView(view, R.id.game_free_btn, "field 'btnGameFree'");
  }

  @Override
  public void unbind(T target) {
    // Clears the fields bound above, in the same order, so the fragment keeps no view references
    // after unbinding.
    target.mBannerPager = null;
    target.rvTopMenu = null;
    target.mTipView = null;
    target.tvNotification = null;
    target.mPlayershowBtn = null;
    target.tvRechargeCoin = null;
    target.rlRecharge = null;
    target.mTabLayoutHome = null;
    target.mViewPagerHome = null;
    target.btnGameFree = null;
  }
}
