/*
 * Binds MainActivity's bottom TabLayout and ViewPager fields to their views by id, failing in bind
 * if either is missing, and nulls both fields in unbind.
 */
package com.kj.box.module.main;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.kj.box.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_home_bottom, "field 'mTabLayoutHome'");
    // castView takes its type from the assigned field, TabLayout here and ViewPager below.
    target.mTabLayoutHome = finder.castView(view, R.id.tab_home_bottom, "field 'mTabLayoutHome'");
    view = finder.findRequiredView(source, R.id.viewpager_home_bottom_page, "field 'mViewPagerHome'");
    target.mViewPagerHome = finder.castView(view, R.id.viewpager_home_bottom_page, "field 'mViewPagerHome'");
  }

  @Override
  public void unbind(T target) {
    target.mTabLayoutHome = null;
    target.mViewPagerHome = null;
  }
}
