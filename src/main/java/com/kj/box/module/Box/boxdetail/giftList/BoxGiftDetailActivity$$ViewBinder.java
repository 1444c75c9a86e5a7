/*
 * Binds the gift detail screen's toolbar, photo list, icon, name, price, title, info text and
 * empty layout to the activity's fields. The unbind step clears them again, so the binder and the
 * activity's field list must stay in step.
 */
package com.kj.box.module.Box.boxdetail.giftList;

import butterknife.ButterKnife;

import com.kj.box.R;

public class BoxGiftDetailActivity$$ViewBinder<T extends BoxGiftDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup requires the view to exist in the source and casts it to the field's type, so a
   * missing id or a mismatched view type fails at bind time.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.gift_photo, "field 'mRecyclerView'"), R.id.gift_photo, "field 'mRecyclerView'");
    target.ivIcon = finder.castView(finder.findRequiredView(source, R.id.box_gift_icon, "field 'ivIcon'"), R.id.box_gift_icon, "field 'ivIcon'");
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.box_gift_name, "field 'tvName'"), R.id.box_gift_name, "field 'tvName'");
    target.tvPrice = finder.castView(finder.findRequiredView(source, R.id.box_gift_price, "field 'tvPrice'"), R.id.box_gift_price, "field 'tvPrice'");
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.title, "field 'tvTitle'"), R.id.title, "field 'tvTitle'");
    target.tvInfo = finder.castView(finder.findRequiredView(source, R.id.box_gift_info, "field 'tvInfo'"), R.id.box_gift_info, "field 'tvInfo'");
    target.emptyLayout = finder.castView(finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'"), R.id.empty_layout, "field 'emptyLayout'");
  }

  /**
   * Nulls every bound field so the activity keeps no view references after unbind.
   */
  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mRecyclerView = null;
    target.ivIcon = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvTitle = null;
    target.tvInfo = null;
    target.emptyLayout = null;
  }
}
