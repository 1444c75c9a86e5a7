/*
 * Checks a phone number and code against test users kept in UserPrefs. On a match, or on
 * registration, it asks the phone login presenter to update the nickname with the global user's
 * guest token. A fixed test user is stored each time the views are set up, and registering just
 * stores the entered pair as one more test user. A WeChat route sends the Umeng profile fields to
 * the same presenter's login with type 3. Presenter outcomes arrive in onResult, which hides the
 * waiting dialog and either routes to the main page or shows a failure toast.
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.kj.box.GloabApp;
import com.kj.box.R;
import com.kj.box.base.MvpActivity;
import com.kj.box.base.MvpPresenter;
import com.kj.box.bean.LoginInfo;
import com.kj.box.bean.LoginTestUser;
import com.kj.box.module.web.WebActivity;
import com.kj.box.util.AnalyticsHelper;
import com.kj.box.util.UserPrefs;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 手机登录页面
 */

public class LoginForTestActivity extends MvpActivity implements View.OnClickListener, PhoneLoginContract.View2 {

    @Bind(R.id.user_mobile)
    EditText mUserMobile;
    @Bind(R.id.verify_code)
    EditText mVerifyCode;
    @Bind(R.id.login_with_we_chat)
    ImageView mLoginWithWeChat;
    @Bind(R.id.confirm)
    Button mConfirm;
    @Bind(R.id.register)
    Button mRegister;
    @Bind(R.id.login_rules)
    TextView mRules;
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

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // Keeps the presenter a PhoneLoginContract.Presenter, which the casts in
        // loginWithTestAccount, registerAccount and the WeChat callback depend on.
        return createLoginPresenter();
    }

    @NonNull
    public PhoneLoginContract.Presenter createLoginPresenter() {
        return new PhoneLoginPresenter();
    }

    @Override
    protected boolean isWaitingDialogEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_phone_test;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        // Seeds the stored test users with one fixed account on every initViews call, so that
        // account is available to loginWithTestAccount.
        UserPrefs.getInstance().addTestLoginUser(new LoginTestUser("10000000000", "TEST_PASSWORD"));
        // 展示手机登录
        showPhoneLoginLayout();
        mConfirm.setOnClickListener(this);
        mLoginWithWeChat.setOnClickListener(this);
        mRules.setOnClickListener(this);
        mRegister.setOnClickListener(this);
    }

    @Override
    protected void handleIntentExtras(Bundle bundle) {

    }

    @Override
    protected View getEmptyTargetView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                loginWithTestAccount();
                break;
            case R.id.register:
                registerAccount();
                break;
            case R.id.login_with_we_chat:
                // Login type 3 is passed unchanged to the presenter's login call.
                loginWithWeChat(3);
                break;
            case R.id.login_rules:
                WebActivity.start(this, "http://app-api.example/page/agreement.html",
                        getString(R.string.title_rules));
                break;
            default:
                onBackPressed();
                break;
        }
    }

    private void showPhoneLoginLayout() {
        // Puts the screen into the phone-form state used from initViews: app bar and WeChat
        // binding layout hidden, phone layout and rules link visible.
        mAppBar.setVisibility(View.GONE);
        mPhoneLayout.setVisibility(View.VISIBLE);
        mBindWeChatLayout.setVisibility(View.GONE);
        mConfirm.setText(R.string.login);
        mConfirm.setOnClickListener(this);
        mRules.setVisibility(View.VISIBLE);
    }

    public boolean validatePhoneNumber() {
        boolean validate = false;
        final String mobile = mUserMobile.getText().toString().trim();
        // Accepts exactly 11 characters after trimming, with no digit check; e.g. " 12345678901 "
        // passes, while a 10-character entry shows the phone error toast.
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            Toast.makeText(getApplicationContext(), R.string.phone_error, Toast.LENGTH_SHORT).show();
        } else {
            validate = true;
        }
        return validate;
    }

    private boolean validateVerifyCode() {
        boolean validate = false;
        final String code = mVerifyCode.getText().toString().trim();
        // Any non-blank code passes; its content is checked only later, against the stored test
        // users.
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(getApplicationContext(), R.string.test_code_error, Toast.LENGTH_SHORT).show();
        } else {
            validate = true;
        }
        return validate;
    }

    private void loginWithTestAccount() {
        // The && short-circuits, so an invalid phone shows only the phone toast and the code is
        // not checked.
        if (validatePhoneNumber() && validateVerifyCode()) {
            showWaitingDialog();
            final String mobile = mUserMobile.getText().toString().trim();
            final String code = mVerifyCode.getText().toString().trim();
            // Posting through the view's handler runs the check on the UI thread after 600 ms, so
            // the runnable may touch the dialog and toasts directly.
            mUserMobile.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checks the input against the locally stored test users
                    for (LoginTestUser user : UserPrefs.getInstance().getTestLoginUsers()) {
                        // Name and password both compare case-insensitively. The first match
                        // re-adds the pair, asks the presenter to update the nickname and returns,
                        // leaving the dialog up for onResult to hide.
                        if (user.getName().equalsIgnoreCase(mobile) && user.getPass().equalsIgnoreCase(code)) {
                            UserPrefs.getInstance().addTestLoginUser(new LoginTestUser(mobile, code));
                            ((PhoneLoginContract.Presenter) getPresenter()).updateNickname(user.getName(),
                                    GloabApp.getInstance().loginUser.getGuestToken());
                            return;
                        }
                    }
                    // Reached only when no stored user matches, e.g. an empty list or a wrong
                    // code.
                    hideWaitingDialog();
                    showToastResId(R.string.login_fail_test);
                }
            }, 600);
        }
    }

    private void registerAccount() {
        if (validatePhoneNumber() && validateVerifyCode()) {
            showWaitingDialog();
            final String mobile = mUserMobile.getText().toString().trim();
            final String code = mVerifyCode.getText().toString().trim();
            // The pair is stored before the presenter call, and the shown code never removes it,
            // so it stays even if the presenter reports failure.
            UserPrefs.getInstance().addTestLoginUser(new LoginTestUser(mobile, code));
            ((PhoneLoginContract.Presenter) getPresenter()).updateNickname(mobile,
                    GloabApp.getInstance().loginUser.getGuestToken());
        }
    }

    private void loginWithWeChat(final int loginType) {
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                showWaitingDialog();
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // Null is passed for both trailing login arguments on this route, and keys missing
                // from the map give null fields in LoginInfo.
                String app = AnalyticsHelper.getWeixinAppId(LoginForTestActivity.this);
                String unionId = map.get("unionid");
                String name = map.get("screen_name");
                String sex = map.get("gender");
                String icon = map.get("profile_image_url");
                String weixinOpenId = map.get("openid");
                String language = map.get("language");
                String city = map.get("city");
                String state = map.get("province");
                String country = map.get("country");
                ((PhoneLoginContract.Presenter) getPresenter()).login(loginType, new LoginInfo(app, unionId,
                        weixinOpenId, name, sex, icon, language, city, state, country), null, null);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // Errors and cancellation only hide the dialog and show a toast; the presenter is
                // not called.
                hideWaitingDialog();
                Toast.makeText(getApplicationContext(), R.string.login_fail, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                hideWaitingDialog();
                Toast.makeText(getApplicationContext(), R.string.login_cancel, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK so the WeChat authorization started in
        // loginWithWeChat can deliver its callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResult(int resultType, boolean pass, String msg) {
        // Hides the dialog opened by any of the three flows; the failure branch leaves the user on
        // the form to retry.
        hideWaitingDialog();
        if (pass) {
            showToastResId(R.string.login_suc);
            routeAndFinish("/index/main");
        } else {
            showToastResId(R.string.login_fail);
        }
    }
}
