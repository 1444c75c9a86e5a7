/*
 * Fills HomeActivityDialogFragment's two image fields from the inflated view and clears them
 * again. Each lookup is required, so a layout missing either id fails inside bind.
 */
package com.kj.box.module.main;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.kj.box.R;

public class HomeActivityDialogFragment$$ViewBinder<T extends HomeActivityDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only names the field in the error raised when the view is absent.
    view = finder.findRequiredView(source, R.id.activity_img, "field 'mActivityImg'");
    target.mActivityImg = finder.castView(view, R.id.activity_img, "field 'mActivityImg'");
    view = finder.findRequiredView(source, R.id.close_activity, "field 'mCloseActivity'");
    target.mCloseActivity = finder.castView(view, R.id.close_activity, "field 'mCloseActivity'");
  }

  @Override
  public void unbind(T target) {
    // Nulling both fields drops the view references once the fragment's views are torn down.
    target.mActivityImg = null;
    target.mCloseActivity = null;
  }
}
