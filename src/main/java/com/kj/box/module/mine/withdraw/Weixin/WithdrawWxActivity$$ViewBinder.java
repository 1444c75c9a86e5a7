/*
 * Binds the eight WithdrawWxActivity view fields by id and clears them on unbind. These cover the
 * toolbar, the WeChat row and account views, the amount field, the fill-all link, the tip and the
 * confirm button.
 */
package com.kj.box.module.mine.withdraw.Weixin;

import android.view.View;

import butterknife.ButterKnife;

import com.kj.box.R;

public class WithdrawWxActivity$$ViewBinder<T extends com.kj.box.module.mine.withdraw.Weixin.WithdrawWxActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in field order. A required view missing from source fails the bind with the quoted
   * field name, and castView converts each view to its field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.set_we_chat_layout, "field 'wechatLayout'");
    target.wechatLayout = finder.castView(view, R.id.set_we_chat_layout, "field 'wechatLayout'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'btnConfirm'");
    target.btnConfirm = finder.castView(view, R.id.confirm, "field 'btnConfirm'");
    view = finder.findRequiredView(source, R.id.cash_money_name, "field 'etMoney'");
    target.etMoney = finder.castView(view, R.id.cash_money_name, "field 'etMoney'");
    view = finder.findRequiredView(source, R.id.cash_zfb_all_btn, "field 'tvCashAll'");
    target.tvCashAll = finder.castView(view, R.id.cash_zfb_all_btn, "field 'tvCashAll'");
    view = finder.findRequiredView(source, R.id.cash_zfb_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.cash_zfb_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.we_chat_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.we_chat_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.we_chat_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.we_chat_name, "field 'tvName'");
  }

  /**
   * Nulls every bound field so the target no longer holds the views after unbind.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.wechatLayout = null;
    target.btnConfirm = null;
    target.etMoney = null;
    target.tvCashAll = null;
    target.tvTip = null;
    target.ivIcon = null;
    target.tvName = null;
  }
}
