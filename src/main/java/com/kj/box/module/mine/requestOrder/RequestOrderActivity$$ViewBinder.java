/*
 * Binds RequestOrderActivity's ten view fields by id from the given source: the toolbar, the goods
 * list, the content layout, the address views, the count text and the confirm button. unbind nulls
 * the same ten fields.
 */
package com.kj.box.module.mine.requestOrder;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kj.box.R;

public class RequestOrderActivity$$ViewBinder<T extends RequestOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair first finds the view, treating a missing id as an error, and then castView casts
    // it to the field's type. In both cases the quoted field name identifies the failing binding.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.order_list, "field 'mGoodsRecyclerView'");
    target.mGoodsRecyclerView = finder.castView(view, R.id.order_list, "field 'mGoodsRecyclerView'");
    view = finder.findRequiredView(source, R.id.contentview, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.contentview, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.set_address, "field 'tvSetAddress'");
    target.tvSetAddress = finder.castView(view, R.id.set_address, "field 'tvSetAddress'");
    view = finder.findRequiredView(source, R.id.item_address_name, "field 'tvAddressName'");
    target.tvAddressName = finder.castView(view, R.id.item_address_name, "field 'tvAddressName'");
    view = finder.findRequiredView(source, R.id.item_address_detail, "field 'tvAddressDetail'");
    target.tvAddressDetail = finder.castView(view, R.id.item_address_detail, "field 'tvAddressDetail'");
    view = finder.findRequiredView(source, R.id.address_info_layout, "field 'addressInfoLayout'");
    target.addressInfoLayout = finder.castView(view, R.id.address_info_layout, "field 'addressInfoLayout'");
    // addressBtn is bound to R.id.mygoods_address, the same id that RequestOrderActivity.onClick
    // switches on to open address selection.
    view = finder.findRequiredView(source, R.id.mygoods_address, "field 'addressBtn'");
    target.addressBtn = finder.castView(view, R.id.mygoods_address, "field 'addressBtn'");
    view = finder.findRequiredView(source, R.id.request_order_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.request_order_count, "field 'tvCount'");
    // btnConfirm uses R.id.confirm, which onClick handles as the submit action.
    view = finder.findRequiredView(source, R.id.confirm, "field 'btnConfirm'");
    target.btnConfirm = finder.castView(view, R.id.confirm, "field 'btnConfirm'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the fields in the order they were bound. After this, any use of them in the activity
    // throws a NullPointerException until the next bind.
    target.mToolbar = null;
    target.mGoodsRecyclerView = null;
    target.contentView = null;
    target.tvSetAddress = null;
    target.tvAddressName = null;
    target.tvAddressDetail = null;
    target.addressInfoLayout = null;
    target.addressBtn = null;
    target.tvCount = null;
    target.btnConfirm = null;
  }
}
