/*
 * Binds the toolbar, list, refresh layout, add button and title of AddressManageActivity to the
 * views with matching ids, and nulls those five fields on unbind. Each is a required view, so a
 * layout missing any id fails at bind time with the field named.
 */
package com.kj.box.module.mine.address;

import android.view.View;

import butterknife.ButterKnife;

import com.kj.box.R;

public class AddressManageActivity$$ViewBinder<T extends com.kj.box.module.mine.address.AddressManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.address_list, "field 'mAddressRecyclerView'");
    target.mAddressRecyclerView = finder.castView(view, R.id.address_list, "field 'mAddressRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.address_add_btn, "field 'btnAddAddress'");
    target.btnAddAddress = finder.castView(view, R.id.address_add_btn, "field 'btnAddAddress'");
    view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to the unbound views; any use after this
    // point sees null.
    target.mToolbar = null;
    target.mAddressRecyclerView = null;
    target.mRefreshLayout = null;
    target.btnAddAddress = null;
    target.tvTitle = null;
  }
}
