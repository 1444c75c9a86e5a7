/*
 * Binds the views of the invite-code screen: for each of five ids it finds the required view in
 * the source, casts it to the matching field's type and stores it on the activity. The quoted
 * field name goes into the error raised when a view is not found or has the wrong type. unbind
 * sets the same five fields back to null.
 */
package com.kj.box.module.mine.invite;

import android.view.View;

import butterknife.ButterKnife;

import com.kj.box.R;

public class InputInviteCodeActivity$$ViewBinder<T extends InputInviteCodeActivity> implements ButterKnife.ViewBinder<T> { @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.et_invite_code, "field 'mInviteCode'");
    target.mInviteCode = finder.castView(view, R.id.et_invite_code, "field 'mInviteCode'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mConfirm'");
    target.mConfirm = finder.castView(view, R.id.btn_submit, "field 'mConfirm'");
    view = finder.findRequiredView(source, R.id.invite_input_tip, "field 'inputTips'");
    target.inputTips = finder.castView(view, R.id.invite_input_tip, "field 'inputTips'");
    view = finder.findRequiredView(source, R.id.tvTips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tvTips, "field 'tvTips'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mInviteCode = null;
    target.mConfirm = null;
    target.inputTips = null;
    target.tvTips = null;
  }
}
