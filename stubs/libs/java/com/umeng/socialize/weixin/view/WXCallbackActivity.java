// Stand-in for the Umeng share and sign-in SDK (com.umeng.umsdk:share-*), not served by the registry: only the members this app calls.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The screen WeChat calls back into (the app's wxapi.WXEntryActivity). The stand-in never sends
 * anyone to WeChat, so there is no answer to hand on: it closes at once.
 */
public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        finish();
    }
}
