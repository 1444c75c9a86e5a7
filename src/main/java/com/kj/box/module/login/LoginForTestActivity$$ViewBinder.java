/*
 * Binds twelve views of LoginForTestActivity into its fields by resource id and clears them on
 * unbind: the phone form, the WeChat binding layout, the app bar and toolbar, the title and the
 * rules link.
 */
package com.kj.box.module.login;

import android.view.View;

import butterknife.ButterKnife;

import com.kj.box.R;

public class LoginForTestActivity$$ViewBinder<T extends LoginForTestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each id must exist in the inflated layout. findRequiredView fails with the quoted field name
    // if it does not, and castView fails if the view's type does not match the field, so renaming
    // or removing an id in activity_login_phone_test breaks binding here.
    View view;
    view = finder.findRequiredView(source, R.id.user_mobile, "field 'mUserMobile'");
    target.mUserMobile = finder.castView(view, R.id.user_mobile, "field 'mUserMobile'");
    view = finder.findRequiredView(source, R.id.verify_code, "field 'mVerifyCode'");
    target.mVerifyCode = finder.castView(view, R.id.verify_code, "field 'mVerifyCode'");
    view = finder.findRequiredView(source, R.id.login_with_we_chat, "field 'mLoginWithWeChat'");
    target.mLoginWithWeChat = finder.castView(view, R.id.login_with_we_chat, "field 'mLoginWithWeChat'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'mConfirm'");
    target.mConfirm = finder.castView(view, R.id.confirm, "field 'mConfirm'");
    view = finder.findRequiredView(source, R.id.register, "field 'mRegister'");
    target.mRegister = finder.castView(view, R.id.register, "field 'mRegister'");
    view = finder.findRequiredView(source, R.id.bind_we_chat_confirm, "field 'mBindWeChatConfirm'");
    target.mBindWeChatConfirm = finder.castView(view, R.id.bind_we_chat_confirm, "field 'mBindWeChatConfirm'");
    view = finder.findRequiredView(source, R.id.app_bar, "field 'mAppBar'");
    target.mAppBar = finder.castView(view, R.id.app_bar, "field 'mAppBar'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.bind_we_chat_layout, "field 'mBindWeChatLayout'");
    target.mBindWeChatLayout = finder.castView(view, R.id.bind_we_chat_layout, "field 'mBindWeChatLayout'");
    view = finder.findRequiredView(source, R.id.phone_layout, "field 'mPhoneLayout'");
    target.mPhoneLayout = finder.castView(view, R.id.phone_layout, "field 'mPhoneLayout'");
    // The rules link uses the same login_rules id as LoginActivity's binder, since each binder
    // looks it up in its own layout.
    view = finder.findRequiredView(source, R.id.login_rules, "field 'mRules'");
    target.mRules = finder.castView(view, R.id.login_rules, "field 'mRules'");
  }

  @Override
  public void unbind(T target) {
    target.mUserMobile = null;
    target.mVerifyCode = null;
    target.mLoginWithWeChat = null;
    target.mConfirm = null;
    target.mRegister = null;
    target.mBindWeChatConfirm = null;
    target.mAppBar = null;
    target.mToolbar = null;
    target.mTitle = null;
    target.mBindWeChatLayout = null;
    target.mPhoneLayout = null;
    target.mRules = null;
  }
}
