// Stand-in for the Umeng share and sign-in SDK (com.umeng.umsdk:share-*), not served by the registry: only the members this app calls.
package com.umeng.socialize;

/**
 * The app keys of the platforms.
 */
public class PlatformConfig {

    private static String weixinAppId;
    private static String weixinAppSecret;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
        weixinAppSecret = appSecret;
    }
}
