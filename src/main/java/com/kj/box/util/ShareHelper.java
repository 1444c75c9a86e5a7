/*
 * Turns a ShareInfo into one Umeng ShareAction: share maps the platform code through toShareMedia,
 * drops anything that is not an image share, then builds the action with the image URL and a
 * listener that logs success and reports failure. Nothing is kept between calls; each share builds
 * its own action and listener.
 */
package com.kj.box.util;

import android.app.Activity;
import android.widget.Toast;

import com.kj.box.bean.ShareInfo;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Sharing through the Umeng share SDK. Platform codes of ShareInfo: 102 QZone, 103 WeChat friend,
 * 104 Moments, 107 QQ; type 2 shares the image at imageUrl.
 */
public class ShareHelper {
    private static final String TAG = ShareHelper.class.getSimpleName();

    public static final int PLATFORM_QZONE = 102;
    public static final int PLATFORM_WEIXIN = 103;
    public static final int PLATFORM_WEIXIN_CIRCLE = 104;
    public static final int PLATFORM_QQ = 107;

    public static final int TYPE_IMAGE = 2;

    /**
     * Shares the ShareInfo's image to its platform. An unknown platform or type shares nothing.
     * A failed share is shown as a toast with the SDK's message.
     */
    public static void share(ShareInfo shareInfo, final Activity activity) {
        // Any code other than 102, 103, 104 or 107 maps to null, e.g. 105 gives null, so the check
        // below logs it and returns.
        SHARE_MEDIA platform = toShareMedia(shareInfo.getPlatform());
        if (platform == null || shareInfo.getType() != TYPE_IMAGE) {
            LogUtil.error(TAG, "unsupported share: platform " + shareInfo.getPlatform() + ", type "
                    + shareInfo.getType());
            return;
        }
        // activity is final because the error callback below uses it to show the toast after the
        // SDK reports back.
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(new UMImage(activity, shareInfo.getImageUrl()))
                .setCallback(new UMShareListener() {
                    // Start and cancel produce no log or toast; only result and error are
                    // reported.
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        LogUtil.info(TAG, "shared to " + platform);
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        LogUtil.error(TAG, "share to " + platform + " failed: " + t.getMessage());
                        Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                    }
                })
                .share();
    }

    /**
     * Null is the only signal for an unsupported platform, and share tests for it before building
     * a ShareAction.
     */
    private static SHARE_MEDIA toShareMedia(int platform) {
        switch (platform) {
            case PLATFORM_QZONE:
                return SHARE_MEDIA.QZONE;
            case PLATFORM_WEIXIN:
                return SHARE_MEDIA.WEIXIN;
            case PLATFORM_WEIXIN_CIRCLE:
                return SHARE_MEDIA.WEIXIN_CIRCLE;
            case PLATFORM_QQ:
                return SHARE_MEDIA.QQ;
            default:
                return null;
        }
    }
}
