/*
 * Binds the ten view fields of AddressEditActivity to the views with matching ids in the given
 * source, and clears them again on unbind. bind must run before the activity touches any of these
 * fields, and after unbind each of them is null.
 */
package com.kj.box.module.mine.address;

import android.view.View;

import butterknife.ButterKnife;

import com.kj.box.R;

public class AddressEditActivity$$ViewBinder<T extends com.kj.box.module.mine.address.AddressEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup uses findRequiredView, so a layout that lacks any of these ids fails here with a
    // message naming the field, rather than leaving a null field for later code to hit.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_address_area, "field 'mArea'");
    target.mArea = finder.castView(view, R.id.tv_address_area, "field 'mArea'");
    view = finder.findRequiredView(source, R.id.et_address_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.et_address_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.et_address_phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.et_address_phone, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.et_address_detail, "field 'mAddress'");
    target.mAddress = finder.castView(view, R.id.et_address_detail, "field 'mAddress'");
    view = finder.findRequiredView(source, R.id.et_address_remark, "field 'mRemark'");
    target.mRemark = finder.castView(view, R.id.et_address_remark, "field 'mRemark'");
    view = finder.findRequiredView(source, R.id.rl_address_area, "field 'btnArea'");
    target.btnArea = finder.castView(view, R.id.rl_address_area, "field 'btnArea'");
    view = finder.findRequiredView(source, R.id.tv_sava_address, "field 'tvSave'");
    target.tvSave = finder.castView(view, R.id.tv_sava_address, "field 'tvSave'");
    view = finder.findRequiredView(source, R.id.bg_address_default_switch, "field 'mDefaultSwitch'");
    target.mDefaultSwitch = finder.castView(view, R.id.bg_address_default_switch, "field 'mDefaultSwitch'");
    view = finder.findRequiredView(source, R.id.address_save_btn, "field 'btnSave'");
    target.btnSave = finder.castView(view, R.id.address_save_btn, "field 'btnSave'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind set, so the activity keeps no references into the old view
    // hierarchy after unbinding.
    target.mToolbar = null;
    target.mArea = null;
    target.mName = null;
    target.mPhone = null;
    target.mAddress = null;
    target.mRemark = null;
    target.btnArea = null;
    target.tvSave = null;
    target.mDefaultSwitch = null;
    target.btnSave = null;
  }
}
