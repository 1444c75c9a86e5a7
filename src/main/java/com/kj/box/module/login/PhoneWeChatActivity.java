/*
 * Screen for phone and WeChat account actions, opened through its router path and shaped by the
 * injected launchType: 0 shows phone login, 1 the phone-binding form, 2 the WeChat-binding button.
 * Clicks validate input and hand off to PhoneLoginPresenter. WeChat actions first fetch the user's
 * profile through the Umeng share SDK, then pass it to the presenter's login. Every presenter
 * result comes back through onResult, which closes the waiting dialog and chooses the toast and
 * the next step by type code.
 */
package com.kj.box.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.kj.box.R;
import com.kj.box.base.MvpActivity;
import com.kj.box.base.MvpPresenter;
import com.kj.box.bean.LoginInfo;
import com.kj.box.manager.UserManager;
import com.kj.box.module.web.WebActivity;
import com.kj.box.util.AnalyticsHelper;
import com.kj.box.util.LogUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

@Route(path = "/user/account")
public class PhoneWeChatActivity extends MvpActivity
        implements View.OnClickListener, PhoneLoginContract.View2 {
    @Bind(R.id.user_mobile)
    EditText mUserMobile;
    @Bind(R.id.verify_code)
    EditText mVerifyCode;
    @Bind(R.id.login_with_we_chat)
    ImageView mLoginWithWeChat;
    @Bind(R.id.get_verify_code)
    TextView mGetVerifyCode;
    @Bind(R.id.confirm)
    Button mConfirm;
    /**
     * Gets a click listener only in launch type 2. In other types tapping it does nothing.
     */
    @Bind(R.id.bind_we_chat_confirm)
    Button mBindWeChatConfirm;
    @Bind(R.id.app_bar)
    AppBarLayout mAppBar;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.bind_we_chat_layout)
    LinearLayout mBindWeChatLayout;
    @Bind(R.id.phone_layout)
    LinearLayout mPhoneLayout;
    @Bind(R.id.login_rules)
    TextView mRules;

    @NonNull
    public PhoneLoginContract.Presenter newPhoneLoginPresenter() {
        return new PhoneLoginPresenter();
    }

    /**
     * The casts of getPresenter() to PhoneLoginContract.Presenter elsewhere in this class depend
     * on this returning that type.
     */
    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        return newPhoneLoginPresenter();
    }

    @Override
    protected boolean isWaitingDialogEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_phone;
    }

    // 0: phone login, 1: bind phone, 2: bind WeChat
    @Autowired(name = "type")
    public int launchType;

    @Override
    protected void handleIntentExtras(Bundle savedInstanceState) {
    }

    @Override
    protected View getEmptyTargetView() {
        return null;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Must come before updateViewsByLaunchType: ARouter fills launchType here. Without it
        // launchType stays 0, and a bind request would show the phone-login layout.
        ARouter.getInstance().inject(this);
        updateViewsByLaunchType();
        // Also set inside updateViewsByLaunchType for types 0 and 1. Setting the same listener
        // twice is harmless.
        mConfirm.setOnClickListener(this);
        mLoginWithWeChat.setOnClickListener(this);
        mGetVerifyCode.setOnClickListener(this);
        mRules.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view whose id matches no case falls through to back navigation. This includes the
        // toolbar navigation button that types 1 and 2 register with this listener.
        switch (v.getId()) {
            case R.id.confirm:
                submitPhoneBind();
                break;
            case R.id.bind_we_chat_confirm:
                authorizeWeChat(2);
                break;
            case R.id.login_with_we_chat:
                authorizeWeChat(3);
                break;
            case R.id.login_rules:
                WebActivity.start(this, "http://box-api.example/page/agreement.html", getString(R.string.title_rules));
                break;
            case R.id.get_verify_code:
                requestVerifyCode();
                break;
            default:
                onBackPressed();
                break;
        }
    }

    /**
     * Toggles sections of one layout rather than swapping layouts, and an unknown type keeps the
     * layout's defaults. Only types 1 and 2 show the toolbar and route its navigation to onClick.
     */
    private void updateViewsByLaunchType() {
        LogUtil.error("mLaunchType", launchType + "!");
        switch (launchType) {
            case 0:
                mAppBar.setVisibility(View.GONE);
                mPhoneLayout.setVisibility(View.VISIBLE);
                mBindWeChatLayout.setVisibility(View.GONE);
                mConfirm.setText(R.string.login);
                mConfirm.setOnClickListener(this);
                mRules.setVisibility(View.VISIBLE);
                break;
            case 1:
                mAppBar.setVisibility(View.VISIBLE);
                mToolbar.setNavigationOnClickListener(this);
                mLoginWithWeChat.setVisibility(View.GONE);
                mBindWeChatLayout.setVisibility(View.GONE);
                mPhoneLayout.setVisibility(View.VISIBLE);
                mTitle.setText(R.string.bind_phone_title);
                mConfirm.setText(R.string.bind);
                mConfirm.setOnClickListener(this);
                mRules.setVisibility(View.GONE);
                break;
            case 2:
                mAppBar.setVisibility(View.VISIBLE);
                mToolbar.setNavigationOnClickListener(this);
                mPhoneLayout.setVisibility(View.GONE);
                mBindWeChatLayout.setVisibility(View.VISIBLE);
                mTitle.setText(R.string.bind_we_chat_title);
                mConfirm.setText(R.string.bind);
                mBindWeChatConfirm.setOnClickListener(this);
                mRules.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void requestVerifyCode() {
        if (validatePhoneNumber()) {
            ((PhoneLoginContract.Presenter) getPresenter())
                    .sendVerifyCode(mUserMobile.getText().toString().trim());
        }
    }

    /**
     * Checks only the trimmed length, not that the characters are digits. Example: " 13800000000 "
     * trims to 11 characters and passes, while "1380000000" (10 characters) shows the phone_error
     * toast and returns false.
     */
    public boolean validatePhoneNumber() {
        String phone = mUserMobile.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            Toast.makeText(getApplicationContext(), R.string.phone_error, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Same rule with length 4: "1234" passes, while "123" or an empty field shows
     * verify_code_error.
     */
    private boolean validateVerifyCode() {
        String code = mVerifyCode.getText().toString().trim();
        if (TextUtils.isEmpty(code) || code.length() != 4) {
            Toast.makeText(getApplicationContext(), R.string.verify_code_error, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void submitPhoneBind() {
        // The && order shows at most one toast, for the first failing field. The checks run in
        // every launch type, but only type 1 sends the bind request.
        if (validatePhoneNumber() && validateVerifyCode() && launchType == 1) {
            ((PhoneLoginContract.Presenter) getPresenter())
                    .bindPhone(mUserMobile.getText().toString().trim(),
                            mVerifyCode.getText().toString().trim());
        }
    }

    /**
     * loginType (3 for login, 2 for the bind button) travels unchanged to the presenter and
     * returns as the type in onResult. The app id comes from AnalyticsHelper, not from the SDK
     * reply.
     */
    private void authorizeWeChat(final int loginType) {
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                // The dialog opened here is closed in onResult, onError or onCancel. onComplete
                // leaves it open while the server request runs.
                showWaitingDialog();
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // Profile fields are read by the SDK's map keys, and any key that is absent gives
                // null.
                LoginInfo loginInfo = new LoginInfo(
                        AnalyticsHelper.getWeixinAppId(PhoneWeChatActivity.this),
                        data.get("unionid"),
                        data.get("openid"),
                        data.get("screen_name"),
                        data.get("gender"),
                        data.get("profile_image_url"),
                        data.get("language"),
                        data.get("city"),
                        data.get("province"),
                        data.get("country")
                );
                ((PhoneLoginContract.Presenter) getPresenter()).login(loginType, loginInfo, null, null);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                hideWaitingDialog();
                Toast.makeText(getApplicationContext(), R.string.login_fail, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                hideWaitingDialog();
                Toast.makeText(getApplicationContext(), R.string.login_cancel, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Forwarded so the Umeng SDK receives the result of the WeChat authorization, which returns
     * through the activity result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResult(int type, boolean suc, String msg) {
        hideWaitingDialog();
        if (suc) {
            // 0/3: login, 1/2: bind, 4: verify code sent
            switch (type) {
                case 0:
                case 3:
                    Toast.makeText(getApplicationContext(), R.string.login_suc, Toast.LENGTH_SHORT).show();
                    routeAndFinish("/index/main");
                    break;
                case 1:
                case 2:
                    Toast.makeText(getApplicationContext(), R.string.text_bond_invite_success, Toast.LENGTH_SHORT).show();
                    UserManager.getInstance().refreshUserInfo();
                    finish();
                    break;
                case 4:
                    Toast.makeText(getApplicationContext(), R.string.get_verify_code_success, Toast.LENGTH_SHORT).show();
                    break;
            }
        } else {
            // Shows the message as given: the server's text, the presenter's fixed text for a type
            // without a request, or an empty string.
            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
