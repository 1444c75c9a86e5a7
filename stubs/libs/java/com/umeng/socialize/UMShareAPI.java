// Stand-in for the Umeng share and sign-in SDK (com.umeng.umsdk:share-*), not served by the registry: only the members this app calls.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in and share entry point. Sign-in answers as WeChat does with nobody signed in (onError),
 * unless a run or a test has handed over the user's WeChat profile with
 * {@link #setWeChatProfile(Map)}; then a WEIXIN profile request completes with that map.
 */
public class UMShareAPI {

    static final int REQUEST_SHARE = 10103;

    private static UMShareAPI instance;
    private static Map<String, String> weChatProfile;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SHARE_MEDIA sharePlatform;
    private UMShareListener shareListener;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Hook for runs and tests: the WeChat profile of the signed-in user, with the keys WeChat
     * sign-in answers (unionid, openid, screen_name, name, gender, profile_image_url, language,
     * city, province, country). Null signs out.
     */
    public static synchronized void setWeChatProfile(Map<String, String> profile) {
        weChatProfile = profile == null ? null : new HashMap<>(profile);
    }

    private static synchronized Map<String, String> getWeChatProfile() {
        return weChatProfile == null ? null : new HashMap<>(weChatProfile);
    }

    /**
     * Asks the platform for the user's profile; the listener hears onStart, then onComplete with
     * the profile or onError, on the main thread.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> profile = platform == SHARE_MEDIA.WEIXIN ? getWeChatProfile() : null;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (profile != null) {
                    listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, profile);
                } else {
                    listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE,
                            new Throwable("错误码：2008 错误信息：没有安装应用 (" + platform
                                    + " is not installed or nobody is signed in)"));
                }
            }
        });
    }

    void startShare(Activity activity, Intent chooser, SHARE_MEDIA platform, UMShareListener listener) {
        try {
            activity.startActivityForResult(chooser, REQUEST_SHARE);
            sharePlatform = platform;
            shareListener = listener;
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(platform, e);
            }
        }
    }

    /**
     * Forwarded by the activities that sign in or share: the return from the share sheet ends the
     * pending share with onResult (the sheet does not say more).
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SHARE || shareListener == null) {
            return;
        }
        UMShareListener listener = shareListener;
        SHARE_MEDIA platform = sharePlatform;
        shareListener = null;
        sharePlatform = null;
        listener.onResult(platform);
    }
}
