/*
 * Generated binder that looks up the login_icon view in the given source, casts it into the
 * activity's mStartBg field on bind, and clears that field on unbind.
 */
package com.kj.box;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

public class StartActivity$$ViewBinder<T extends StartActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_icon, "field 'mStartBg'");
    target.mStartBg = finder.castView(view, R.id.login_icon, "field 'mStartBg'");
  }

  @Override public void unbind(T target) {
    target.mStartBg = null;
  }
}
