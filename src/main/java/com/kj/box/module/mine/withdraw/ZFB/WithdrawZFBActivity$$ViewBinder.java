/*
 * Connects the seven view fields of WithdrawZFBActivity to views in its layout by resource id, and
 * clears them again. bind looks each id up in source through the finder, which requires the view
 * to exist, and casts it to the field's declared type. The quoted field name goes along for the
 * finder's error messages. unbind nulls the same fields, so the activity keeps no view references
 * after unbinding.
 */
package com.kj.box.module.mine.withdraw.ZFB;

import butterknife.ButterKnife;

import com.kj.box.R;

public class WithdrawZFBActivity$$ViewBinder<T extends com.kj.box.module.mine.withdraw.ZFB.WithdrawZFBActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        target.etName = finder.castView(finder.findRequiredView(source, R.id.user_ali_pay_name, "field 'etName'"), R.id.user_ali_pay_name, "field 'etName'");
        target.etAccount = finder.castView(finder.findRequiredView(source, R.id.user_ali_pay_account, "field 'etAccount'"), R.id.user_ali_pay_account, "field 'etAccount'");
        target.btnConfirm = finder.castView(finder.findRequiredView(source, R.id.confirm, "field 'btnConfirm'"), R.id.confirm, "field 'btnConfirm'");
        target.etMoney = finder.castView(finder.findRequiredView(source, R.id.cash_money_name, "field 'etMoney'"), R.id.cash_money_name, "field 'etMoney'");
        target.tvCashAll = finder.castView(finder.findRequiredView(source, R.id.cash_zfb_all_btn, "field 'tvCashAll'"), R.id.cash_zfb_all_btn, "field 'tvCashAll'");
        target.tvTip = finder.castView(finder.findRequiredView(source, R.id.cash_zfb_tip, "field 'tvTip'"), R.id.cash_zfb_tip, "field 'tvTip'");

    }

    @Override
    public void unbind(T target) {
        // Each field set in bind is reset here, so a field added to bind needs a matching line.
        target.mToolbar = null;
        target.etName = null;
        target.etAccount = null;
        target.btnConfirm = null;
        target.etMoney = null;
        target.tvCashAll = null;
        target.tvTip = null;

    }
}
