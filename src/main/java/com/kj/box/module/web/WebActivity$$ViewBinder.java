package com.kj.box.module.web;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kj.box.R;

public class WebActivity$$ViewBinder<T extends WebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mToolbar = (Toolbar)finder.castView((View)finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout)finder.castView((View)finder.findRequiredView(source, R.id.detail_refresh_layout, "field 'mSwipeRefreshLayout'"), R.id.detail_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mWebView = (WebContainer)finder.castView((View)finder.findRequiredView(source, R.id.container, "field 'mWebView'"), R.id.container, "field 'mWebView'");
    target.tvTitle = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_web_title, "field 'tvTitle'"), R.id.tv_web_title, "field 'tvTitle'");
    target.emptyview = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.web_empty_view, "field 'emptyview'"), R.id.web_empty_view, "field 'emptyview'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mSwipeRefreshLayout = null;
    target.mWebView = null;
    target.tvTitle = null;
    target.emptyview = null;
  }
}
