/*
 * Binds the twelve views of the box confirm-order screen to BoxOrderActivity fields by resource
 * id, and nulls every one of them on unbind.
 */
package com.kj.box.module.Box.pay;

import butterknife.ButterKnife;

import com.kj.box.R;

public class BoxOrderActivity$$ViewBinder<T extends BoxOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView throws, naming the quoted field, when the id is missing from the inflated
    // layout. castView converts the view to the field's declared type, so the layout's view
    // classes must match the field types.
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    // The coupon list; the activity shows or hides it depending on the coupon request's outcome.
    target.rvPayCoupon = finder.castView(finder.findRequiredView(source, R.id.pay_price_rv, "field 'rvPayCoupon'"), R.id.pay_price_rv, "field 'rvPayCoupon'");
    target.tvOrderNum = finder.castView(finder.findRequiredView(source, R.id.box_order_num, "field 'tvOrderNum'"), R.id.box_order_num, "field 'tvOrderNum'");
    target.tvOrderArea = finder.castView(finder.findRequiredView(source, R.id.box_order_area, "field 'tvOrderArea'"), R.id.box_order_area, "field 'tvOrderArea'");
    target.ivOrderIcon = finder.castView(finder.findRequiredView(source, R.id.box_order_icon, "field 'ivOrderIcon'"), R.id.box_order_icon, "field 'ivOrderIcon'");
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.box_order_title, "field 'tvTitle'"), R.id.box_order_title, "field 'tvTitle'");
    target.tvInfo = finder.castView(finder.findRequiredView(source, R.id.box_order_info, "field 'tvInfo'"), R.id.box_order_info, "field 'tvInfo'");
    target.tvPrice = finder.castView(finder.findRequiredView(source, R.id.box_order_price, "field 'tvPrice'"), R.id.box_order_price, "field 'tvPrice'");
    // These two rows act as the Alipay and WeChat pay buttons; the two ImageViews below inside
    // them show each channel's icon.
    target.rlzfbLayout = finder.castView(finder.findRequiredView(source, R.id.layout_order_zfb, "field 'rlzfbLayout'"), R.id.layout_order_zfb, "field 'rlzfbLayout'");
    target.rlwxLayout = finder.castView(finder.findRequiredView(source, R.id.layout_order_wx, "field 'rlwxLayout'"), R.id.layout_order_wx, "field 'rlwxLayout'");
    target.ivPayZfb = finder.castView(finder.findRequiredView(source, R.id.iv_order_zfb, "field 'ivPayZfb'"), R.id.iv_order_zfb, "field 'ivPayZfb'");
    target.ivPayWx = finder.castView(finder.findRequiredView(source, R.id.iv_order_wx, "field 'ivPayWx'"), R.id.iv_order_wx, "field 'ivPayWx'");
  }

  @Override
  public void unbind(T target) {
    // Every field assigned in bind is cleared here, so any new binding needs a matching null here
    // as well.
    target.mToolbar = null;
    target.rvPayCoupon = null;
    target.tvOrderNum = null;
    target.tvOrderArea = null;
    target.ivOrderIcon = null;
    target.tvTitle = null;
    target.tvInfo = null;
    target.tvPrice = null;
    target.rlzfbLayout = null;
    target.rlwxLayout = null;
    target.ivPayZfb = null;
    target.ivPayWx = null;
  }
}
