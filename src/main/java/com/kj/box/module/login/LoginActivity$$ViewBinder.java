/*
 * Binds LoginActivity's three views by resource id into its fields and clears them again; every
 * lookup is required, so the views must already exist in the source when bind runs, and castView
 * converts each one to its field's type.
 */
package com.kj.box.module.login;

import android.view.View;

import butterknife.ButterKnife;

import com.kj.box.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_rules, "field 'mRules'");
    target.mRules = finder.castView(view, R.id.login_rules, "field 'mRules'");
    view = finder.findRequiredView(source, R.id.login_btn, "field 'mLogin'");
    target.mLogin = finder.castView(view, R.id.login_btn, "field 'mLogin'");
    view = finder.findRequiredView(source, R.id.login_with_phone, "field 'mLoginWithPhone'");
    target.mLoginWithPhone = finder.castView(view, R.id.login_with_phone, "field 'mLoginWithPhone'");
  }

  /**
   * Nulls every bound field so the activity keeps no view references after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.mRules = null;
    target.mLogin = null;
    target.mLoginWithPhone = null;
  }
}
