/*
 * Binds the cancel and confirm text views of the unopened-box dialog to the fragment's fields, and
 * clears them again on unbind; findRequiredView fails with a message naming the field if the
 * layout lacks a view.
 */
package com.kj.box.module.mine.myGoods;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kj.box.R;

public class BoxIsOpenDialogFragment$$ViewBinder<T extends BoxIsOpenDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cancel, "field 'mCancel'");
    target.mCancel = finder.castView(view, R.id.cancel, "field 'mCancel'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'mConfirm'");
    target.mConfirm = finder.castView(view, R.id.confirm, "field 'mConfirm'");
  }

  @Override
  public void unbind(T target) {
    target.mCancel = null;
    target.mConfirm = null;
  }
}
