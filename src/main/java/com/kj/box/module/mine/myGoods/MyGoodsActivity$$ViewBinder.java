/*
 * Connects the goods screen's views to MyGoodsActivity. bind finds each of ten required views in
 * the source by id and casts it to its field's type, and unbind sets the same ten fields back to
 * null. Any missing id makes binding fail with a message naming the field.
 */
package com.kj.box.module.mine.myGoods;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kj.box.R;

public class MyGoodsActivity$$ViewBinder<T extends MyGoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    // The right-hand toolbar group and its two text views are bound separately, so the activity
    // can hide the whole group or change the label and the count on their own.
    view = finder.findRequiredView(source, R.id.toolbar_title_right, "field 'rightLayout'");
    target.rightLayout = finder.castView(view, R.id.toolbar_title_right, "field 'rightLayout'");
    view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_title_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.tv_title_right_num, "field 'tvRightNum'");
    target.tvRightNum = finder.castView(view, R.id.tv_title_right_num, "field 'tvRightNum'");
    view = finder.findRequiredView(source, R.id.order_list, "field 'mGoodsRecyclerView'");
    target.mGoodsRecyclerView = finder.castView(view, R.id.order_list, "field 'mGoodsRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mRefreshLayout'");
    // R.id.confirm is cast to a Button here, while the dialog binders cast the same id to
    // TextView; each binder looks it up in its own inflated view.
    view = finder.findRequiredView(source, R.id.confirm, "field 'btnConfirm'");
    target.btnConfirm = finder.castView(view, R.id.confirm, "field 'btnConfirm'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    // Both the checkbox and the layout around it are bound, because the activity listens on the
    // layout and only sets the box's checked state.
    view = finder.findRequiredView(source, R.id.checkbox, "field 'mAllCheckBox'");
    target.mAllCheckBox = finder.castView(view, R.id.checkbox, "field 'mAllCheckBox'");
    view = finder.findRequiredView(source, R.id.select_all_layout, "field 'mSelectAllLayout'");
    target.mSelectAllLayout = finder.castView(view, R.id.select_all_layout, "field 'mSelectAllLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.rightLayout = null;
    target.tvRight = null;
    target.tvRightNum = null;
    target.mGoodsRecyclerView = null;
    target.mRefreshLayout = null;
    target.btnConfirm = null;
    target.emptyLayout = null;
    target.mAllCheckBox = null;
    target.mSelectAllLayout = null;
  }
}
