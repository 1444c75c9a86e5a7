/*
 * Shows the page reached after a player show is posted, at route path /index/send_playershow_suc.
 * It only sets up the toolbar and goes back on its navigation click.
 */
package com.kj.box.module.Shoot.playershow;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kj.box.R;
import com.kj.box.base.BaseActivity;

/**
 * 发送球员秀成功页
 *
 */
@Route(path = "/index/send_playershow_suc")
public class SendPlayerShowSucActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected boolean isWaitingDialogEnabled() {
        // No waiting dialog is needed, since this page starts no request.
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_playershow_suc;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mToolbar.setTitle("");
        mToolbar.setNavigationOnClickListener(this);
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {

    }

    @Override
    protected View getEmptyTargetView() {
        return null;
    }

    @Override
    public void onClick(View view) {
        // The switch has only a default branch, so any view using this listener, here the toolbar
        // navigation button, goes back.
        switch (view.getId()) {
            default:
                onBackPressed();
                break;
        }
    }
}
