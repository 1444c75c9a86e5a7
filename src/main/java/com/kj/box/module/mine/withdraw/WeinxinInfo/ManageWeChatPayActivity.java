/*
 * Screen where the user enters a name and phone number, authorizes WeChat through the Umeng share
 * API, and sends the combined data to the server through the presenter. The WeChat info parcel
 * from the launching intent seeds the form. onClick drives the flow: the auth row runs
 * authorizeWeChat, whose success callback builds authInfo and refreshes the views, and confirm
 * runs submitForm, which validates the form and hands authInfo to the presenter. The presenter
 * answers through onBindSuccess or onBindError, and success closes the screen.
 */
package com.kj.box.module.mine.withdraw.WeinxinInfo;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kj.box.R;
import com.kj.box.base.MvpActivity;
import com.kj.box.bean.WeChatCashData;
import com.kj.box.util.AnalyticsHelper;
import com.kj.box.util.ImageLoader;
import com.kj.box.util.PhoneValidator;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/cash/manage_wechat_pay")
public class ManageWeChatPayActivity extends MvpActivity implements View.OnClickListener,
        ManageWeChatPayContract.ManageWeChatPayView {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.confirm)
    Button mConfirmBtn;

    @Bind(R.id.to_auth_we_chat)
    RelativeLayout mAuthBtn;

    @Bind(R.id.user_name)
    EditText etName;

    @Bind(R.id.user_mobile)
    EditText etPhone;

    @Bind(R.id.we_chat_icon)
    ImageView ivIcon;

    @Bind(R.id.we_chat_nick)
    TextView tvNick;

    /**
     * Info passed in under "we_chat_info"; it backs the form and is edited both by clicks and by
     * the auth callback. It stays null when that extra is absent.
     */
    private WeChatCashData.WeixinInfoBean weixinInfo;
    /**
     * Server field names mapped to values, created only when WeChat authorization completes. While
     * it is null the user has not authorized on this screen, and submitForm refuses to send.
     */
    private Map<String, String> authInfo;

    @NonNull
    @Override
    public ManageWeChatPayContract.ManageWeChatPayPresenter createPresenter() {
        return new ManageWeChatPayPresenterImpl();
    }

    @Override
    protected boolean isWaitingDialogEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manage_we_chat_pay;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void handleIntentExtras(Bundle extras) {

    }

    @Override
    protected View getEmptyTargetView() {
        return null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mToolbar.setTitle("");
        // The navigation icon's id is neither confirm nor the auth row, so its click falls to
        // onClick's default branch and goes back.
        mToolbar.setNavigationOnClickListener(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            weixinInfo = extras.getParcelable("we_chat_info");
            if (weixinInfo != null) {
                fillWeChatInfo();
            }
        }
        mConfirmBtn.setOnClickListener(this);
        mAuthBtn.setOnClickListener(this);

    }

    /**
     * Copies weixinInfo into the form. An empty nickname shows the not-bound tip instead of a
     * blank line.
     */
    private void fillWeChatInfo() {
        etName.setText(weixinInfo.username);
        etPhone.setText(weixinInfo.mobile);

        ImageLoader.loadHead(this, weixinInfo.headimgurl, ivIcon);
        if (TextUtils.isEmpty(weixinInfo.nickName)) {
            tvNick.setText(R.string.text_no_weixin_number_tip);
        } else {
            tvNick.setText(weixinInfo.nickName);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                submitForm();
                break;
            case R.id.to_auth_we_chat:
                // The typed name and phone are saved first because the auth callback calls
                // fillWeChatInfo, which would otherwise overwrite the fields with the older
                // values.
                weixinInfo.username = etName.getText().toString().trim();
                weixinInfo.mobile = etPhone.getText().toString().trim();
                authorizeWeChat();
                break;
            default:
                onBackPressed();
                break;
        }
    }

    /**
     * Checks stop at the first failure, in this order: a name of at least two characters ("Li"
     * passes, "L" fails), then a valid phone, then a completed authorization. weixinInfo is
     * updated as each check passes, so a failing phone still leaves the new name stored.
     */
    private void submitForm() {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();


        if (name.length() < 2) {
            etName.setError(getResources().getString(R.string.user_name_tip));
            return;
        }

        weixinInfo.username = name;

        if (!PhoneValidator.isValidPhone(phone)) {
            etPhone.setError(getResources().getString(R.string.user_phone_tip));
            return;
        }

        weixinInfo.mobile = phone;

        if (null == authInfo) {
            Toast.makeText(getApplicationContext(), R.string.we_chat_auth_tip, Toast.LENGTH_SHORT).show();
            return;
        }

        // The checked name and phone join the authorization fields, so the presenter gets a single
        // map holding both.
        authInfo.put("username", name);
        authInfo.put("mobile", phone);

        bindWeChat();
    }

    private void bindWeChat() {
        // The dialog is hidden again by onBindSuccess or onBindError once the presenter reports
        // back.
        showWaitingDialog();
        ((ManageWeChatPayContract.ManageWeChatPayPresenter) getPresenter()).bindWeChat(authInfo);
    }

    private void authorizeWeChat() {
        UMShareAPI umShareAPI = UMShareAPI.get(this);
        umShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                showWaitingDialog();
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // A fresh map is built on each completion, so a second authorization replaces the
                // first. The SDK's keys are renamed to the server's: name becomes nickname,
                // profile_image_url becomes headimgurl, and gender becomes sex.
                authInfo = new HashMap<>(10);
                authInfo.put("appid", "YOUR_WECHAT_APP_ID");
                authInfo.put("unionid", map.get("unionid"));
                authInfo.put("openid", map.get("openid"));

                authInfo.put("nickname", map.get("name"));
                authInfo.put("headimgurl", map.get("profile_image_url"));
                authInfo.put("sex", map.get("gender"));
                authInfo.put("language", map.get("language"));

                authInfo.put("city", map.get("city"));
                authInfo.put("province", map.get("province"));
                authInfo.put("country", map.get("country"));

                // Nickname and avatar also go into weixinInfo so that fillWeChatInfo shows the
                // newly authorized account.
                weixinInfo.nickName = map.get("name");
                weixinInfo.headimgurl = map.get("profile_image_url");
                fillWeChatInfo();
                hideWaitingDialog();

                // -------------- 重新设置微信 AppId 和 AppSecret ----------------

                PlatformConfig.setWeixin(AnalyticsHelper.getWeixinAppId(ManageWeChatPayActivity.this),
                        AnalyticsHelper.getWeixinAppSecret(ManageWeChatPayActivity.this));
            }

            // Every outcome hides the dialog and resets the WeChat platform config from
            // AnalyticsHelper, so the config ends the same whichever callback runs. Errors and
            // cancels leave any earlier authInfo untouched.
            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                hideWaitingDialog();

                Toast.makeText(getApplicationContext(), R.string.auth_failed, Toast.LENGTH_LONG).show();

                // -------------- 重新设置微信 AppId 和 AppSecret ----------------

                PlatformConfig.setWeixin(AnalyticsHelper.getWeixinAppId(ManageWeChatPayActivity.this),
                        AnalyticsHelper.getWeixinAppSecret(ManageWeChatPayActivity.this));
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

                hideWaitingDialog();

                Toast.makeText(getApplicationContext(), R.string.auth_cancel, Toast.LENGTH_LONG).show();

                // -------------- 重新设置微信 AppId 和 AppSecret ----------------

                PlatformConfig.setWeixin(AnalyticsHelper.getWeixinAppId(ManageWeChatPayActivity.this),
                        AnalyticsHelper.getWeixinAppSecret(ManageWeChatPayActivity.this));
            }
        });
    }

    @Override
    public void onBindSuccess(String msg) {
        hideWaitingDialog();
        showToastResId(R.string.cash_wx_bind_suc);
        // When this screen was opened from WithdrawWxActivity, that screen reloads its data in
        // onResume, so it shows the new binding.
        finish();
    }

    @Override
    public void onBindError(String error) {
        showToast(error);
        hideWaitingDialog();
    }

}
