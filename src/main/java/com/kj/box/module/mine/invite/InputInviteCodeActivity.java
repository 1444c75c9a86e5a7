/*
 * Lets the user enter and bind an invite code, or shows the code already bound. On setup,
 * refreshInviteUi reads the cached user info: an invite_id of "0" makes the field editable and
 * wires the submit button, and any other value fills the field with that id and locks it.
 * Submitting from the button or the keyboard reads the trimmed text into inviteCode and sends it
 * with the user's token. Success locks the field and hides the button the same way, while failure
 * shows the server's message.
 */
package com.kj.box.module.mine.invite;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kj.box.R;
import com.kj.box.core.network.ApiClient;
import com.kj.box.core.network.ApiService;
import com.kj.box.core.network.MessageBaseObserver;
import com.kj.box.manager.UserManager;
import com.kj.box.util.UserPrefs;
import com.kj.box.base.BaseActivity;
import com.kj.box.bean.ConfigInfo;
import com.kj.box.bean.CopyWritingInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 输入邀请码页面
 */
@Route(path = "/user/bindinvite")
public class InputInviteCodeActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.et_invite_code)
    EditText mInviteCode;
    @Bind(R.id.btn_submit)
    TextView mConfirm;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.invite_input_tip)
    ImageView inputTips;
    @Bind(R.id.tvTips)
    TextView tvTips;
    /**
     * Filled from the field just before each submit; submitInviteCode sends it and, on success,
     * writes it back into the field.
     */
    private String inviteCode;

    @Override
    protected boolean isWaitingDialogEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_invite_code;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mToolbar.setTitle("");
        // Navigation taps reach onClick, whose default branch goes back.
        mToolbar.setNavigationOnClickListener(this);
        refreshInviteUi();
        mInviteCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                // Both the search and done keyboard actions submit; empty input still consumes the
                // action but, unlike the button, shows no toast.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    inviteCode = mInviteCode.getText().toString().trim();
                    if (!TextUtils.isEmpty(inviteCode))
                        submitInviteCode();
                    handled = true;
                }
                return handled;
            }
        });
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
        // Only the submit button has its own case; any other view routed here, such as the toolbar
        // navigation, goes back.
        switch (v.getId()) {
            case R.id.btn_submit:
                inviteCode = mInviteCode.getText().toString().trim();
                if (TextUtils.isEmpty(inviteCode)) {
                    Toast.makeText(getApplicationContext(), "请输入邀请码", Toast.LENGTH_SHORT).show();

                } else {
                    submitInviteCode();
                }

                break;
            default:
                onBackPressed();
                break;
        }
    }

    private void refreshInviteUi() {
        // Without user info, or once the activity is closing, nothing is set up, so the submit
        // button keeps no click listener.
        if (UserManager.getInstance().getUserInfo() == null || isDestroyed() || isFinishing())
            return;
        // Only "0" allows entering a code; any other value is shown as read-only text.
        if (UserManager.getInstance().getUserInfo().invite_id.equals("0")) {
            mConfirm.setOnClickListener(this);
            inputTips.setImageResource(R.drawable.invite_input_tip);
            mConfirm.setVisibility(View.VISIBLE);
        } else {
            mInviteCode.setText(UserManager.getInstance().getUserInfo().invite_id);
            mInviteCode.setCursorVisible(false);
            mInviteCode.setFocusable(false);
            mInviteCode.setFocusableInTouchMode(false);
            mConfirm.setVisibility(View.GONE);
            inputTips.setImageResource(R.drawable.invite_bind_code_tip);
        }
        // The tip text comes from the cached app config and stays as laid out when the config or
        // its description is absent.
        ConfigInfo configInfo = UserPrefs.getInstance().getAppConfig();
        if (configInfo != null) {
            CopyWritingInfo info = configInfo.getDescribe();
            if (info != null && info.getInviteDesc() != null)
                tvTips.setText(info.getInviteDesc());
        }
    }


    private void submitInviteCode() {
        ApiService service = ApiClient.getInstance().createService(ApiService.class);
        service.bindInvite(UserManager.getInstance().getToken(), inviteCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MessageBaseObserver() {
            @Override
            protected void onSuccess(String s) {
                // The reply may come after the screen has closed, so views are only touched while
                // it is alive.
                if (!isActivityGone()) {
                    showToastResId(R.string.text_bond_invite_success);
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(mInviteCode.getWindowToken(), 0);
                    // A reload of the user info is requested, but the field is locked right away
                    // with the submitted code rather than after that reload.
                    UserManager.getInstance().refreshUserInfo();
                    mInviteCode.setText(inviteCode);
                    mInviteCode.setCursorVisible(false);
                    mInviteCode.setFocusable(false);
                    mInviteCode.setFocusableInTouchMode(false);
                    mConfirm.setVisibility(View.GONE);
                    inputTips.setImageResource(R.drawable.invite_bind_code_tip);
                }
            }

            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

}
