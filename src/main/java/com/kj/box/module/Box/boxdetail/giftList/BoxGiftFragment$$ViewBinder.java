/*
 * Binds the gift fragment's toy list and tip view to its fields, requiring both ids in the layout,
 * and clears them on unbind.
 */
package com.kj.box.module.Box.boxdetail.giftList;

import butterknife.ButterKnife;

import com.kj.box.R;

public class BoxGiftFragment$$ViewBinder<T extends BoxGiftFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.mToysRecyclerView = finder.castView(finder.findRequiredView(source, R.id.toys_list, "field 'mToysRecyclerView'"), R.id.toys_list, "field 'mToysRecyclerView'");
    target.mTipView = finder.castView(finder.findRequiredView(source, R.id.home_doll_tip_view, "field 'mTipView'"), R.id.home_doll_tip_view, "field 'mTipView'");
  }

  /**
   * Nulls both fields so no view stays referenced.
   */
  @Override
  public void unbind(T target) {
    target.mToysRecyclerView = null;
    target.mTipView = null;
  }
}
