/*
 * Binds SendPlayerShowSucActivity's single toolbar field for ButterKnife, failing if R.id.toolbar
 * is absent from source, and nulls it again in unbind.
 */
package com.kj.box.module.Shoot.playershow;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.kj.box.R;

public class SendPlayerShowSucActivity$$ViewBinder<T extends SendPlayerShowSucActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
  }
}
