/*
 * Wires the six view fields of RequestSelectCategoryFragment to their views by id through
 * ButterKnife's Finder, and clears them again on unbind. Each view is looked up as required and
 * then cast to the field's type. The quoted text names the field in any error.
 */
package com.kj.box.module.mine.requestOrder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kj.box.R;

public class RequestSelectCategoryFragment$$ViewBinder<T extends RequestSelectCategoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup before its cast.
    View view;
    view = finder.findRequiredView(source, R.id.rv_player_list, "field 'rvCategory'");
    target.rvCategory = finder.castView(view, R.id.rv_player_list, "field 'rvCategory'");
    view = finder.findRequiredView(source, R.id.dialog_close, "field 'ivClose'");
    target.ivClose = finder.castView(view, R.id.dialog_close, "field 'ivClose'");
    view = finder.findRequiredView(source, R.id.item_title_info, "field 'tvSelectInfo'");
    target.tvSelectInfo = finder.castView(view, R.id.item_title_info, "field 'tvSelectInfo'");
    view = finder.findRequiredView(source, R.id.request_category_sure, "field 'btnSure'");
    target.btnSure = finder.castView(view, R.id.request_category_sure, "field 'btnSure'");
    view = finder.findRequiredView(source, R.id.item_title_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.item_title_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.item_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.item_icon, "field 'ivIcon'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the fields are null, so the fragment must not touch them until bind runs again.
    target.rvCategory = null;
    target.ivClose = null;
    target.tvSelectInfo = null;
    target.btnSure = null;
    target.tvName = null;
    target.ivIcon = null;
  }
}
