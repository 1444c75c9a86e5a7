/*
 * Connects PayDialogFragment's view fields to its layout. bind looks up each of the eight views by
 * id in source and assigns it to its field, cast to that field's type. unbind sets every one of
 * those fields back to null. The dialog reaches both through ButterKnife.bind and
 * ButterKnife.unbind.
 */
package com.kj.box.module.Shoot.pay;

import android.view.View;

import butterknife.ButterKnife;

import com.kj.box.R;

public class PayDialogFragment$$ViewBinder<T extends PayDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so a layout
    // lacking any of these views cannot bind.
    view = finder.findRequiredView(source, R.id.pay_price_rv, "field 'rvPayPrice'");
    target.rvPayPrice = finder.castView(view, R.id.pay_price_rv, "field 'rvPayPrice'");
    view = finder.findRequiredView(source, R.id.pay_dialog_close, "field 'btnClose'");
    target.btnClose = finder.castView(view, R.id.pay_dialog_close, "field 'btnClose'");
    view = finder.findRequiredView(source, R.id.pay_coupon_rv, "field 'rvPayCoupon'");
    target.rvPayCoupon = finder.castView(view, R.id.pay_coupon_rv, "field 'rvPayCoupon'");
    view = finder.findRequiredView(source, R.id.pay_my_diamond_count, "field 'tvMyDiamond'");
    target.tvMyDiamond = finder.castView(view, R.id.pay_my_diamond_count, "field 'tvMyDiamond'");
    view = finder.findRequiredView(source, R.id.pay_btn_wx, "field 'btnPayWx'");
    target.btnPayWx = finder.castView(view, R.id.pay_btn_wx, "field 'btnPayWx'");
    view = finder.findRequiredView(source, R.id.pay_btn_zfb, "field 'btnPayZfb'");
    target.btnPayZfb = finder.castView(view, R.id.pay_btn_zfb, "field 'btnPayZfb'");
    view = finder.findRequiredView(source, R.id.pay_btn_wx_icon, "field 'ivPayWx'");
    target.ivPayWx = finder.castView(view, R.id.pay_btn_wx_icon, "field 'ivPayWx'");
    view = finder.findRequiredView(source, R.id.pay_btn_zfb_icon, "field 'ivPayZfb'");
    target.ivPayZfb = finder.castView(view, R.id.pay_btn_zfb_icon, "field 'ivPayZfb'");
  }

  @Override
  public void unbind(T target) {
    // After this the fields are null, which is why the dialog drops its pending requests before
    // unbinding.
    target.rvPayPrice = null;
    target.btnClose = null;
    target.rvPayCoupon = null;
    target.tvMyDiamond = null;
    target.btnPayWx = null;
    target.btnPayZfb = null;
    target.ivPayWx = null;
    target.ivPayZfb = null;
  }
}
