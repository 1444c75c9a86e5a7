/*
 * Fills a WebActivity's annotated view fields from its layout and empties them again. bind looks
 * up each of the five views by resource id and casts it to the field's type; a missing view fails
 * with the quoted field name in the message. unbind sets the same five fields back to null so the
 * views can be released.
 */
package com.kj.box.module.web;

import butterknife.ButterKnife;

import com.kj.box.R;

public class WebActivity$$ViewBinder<T extends WebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mSwipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.detail_refresh_layout, "field 'mSwipeRefreshLayout'"), R.id.detail_refresh_layout, "field 'mSwipeRefreshLayout'");
    // The web view field is bound to the layout's container id.
    target.mWebView = finder.castView(finder.findRequiredView(source, R.id.container, "field 'mWebView'"), R.id.container, "field 'mWebView'");
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_web_title, "field 'tvTitle'"), R.id.tv_web_title, "field 'tvTitle'");
    target.emptyview = finder.castView(finder.findRequiredView(source, R.id.web_empty_view, "field 'emptyview'"), R.id.web_empty_view, "field 'emptyview'");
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
