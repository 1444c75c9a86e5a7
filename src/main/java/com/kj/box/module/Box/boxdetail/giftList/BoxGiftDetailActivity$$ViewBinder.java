package com.kj.box.module.Box.boxdetail.giftList;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kj.box.R;

/**
 * Binds the detail activity's eight views by id; any missing id fails binding.
 */
public class BoxGiftDetailActivity$$ViewBinder<T extends BoxGiftDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.gift_photo, "field 'mRecyclerView'"), R.id.gift_photo, "field 'mRecyclerView'");
    target.ivIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.box_gift_icon, "field 'ivIcon'"), R.id.box_gift_icon, "field 'ivIcon'");
    target.tvname = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.box_gift_name, "field 'tvname'"), R.id.box_gift_name, "field 'tvname'");
    target.tvPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.box_gift_price, "field 'tvPrice'"), R.id.box_gift_price, "field 'tvPrice'");
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'tvTitle'"), R.id.title, "field 'tvTitle'");
    target.tvInfo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.box_gift_info, "field 'tvInfo'"), R.id.box_gift_info, "field 'tvInfo'");
    target.emptyLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'"), R.id.empty_layout, "field 'emptyLayout'");
  }

  /**
   * Clears every bound view reference so the activity does not hold views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mRecyclerView = null;
    target.ivIcon = null;
    target.tvname = null;
    target.tvPrice = null;
    target.tvTitle = null;
    target.tvInfo = null;
    target.emptyLayout = null;
  }
}
