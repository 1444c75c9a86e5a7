/*
 * Binds SendPlayerShowActvitiy's five view fields for ButterKnife. bind finds each id in source
 * with findRequiredView, which fails on an absent id, and castView casts the view to the field's
 * type. unbind nulls the same five fields.
 */
package com.kj.box.module.Shoot.playershow;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kj.box.R;

public class SendPlayerShowActvitiy$$ViewBinder<T extends SendPlayerShowActvitiy> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field name travels with each lookup so that a missing or mistyped view is reported
   * against the right field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rv_send_playershow, "field 'mPhotoRecycleView'");
    target.mPhotoRecycleView = finder.castView(view, R.id.rv_send_playershow, "field 'mPhotoRecycleView'");
    view = finder.findRequiredView(source, R.id.tv_player_show_content_length, "field 'tvContentLength'");
    target.tvContentLength = finder.castView(view, R.id.tv_player_show_content_length, "field 'tvContentLength'");
    view = finder.findRequiredView(source, R.id.tv_player_show_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.tv_player_show_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.tv_send_playershow_btn, "field 'tvSend'");
    target.tvSend = finder.castView(view, R.id.tv_send_playershow_btn, "field 'tvSend'");
  }

  /**
   * Must null exactly the fields that bind set, so any binding added above needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mPhotoRecycleView = null;
    target.tvContentLength = null;
    target.etContent = null;
    target.tvSend = null;
  }
}
