/*
 * Wires the success dialog's cancel and confirm TextViews to the fragment by resource id, and
 * clears both references again on unbind so the fragment keeps no views afterwards.
 */
package com.kj.box.module.Box.pay;

import butterknife.ButterKnife;

import com.kj.box.R;

public class BoxBuySucDialogFragment$$ViewBinder<T extends BoxBuySucDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.mCancel = finder.castView(finder.findRequiredView(source, R.id.cancel, "field 'mCancel'"), R.id.cancel, "field 'mCancel'");
    target.mConfirm = finder.castView(finder.findRequiredView(source, R.id.confirm, "field 'mConfirm'"), R.id.confirm, "field 'mConfirm'");
  }

  @Override
  public void unbind(T target) {
    target.mCancel = null;
    target.mConfirm = null;
  }
}
