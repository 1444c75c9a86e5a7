/*
 * Binds MineFragment's five view fields to their layout ids through ButterKnife's Finder, and sets
 * them back to null on unbind. Each field is looked up with findRequiredView, so a missing id
 * fails binding with the quoted field description. castView then turns the view into the field's
 * declared type.
 */
package com.kj.box.module.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.kj.box.R;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mine_name, "field 'tvMineName'");
    target.tvMineName = finder.castView(view, R.id.mine_name, "field 'tvMineName'");
    view = finder.findRequiredView(source, R.id.mine_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.mine_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.mine_menu_list, "field 'rvMenu'");
    target.rvMenu = finder.castView(view, R.id.mine_menu_list, "field 'rvMenu'");
    view = finder.findRequiredView(source, R.id.mine_top_menu_list, "field 'rvTopMenu'");
    target.rvTopMenu = finder.castView(view, R.id.mine_top_menu_list, "field 'rvTopMenu'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mRefreshLayout'");
  }

  /**
   * Dropping the references lets the fragment outlive its view hierarchy without holding onto
   * those views.
   */
  @Override public void unbind(T target) {
    target.tvMineName = null;
    target.ivAvatar = null;
    target.rvMenu = null;
    target.rvTopMenu = null;
    target.mRefreshLayout = null;
  }
}
