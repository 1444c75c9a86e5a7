/*
 * Withdrawal form for a payout account. On start it shows a waiting dialog and asks the presenter
 * for the account data. showCashInfo stores the usable balance and the minimum amount, attaches
 * inputWatcher to all three inputs and prefills them. From then on, each edit re-runs
 * updateConfirmButton, which enables confirm only for a valid amount with a non-empty name and
 * account. Confirm passes money, account and name to the presenter, whose callbacks close the
 * screen on success or show a toast with the message.
 */
package com.kj.box.module.mine.withdraw.ZFB;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kj.box.R;
import com.kj.box.base.MvpActivity;
import com.kj.box.base.MvpPresenter;
import com.kj.box.bean.AliPayCashData;
import com.kj.box.bean.WeChatCashData;
import com.kj.box.widget.DecimalInputWatcher;

@Route(path = "/user/exchange_alipay")
public class WithdrawZFBActivity extends MvpActivity implements View.OnClickListener, WithdrawZFBContract.View2 {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.user_ali_pay_name)
    EditText etName;
    @Bind(R.id.user_ali_pay_account)
    EditText etAccount;
    @Bind(R.id.confirm)
    Button btnConfirm;
    @Bind(R.id.cash_money_name)
    EditText etMoney;
    @Bind(R.id.cash_zfb_all_btn)
    TextView tvCashAll;
    @Bind(R.id.cash_zfb_tip)
    TextView tvTip;

    /**
     * Set only in showCashInfo. While it is null, updateConfirmButton returns at once and the
     * all-amount button does nothing.
     */
    private WeChatCashData.UserInfoBean userInfo;
    /**
     * Minimum amount as a decimal string from the server, parsed with Double.valueOf on every
     * check.
     */
    private String minMoney;
    /**
     * Shared by the name, account and amount fields. It is attached only in showCashInfo, so edits
     * made before the data arrives run no check.
     */
    private TextWatcher inputWatcher;

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @NonNull
    public WithdrawZFBContract.Presenter newPresenter() {
        return new WithdrawZFBPresenter();
    }

    @Override
    protected boolean isWaitingDialogEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_ali_pay;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mToolbar.setTitle("");
        // The navigation click has no matching case in onClick and falls to its default branch,
        // which goes back.
        mToolbar.setNavigationOnClickListener(this);
        tvCashAll.setOnClickListener(this);
        showWaitingDialog();
        // Enter in the name field runs the check and is consumed. getKeyCode matches both the down
        // and up events, so one press runs the check twice.
        etName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    updateConfirmButton();
                    return true;
                }
                return false;
            }
        });
        inputWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateConfirmButton();
            }
        };
        // DecimalInputWatcher is added before inputWatcher, so it sees each edit of the amount
        // first.
        etMoney.addTextChangedListener(new DecimalInputWatcher(etMoney));
        ((WithdrawZFBContract.Presenter) getPresenter()).loadAccountInfo();
    }

    @Override
    protected void handleIntentExtras(Bundle bundle) {

    }

    @Override
    protected View getEmptyTargetView() {
        return null;
    }

    /**
     * Checks run in a fixed order. An empty amount, one above moneyUse or one below minMoney shows
     * balance_not_enough. Only then does a trimmed-empty account or name show the completion tip.
     * Example with moneyUse "100" and minMoney "10": "5" is disabled, "150" is disabled, and "50"
     * with name and account filled is enabled.
     */
    private void updateConfirmButton() {
        if (userInfo == null) {
            return;
        }
        String money = etMoney.getText().toString();
        if (TextUtils.isEmpty(money)) {
            btnConfirm.setEnabled(false);
            btnConfirm.setText(R.string.balance_not_enough);
            return;
        }
        if (Double.valueOf(money) > Double.valueOf(userInfo.moneyUse)) {
            btnConfirm.setEnabled(false);
            btnConfirm.setText(R.string.balance_not_enough);
            return;
        }
        if (Double.valueOf(money) < Double.valueOf(minMoney)) {
            btnConfirm.setEnabled(false);
            btnConfirm.setText(R.string.balance_not_enough);
            return;
        }
        String account = etAccount.getText().toString().trim();
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(name)) {
            btnConfirm.setEnabled(false);
            btnConfirm.setText(R.string.exchange_ali_pay_complete_tip);
            return;
        }
        btnConfirm.setEnabled(true);
        btnConfirm.setText(R.string.confirm_cash);
        // Confirm gets its click listener only here, so it reacts only after the first valid
        // state. Setting the same listener again on later passes changes nothing.
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // setText fires inputWatcher, so filling in the whole usable balance also re-runs the
            // confirm check.
            case R.id.cash_zfb_all_btn:
                if (userInfo != null) {
                    etMoney.setText(userInfo.moneyUse);
                }
                break;
            case R.id.confirm:
                // The fields are read again and trimmed at click time. If any is empty, the user
                // gets a toast and the button is disabled again.
                String account = etAccount.getText().toString().trim();
                String name = etName.getText().toString().trim();
                String money = etMoney.getText().toString().trim();
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(name) || TextUtils.isEmpty(money)) {
                    Toast.makeText(getApplicationContext(), R.string.exchange_ali_pay_complete_tip, Toast.LENGTH_SHORT).show();
                    btnConfirm.setEnabled(false);
                    btnConfirm.setText(R.string.exchange_ali_pay_complete_tip);
                    return;
                }
                ((WithdrawZFBContract.Presenter) getPresenter()).submitWithdraw(money, account, name);
                break;
            default:
                onBackPressed();
                break;
        }

    }

    /**
     * Order matters here. userInfo and minMoney are set and the watchers attached before the three
     * setText calls, so each prefill runs updateConfirmButton with data present. The button then
     * reflects the prefilled values. The tip wraps the minimum in a colored font tag that
     * Html.fromHtml renders.
     */
    @Override
    public void showCashInfo(AliPayCashData cashData) {
        hideWaitingDialog();
        userInfo = cashData.userInfo;
        minMoney = cashData.minMoney;
        etName.addTextChangedListener(inputWatcher);
        etAccount.addTextChangedListener(inputWatcher);
        etMoney.addTextChangedListener(inputWatcher);
        etMoney.setText(userInfo.moneyUse);
        etName.setText(cashData.aliPayInfo.username);
        etAccount.setText(cashData.aliPayInfo.account);

        String tip = getString(R.string.cash_tip1) + "<font color='#FF4E56'>" + cashData.minMoney + "</font>" + getString(R.string.cash_tip2);
        tvTip.setText(Html.fromHtml(tip));
    }

    @Override
    public void showLoadError(String message) {
        // userInfo stays null after a failed load, so the form can never become enabled.
        hideWaitingDialog();
        showToast(message);
    }

    @Override
    public void showSuccess(String message) {
        showToast(message);
        // Success closes the screen. A failure goes to showMessage instead and leaves the form
        // open for another try.
        finish();
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }
}
