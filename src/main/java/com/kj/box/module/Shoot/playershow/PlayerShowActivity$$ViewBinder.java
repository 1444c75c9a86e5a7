/*
 * Binds PlayerShowActivity's seven @Bind fields to views in its layout for ButterKnife, and clears
 * them again. bind looks up each id in source with findRequiredView, so if the layout lacks any of
 * these ids, binding fails instead of leaving the field null. castView then converts the found
 * View to the field's declared type. unbind sets the same seven fields back to null, so the
 * activity keeps no view references afterwards.
 */
package com.kj.box.module.Shoot.playershow;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.kj.box.R;

public class PlayerShowActivity$$ViewBinder<T extends PlayerShowActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The string passed with each id names the target field, and ButterKnife puts it in its error
   * message when that view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rv_player_list, "field 'recyclePlayerView'");
    target.recyclePlayerView = finder.castView(view, R.id.rv_player_list, "field 'recyclePlayerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_widget, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.swipe_refresh_widget, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.rl_comment_layout, "field 'commentLayout'");
    target.commentLayout = finder.castView(view, R.id.rl_comment_layout, "field 'commentLayout'");
    view = finder.findRequiredView(source, R.id.tv_player_show_btn, "field 'btnSendComment'");
    target.btnSendComment = finder.castView(view, R.id.tv_player_show_btn, "field 'btnSendComment'");
    view = finder.findRequiredView(source, R.id.et_player_show_comment, "field 'etSendComment'");
    target.etSendComment = finder.castView(view, R.id.et_player_show_comment, "field 'etSendComment'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.recyclePlayerView = null;
    target.mRefreshLayout = null;
    target.emptyLayout = null;
    target.commentLayout = null;
    target.btnSendComment = null;
    target.etSendComment = null;
  }
}
