/*
 * Binds each view in the setting screen's layout to the matching field of a SettingActivity, and
 * clears those fields again. bind looks up each of the nine ids in source and casts the view to
 * the field's declared type. unbind sets the same nine fields to null, so the activity keeps no
 * view references once its views are released.
 */
package com.kj.box.module.mine.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.kj.box.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair first finds the view by id in source, failing with the quoted field description when
   * the layout lacks that id. It then casts the view to the field's type. The fields are
   * package-visible in SettingActivity, which is why this class in the same package can assign
   * them directly.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.setting_version_text, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.setting_version_text, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.setting_update_btn, "field 'btnUpdate'");
    target.btnUpdate = finder.castView(view, R.id.setting_update_btn, "field 'btnUpdate'");
    view = finder.findRequiredView(source, R.id.setting_clean_btn, "field 'btnClean'");
    target.btnClean = finder.castView(view, R.id.setting_clean_btn, "field 'btnClean'");
    // game_effect is the whole row and is bound to btnBgm. The switch inside that row has its own
    // id and is bound just below as mGameEffectSwitch.
    view = finder.findRequiredView(source, R.id.game_effect, "field 'btnBgm'");
    target.btnBgm = finder.castView(view, R.id.game_effect, "field 'btnBgm'");
    view = finder.findRequiredView(source, R.id.setting_exit_btn, "field 'btnExit'");
    target.btnExit = finder.castView(view, R.id.setting_exit_btn, "field 'btnExit'");
    view = finder.findRequiredView(source, R.id.game_effect_switch, "field 'mGameEffectSwitch'");
    target.mGameEffectSwitch = finder.castView(view, R.id.game_effect_switch, "field 'mGameEffectSwitch'");
    view = finder.findRequiredView(source, R.id.setting_update_sign, "field 'ivUpdateSign'");
    target.ivUpdateSign = finder.castView(view, R.id.setting_update_sign, "field 'ivUpdateSign'");
    view = finder.findRequiredView(source, R.id.setting_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.setting_title, "field 'tvTitle'");
  }

  /**
   * Nulls every field that bind set, in the same order. After this runs, none of these fields may
   * be used until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.tvVersion = null;
    target.btnUpdate = null;
    target.btnClean = null;
    target.btnBgm = null;
    target.btnExit = null;
    target.mGameEffectSwitch = null;
    target.ivUpdateSign = null;
    target.tvTitle = null;
  }
}
