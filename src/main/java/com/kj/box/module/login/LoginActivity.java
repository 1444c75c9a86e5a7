/*
 * Login screen that signs the user in through WeChat. A tap on the login image asks the Umeng
 * share SDK for the WeChat profile, packs the returned fields into a LoginInfo and hands it to the
 * WeChat login presenter, whose verdict comes back in onLoginResult. The login image stays
 * disabled for that whole round trip and is re-enabled on cancel, SDK error or a rejected login. A
 * second entry opens the phone test login and is shown only for certain logged-in users.
 */
package com.kj.box.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.kj.box.GloabApp;
import com.kj.box.R;
import com.kj.box.base.MvpActivity;
import com.kj.box.base.MvpPresenter;
import com.kj.box.bean.LoginInfo;
import com.kj.box.module.web.WebActivity;
import com.kj.box.util.AnalyticsHelper;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 登录页面
 */

public class LoginActivity extends MvpActivity implements View.OnClickListener,
        WeChatLoginContract.View2 {

    @Bind(R.id.login_rules)
    TextView mRules;
    @Bind(R.id.login_btn)
    ImageView mLogin;
    @Bind(R.id.login_with_phone)
    ImageView mLoginWithPhone;

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // The cast in onComplete relies on getPresenter returning the WeChat presenter built here,
        // so both factory methods must stay in step.
        return createLoginPresenter();
    }

    @NonNull
    public WeChatLoginContract.Presenter createLoginPresenter() {
        return new WeChatLoginPresenter();
    }

    @Override
    protected boolean isWaitingDialogEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        StatusBarHelper.init();
        mLogin.setOnClickListener(this);
        mLoginWithPhone.setOnClickListener(this);
        mRules.setOnClickListener(this);
        updatePhoneLoginVisibility();
    }

    private void updatePhoneLoginVisibility() {
        // Shown only when a global login user exists and its getAndroid value is exactly 1; a null
        // user or any other value, e.g. 0, hides the entry with GONE, so it takes no space.
        if (GloabApp.getInstance().loginUser != null
                && GloabApp.getInstance().loginUser.getAndroid() == 1) {
            mLoginWithPhone.setVisibility(View.VISIBLE);
        } else {
            mLoginWithPhone.setVisibility(View.GONE);
        }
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
            case R.id.login_rules:
                WebActivity.start(this, "http://app-api.example/page/agreement.html",
                        getString(R.string.title_rules));
                break;
            case R.id.login_btn:
                loginWithWeChat();
                break;
            case R.id.login_with_phone:
                // Opens the phone test login and finishes this screen, so back does not return
                // here.
                startActivity(new Intent(this, LoginForTestActivity.class));
                finish();
                break;
            default:
                // Reached only by views other than the three wired in initViews that use this
                // listener.
                onBackPressed();
                break;
        }
    }

    private void loginWithWeChat() {
        // Disabled before the SDK call so repeated taps cannot start parallel authorizations; the
        // error, cancel and failed-login paths turn it back on.
        mLogin.setClickable(false);
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                showWaitingDialog();
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // The waiting dialog opened in onStart stays up here; onLoginResult hides it once
                // the presenter answers.
                String app = AnalyticsHelper.getWeixinAppId(LoginActivity.this);
                // Keys missing from the SDK's map yield null, which goes into LoginInfo unchanged.
                String unionId = map.get("unionid");
                String name = map.get("screen_name");
                String sex = map.get("gender");
                String icon = map.get("profile_image_url");
                String weixinOpenId = map.get("openid");
                String language = map.get("language");
                String city = map.get("city");
                String state = map.get("province");
                String country = map.get("country");
                ((WeChatLoginContract.Presenter) getPresenter()).login(new LoginInfo(app, unionId, weixinOpenId,
                        name, sex, icon, language, city, state, country));
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                hideWaitingDialog();
                Toast.makeText(getApplicationContext(), R.string.login_fail, Toast.LENGTH_LONG).show();
                mLogin.setClickable(true);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                hideWaitingDialog();
                Toast.makeText(getApplicationContext(), R.string.login_cancel, Toast.LENGTH_LONG).show();
                mLogin.setClickable(true);
            }
        });
    }


    @Override
    public void onLoginResult(boolean pass) {
        hideWaitingDialog();
        // On success the button stays disabled, because routeAndFinish is called with the main
        // route instead.
        if (pass) {
            showToastResId(R.string.login_suc);
            routeAndFinish("/index/main");
        } else {
            showToastResId(R.string.login_fail);
            mLogin.setClickable(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK, which needs them to complete the WeChat
        // authorization started in loginWithWeChat.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
