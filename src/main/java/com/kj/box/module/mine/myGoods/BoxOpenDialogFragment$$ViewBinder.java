/*
 * Looks up the confirm text, info text and icon views of the open-success dialog by id and stores
 * them in the fragment's fields; castView converts each view to its field's type.
 */
package com.kj.box.module.mine.myGoods;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kj.box.R;

public class BoxOpenDialogFragment$$ViewBinder<T extends BoxOpenDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.confirm, "field 'mConfirm'");
    target.mConfirm = finder.castView(view, R.id.confirm, "field 'mConfirm'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.tv_info, "field 'tvInfo'");
    view = finder.findRequiredView(source, R.id.open_box_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.open_box_icon, "field 'ivIcon'");
  }

  @Override
  public void unbind(T target) {
    // Setting the three fields to null drops the fragment's references to the destroyed view tree.
    target.mConfirm = null;
    target.tvInfo = null;
    target.ivIcon = null;
  }
}
