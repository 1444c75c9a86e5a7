/*
 * Assigns BoxDetailActivity's toolbar, title, right-hand text, tab layout and view pager fields
 * from views found by id, and clears them again on unbind. Each lookup uses findRequiredView,
 * which fails with an error quoting the field description if the id is absent. castView then
 * converts the found view to the field's type. After unbind the fields are null, so the activity's
 * late network callback checks isActivityGone before touching them.
 */
package com.kj.box.module.Box.boxdetail;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.kj.box.R;

public class BoxDetailActivity$$ViewBinder<T extends com.kj.box.module.Box.boxdetail.BoxDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar_title_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.toolbar_title_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.tablayout_home_page, "field 'mTabLayoutHome'");
    target.mTabLayoutHome = finder.castView(view, R.id.tablayout_home_page, "field 'mTabLayoutHome'");
    view = finder.findRequiredView(source, R.id.viewpager_home_page, "field 'mViewPagerHome'");
    target.mViewPagerHome = finder.castView(view, R.id.viewpager_home_page, "field 'mViewPagerHome'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views after unbind.
    target.mToolbar = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.mTabLayoutHome = null;
    target.mViewPagerHome = null;
  }
}
