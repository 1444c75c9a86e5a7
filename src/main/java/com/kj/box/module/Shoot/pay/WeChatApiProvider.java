/*
 * Lazily creates and caches two WeChat API instances in static fields, registering each with its
 * app id once, at creation. getWxApi takes the id from AnalyticsHelper. getWxApiWithAppId uses the
 * id passed on its first call and returns that same instance afterward, whatever id later calls
 * pass.
 */
package com.kj.box.module.Shoot.pay;

import android.app.Activity;

import com.kj.box.util.AnalyticsHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatApiProvider {
    private static IWXAPI wxApi;
    private static IWXAPI wxApiWithAppId;

    public static IWXAPI getWxApi(Activity activity){
        if (wxApi == null ) {
            String weixinAppId = AnalyticsHelper.getWeixinAppId(activity);
            wxApi = WXAPIFactory.createWXAPI(activity.getApplicationContext(), weixinAppId, true);
            wxApi.registerApp(weixinAppId);
        }
        return wxApi;
    }

    public static IWXAPI getWxApiWithAppId(Activity activity,String appId){
        if (wxApiWithAppId == null ) {
            // The application context, as above, so the cached instance holds no activity.
            wxApiWithAppId = WXAPIFactory.createWXAPI(activity.getApplicationContext(), appId, true);
            wxApiWithAppId.registerApp(appId);
        }
        return wxApiWithAppId;
    }
}
