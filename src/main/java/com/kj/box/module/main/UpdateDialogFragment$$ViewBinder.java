/*
 * Binds UpdateDialogFragment's cancel, confirm and description text views from the inflated dialog
 * layout. A missing id fails in bind, and unbind nulls all three fields.
 */
package com.kj.box.module.main;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kj.box.R;

public class UpdateDialogFragment$$ViewBinder<T extends UpdateDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cancel, "field 'mCancel'");
    target.mCancel = finder.castView(view, R.id.cancel, "field 'mCancel'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'mConfirm'");
    target.mConfirm = finder.castView(view, R.id.confirm, "field 'mConfirm'");
    // This lookup must succeed as well, since onCreateView sets the description text right after
    // binding.
    view = finder.findRequiredView(source, R.id.description, "field 'mDescription'");
    target.mDescription = finder.castView(view, R.id.description, "field 'mDescription'");
  }

  @Override
  public void unbind(T target) {
    target.mCancel = null;
    target.mConfirm = null;
    target.mDescription = null;
  }
}
