/*
 * Withdrawal screen that loads the user's usable balance, the minimum amount and the WeChat
 * account, then lets the user enter an amount and submit it. Each onResume asks the presenter to
 * load. showWithdrawInfo stores the result, wires the WeChat row and the amount watcher, and fills
 * the views; updateConfirmState then enables confirm only for an amount within range and a bound
 * account. The WeChat row opens the binding screen, and returning from it triggers another load.
 * The presenter reports the withdrawal through onWithdrawSuccess, which closes the screen, or
 * onWithdrawError.
 */
package com.kj.box.module.mine.withdraw.Weixin;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.kj.box.R;
import com.kj.box.base.MvpActivity;
import com.kj.box.bean.WeChatCashData;
import com.kj.box.util.ImageLoader;
import com.kj.box.widget.DecimalInputWatcher;

@Route(path = "/user/exchange_wechat")
public class WithdrawWxActivity extends MvpActivity implements View.OnClickListener, WithdrawWxContract.WithdrawWxView {

    @Bind(R.id.we_chat_icon)
    ImageView ivIcon;

    @Bind(R.id.we_chat_name)
    TextView tvName;

    @Bind(R.id.cash_zfb_all_btn)
    TextView tvCashAll;

    @Bind(R.id.cash_zfb_tip)
    TextView tvTip;

    @Bind(R.id.confirm)
    Button btnConfirm;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.cash_money_name)
    EditText etMoney;

    @Bind(R.id.set_we_chat_layout)
    RelativeLayout wechatLayout;

    /**
     * Re-checks the confirm button after each edit of the amount. It is created in initViews but
     * attached only in showWithdrawInfo, after userInfo and minMoney have been set.
     */
    private TextWatcher moneyWatcher;

    /**
     * Minimum amount as text from the server; updateConfirmState parses it with Double.valueOf.
     */
    private String minMoney;
    private WeChatCashData.WeixinInfoBean weixinInfo;
    private WeChatCashData.UserInfoBean userInfo;

    @NonNull
    @Override
    public WithdrawWxContract.WithdrawWxPresenter createPresenter() {
        return new WithdrawWxPresenterImpl();
    }

    @Override
    protected boolean isWaitingDialogEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_we_chat;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mToolbar.setTitle("");
        mToolbar.setNavigationOnClickListener(this);
        tvCashAll.setOnClickListener(this);
        showWaitingDialog();

        moneyWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmState();
            }
        };

        // Unlike moneyWatcher, the decimal watcher is attached at once, before any data loads.
        etMoney.addTextChangedListener(new DecimalInputWatcher(etMoney));
    }

    /**
     * Loading here rather than once at creation refreshes the balance and account each time the
     * screen returns to the front, including after the binding screen closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ((WithdrawWxContract.WithdrawWxPresenter) getPresenter()).loadWithdrawInfo();
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {

    }

    @Override
    protected View getEmptyTargetView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                // Before sending, an empty amount or an account without a username disables the
                // button and shows the reason both on it and in a toast.
                String moneyStr = etMoney.getText().toString().trim();
                if (TextUtils.isEmpty(moneyStr)) {
                    Toast.makeText(getApplicationContext(), R.string.exchange_ali_pay_complete_tip, Toast.LENGTH_SHORT).show();
                    btnConfirm.setEnabled(false);
                    btnConfirm.setText(R.string.exchange_ali_pay_complete_tip);
                    return;
                }

                if (TextUtils.isEmpty(weixinInfo.username)) {
                    Toast.makeText(getApplicationContext(), R.string.unbind_we_chat, Toast.LENGTH_SHORT).show();
                    btnConfirm.setEnabled(false);
                    btnConfirm.setText(R.string.unbind_we_chat);
                    return;
                }

                ((WithdrawWxContract.WithdrawWxPresenter) getPresenter()).withdraw(moneyStr);
                break;
            case R.id.cash_zfb_all_btn:
                // Fills in the whole usable balance, which fires the watcher and re-checks the
                // button; before a load has succeeded there is none to fill in.
                if (userInfo != null) {
                    etMoney.setText(userInfo.moneyUse);
                }
                break;
            // Passes the current info to the binding screen under the same "we_chat_info" key that
            // screen reads.
            case R.id.set_we_chat_layout:
                Bundle data = new Bundle();
                data.putParcelable("we_chat_info", weixinInfo);
                ARouter.getInstance().build("/cash/manage_wechat_pay")
                        .with(data)
                        .navigation();
                break;
            default:
                onBackPressed();
                break;
        }
    }

    @Override
    public void showWithdrawInfo(WeChatCashData wechatCash) {
        hideWaitingDialog();

        userInfo = wechatCash.userInfo;
        weixinInfo = wechatCash.weixinInfo;
        minMoney = wechatCash.minMoney;

        // The row gets its listener only here, so the binding screen can be opened only after a
        // load has set weixinInfo.
        wechatLayout.setOnClickListener(this);
        etMoney.addTextChangedListener(moneyWatcher);
        // Prefills the usable balance, which runs moneyWatcher and so the button check.
        etMoney.setText(userInfo.moneyUse);

        // The minimum amount sits in a font tag between the two tip strings, and Html.fromHtml
        // renders it in that color.
        String tip = getString(R.string.cash_tip1)
                + "<font color='#FF4E56'>"
                + wechatCash.minMoney
                + "</font>"
                + getString(R.string.cash_tip2);
        tvTip.setText(Html.fromHtml(tip));

        ImageLoader.loadHead(this, weixinInfo.headimgurl, ivIcon);

        // An account without a username shows the not-bound tip in place of the name.
        tvName.setText(TextUtils.isEmpty(weixinInfo.username)
                ? getText(R.string.text_no_weixin_number_tip)
                : weixinInfo.username);

        updateConfirmState();
    }

    @Override
    public void showError(int errorCode, String error) {
        hideWaitingDialog();

        showToast(error);
    }

    @Override
    public void onWithdrawSuccess(String msg) {
        showToast(msg);
        finish();
    }

    @Override
    public void onWithdrawError(String error) {
        showToast(error);
    }

    /**
     * Does nothing until a load has set userInfo. An amount that is empty or out of range disables
     * the button with the balance text: with moneyUse "100" and minMoney "10", "5" and "150" fail
     * while "50" passes. A passing amount enables confirm only when weixinInfo has both a username
     * and a mobile. The click listener is attached here, so confirm does nothing before the first
     * passing check.
     */
    private void updateConfirmState() {
        if (userInfo != null) {
            String money = etMoney.getText().toString();

            if (TextUtils.isEmpty(money) || Double.valueOf(money) > Double.valueOf(userInfo.moneyUse) || Double.valueOf(money) < Double.valueOf(minMoney)) {
                btnConfirm.setEnabled(false);
                btnConfirm.setText(R.string.balance_not_enough);
                return;
            }

            if (!TextUtils.isEmpty(weixinInfo.username) && !TextUtils.isEmpty(weixinInfo.mobile)) {
                btnConfirm.setEnabled(true);
                btnConfirm.setText(R.string.confirm);
                btnConfirm.setOnClickListener(this);
            } else {
                btnConfirm.setEnabled(false);
                btnConfirm.setText(R.string.unbind_we_chat);
            }
        }
    }
}
