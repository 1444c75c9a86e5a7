/*
 * Binds the seven ManageWeChatPayActivity view fields to their layout views by id and clears them
 * again. bind runs each lookup in turn, and unbind nulls the same fields so the target stops
 * holding the views.
 */
package com.kj.box.module.mine.withdraw.WeinxinInfo;

import android.view.View;

import butterknife.ButterKnife;

import com.kj.box.R;

public class ManageWeChatPayActivity$$ViewBinder<T extends com.kj.box.module.mine.withdraw.WeinxinInfo.ManageWeChatPayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id in source and cast to the field's type. The quoted text names the
   * field in the error raised when a required view is absent, so a layout that lacks any of these
   * ids fails the bind here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'mConfirmBtn'");
    target.mConfirmBtn = finder.castView(view, R.id.confirm, "field 'mConfirmBtn'");
    view = finder.findRequiredView(source, R.id.to_auth_we_chat, "field 'mAuthBtn'");
    target.mAuthBtn = finder.castView(view, R.id.to_auth_we_chat, "field 'mAuthBtn'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.user_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.user_mobile, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.user_mobile, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.we_chat_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.we_chat_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.we_chat_nick, "field 'tvNick'");
    target.tvNick = finder.castView(view, R.id.we_chat_nick, "field 'tvNick'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mConfirmBtn = null;
    target.mAuthBtn = null;
    target.etName = null;
    target.etPhone = null;
    target.ivIcon = null;
    target.tvNick = null;
  }
}
