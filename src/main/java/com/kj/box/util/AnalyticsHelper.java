package com.kj.box.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.kj.box.GloabApp;
import com.kj.box.service.MyPushIntentService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.PlatformConfig;

/**
 * Umeng statistics, push and share set-up, plus the keys the app reads from the manifest's
 * application meta-data: UMENG_APPKEY, UMENG_MESSAGE_SECRET, UMENG_CHANNEL, WEIXIN_APP_ID and
 * WEIXIN_APP_SECRET.
 */
public class AnalyticsHelper {
    private static final String TAG = AnalyticsHelper.class.getSimpleName();

    private static final String META_UMENG_APPKEY = "UMENG_APPKEY";
    private static final String META_UMENG_MESSAGE_SECRET = "UMENG_MESSAGE_SECRET";
    private static final String META_UMENG_CHANNEL = "UMENG_CHANNEL";
    private static final String META_WEIXIN_APP_ID = "WEIXIN_APP_ID";
    private static final String META_WEIXIN_APP_SECRET = "WEIXIN_APP_SECRET";

    /**
     * Starts Umeng statistics and push (push messages are handed to MyPushIntentService) and gives
     * the share SDK the WeChat credentials.
     */
    public static void init(Application application) {
        // The app key and message secret are null when the manifest lacks them, while getChannel()
        // turns a missing channel into "", so the channel argument is never null.
        UMConfigure.init(application, getMetaData(application, META_UMENG_APPKEY), getChannel(),
                UMConfigure.DEVICE_TYPE_PHONE, getMetaData(application, META_UMENG_MESSAGE_SECRET));

        PushAgent pushAgent = PushAgent.getInstance(application);
        pushAgent.setPushIntentServiceClass(MyPushIntentService.class);
        // The callbacks only log; the device token is not stored or used anywhere here.
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogUtil.info(TAG, "push register success, deviceToken=" + deviceToken);
            }

            @Override
            public void onFailure(String code, String message) {
                LogUtil.error(TAG, "push register failed: " + code + " " + message);
            }
        });

        // Either value is passed on as null when its meta-data entry is missing.
        PlatformConfig.setWeixin(getWeixinAppId(application), getWeixinAppSecret(application));
    }

    /**
     * The UMENG_CHANNEL meta-data, "" when the manifest has none.
     */
    public static String getChannel() {
        // Reads through the GloabApp singleton rather than a given context, so it works only once
        // the application object exists.
        String channel = getMetaData(GloabApp.getInstance(), META_UMENG_CHANNEL);
        return channel == null ? "" : channel;
    }

    public static String getWeixinAppId(Context context) {
        return getMetaData(context, META_WEIXIN_APP_ID);
    }

    public static String getWeixinAppSecret(Context context) {
        return getMetaData(context, META_WEIXIN_APP_SECRET);
    }

    public static void trackEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void trackPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    public static void trackPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    /**
     * An application meta-data value as text, or null when absent. aapt stores digit-only values
     * as numbers, so the value is read as an Object and turned into a String.
     */
    private static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            // metaData itself is null when the manifest declares no meta-data at all.
            if (metaData == null || metaData.get(key) == null) {
                return null;
            }
            // A digit-only value such as 123456 comes back as the Integer 123456, and
            // String.valueOf turns it into "123456".
            return String.valueOf(metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
            throw new IllegalStateException(e);
        }
    }
}
