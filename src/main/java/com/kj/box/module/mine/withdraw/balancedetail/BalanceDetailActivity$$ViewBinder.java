/*
 * Connects the six view fields of BalanceDetailActivity to views in its layout by resource id. The
 * finder requires each view to exist and casts it to the field's type. unbind nulls the same
 * fields so the activity keeps no view references afterwards.
 */
package com.kj.box.module.mine.withdraw.balancedetail;

import butterknife.ButterKnife;

import com.kj.box.R;

public class BalanceDetailActivity$$ViewBinder<T extends com.kj.box.module.mine.withdraw.balancedetail.BalanceDetailActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        target.emptyview = finder.castView(finder.findRequiredView(source, R.id.emptyview, "field 'emptyview'"), R.id.emptyview, "field 'emptyview'");
        target.mIncomeRecyclerView = finder.castView(finder.findRequiredView(source, R.id.exchange_xrv, "field 'mIncomeRecyclerView'"), R.id.exchange_xrv, "field 'mIncomeRecyclerView'");
        target.mRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'"), R.id.swipe_refresh_layout, "field 'mRefreshLayout'");
        target.tvCount = finder.castView(finder.findRequiredView(source, R.id.history_count, "field 'tvCount'"), R.id.history_count, "field 'tvCount'");
        target.tvMoney = finder.castView(finder.findRequiredView(source, R.id.history_money, "field 'tvMoney'"), R.id.history_money, "field 'tvMoney'");

    }

    @Override
    public void unbind(T target) {
        // Each field set in bind is reset here, so a field added to bind needs a matching line.
        target.mToolbar = null;
        target.emptyview = null;
        target.mIncomeRecyclerView = null;
        target.mRefreshLayout = null;
        target.tvCount = null;
        target.tvMoney = null;

    }
}
