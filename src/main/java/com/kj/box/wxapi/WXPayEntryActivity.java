/*
 * Receives WeChat SDK callbacks and turns each payment response into an analytics event, a
 * PayResult posted on the default EventBus, a toast and finishing the activity. onCreate and
 * onNewIntent both pass the delivering intent to the IWXAPI, which calls back into onReq or
 * onResp. Responses of any type other than payment are only logged, leaving the activity open.
 */
package com.kj.box.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.kj.box.GloabApp;
import com.kj.box.R;
import com.kj.box.module.Shoot.pay.WeChatApiProvider;
import com.kj.box.bean.PayResult;
import com.kj.box.util.AnalyticsHelper;
import com.kj.box.util.LogUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调页
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // api must be set before handleIntent, and onNewIntent relies on it having been set here.
        api = WeChatApiProvider.getWxApi(this);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery when the running instance is
        // reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests coming from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtil.debug(WXPayEntryActivity.class.getSimpleName(), "baseResp=" + baseResp.getType() + "_" + baseResp.errCode);
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (baseResp.errCode) {
                // Each named error code records its own event name before the shared failure path;
                // for example ERR_USER_CANCEL tracks "ERR_USER_CANCEL" and then posts
                // PayResult(false).
                case BaseResp.ErrCode.ERR_BAN: //被后台封禁
                    AnalyticsHelper.trackEvent(WXPayEntryActivity.this.getApplicationContext(), "ERR_BAN");
                    onPayFailed();
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT: //当前微信版本不支持
                    AnalyticsHelper.trackEvent(WXPayEntryActivity.this.getApplicationContext(), "ERR_UNSUPPORT");
                    onPayFailed();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED: //认证失败
                    AnalyticsHelper.trackEvent(WXPayEntryActivity.this.getApplicationContext(), "ERR_AUTH_DENIED");
                    onPayFailed();
                    break;
                case BaseResp.ErrCode.ERR_SENT_FAILED: //发送失败
                    AnalyticsHelper.trackEvent(WXPayEntryActivity.this.getApplicationContext(), "ERR_SENT_FAILED");
                    onPayFailed();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL: //取消
                    AnalyticsHelper.trackEvent(WXPayEntryActivity.this.getApplicationContext(), "ERR_USER_CANCEL");
                    onPayFailed();
                    break;
                case BaseResp.ErrCode.ERR_COMM: //其他不可名状的情况
                    AnalyticsHelper.trackEvent(WXPayEntryActivity.this.getApplicationContext(), "ERR_COMM");
                    onPayFailed();
                    break;
                // Success is the only path that posts PayResult(true); it shows pay_success and
                // finishes without going through onPayFailed.
                case BaseResp.ErrCode.ERR_OK: //成功
                    AnalyticsHelper.trackEvent(WXPayEntryActivity.this.getApplicationContext(), "OK");
                    EventBus.getDefault().post(new PayResult(true));
                    Toast.makeText(GloabApp.getContext(), R.string.pay_success, Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                // Unlisted codes fail like the others but record no analytics event.
                default: //其他不可名状的情况
                    onPayFailed();
                    break;
            }
        }
    }

    /**
     * Shared failure path: posts PayResult(false), shows pay_failed through the application
     * context and finishes, so every non-success payment response closes this screen.
     */
    public void onPayFailed() {
        EventBus.getDefault().post(new PayResult(false));
        Toast.makeText(GloabApp.getContext(), R.string.pay_failed, Toast.LENGTH_SHORT).show();
        finish();
    }
}
