/*
 * A WebView that applies one fixed set of settings in each of its three constructors. JavaScript,
 * DOM storage and database storage are on, the cache is bypassed and file access is allowed.
 * goBack and goForward just call the WebView versions.
 */
package com.kj.box.module.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebContainer extends WebView {

    private static final String TAG = WebContainer.class.getSimpleName();


    public WebContainer(Context context) {
        super(context);
        initSettings();
    }

    public WebContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public WebContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings();
    }

    @Override
    public void goBack() {
        super.goBack();
    }

    @Override
    public void goForward() {
        super.goForward();
    }

    /**
     * Runs inside every constructor, so these settings hold before WebActivity adds its clients
     * and user agent.
     */
    private void initSettings() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        //设置缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置DomStorage存储可用
        webSettings.setDomStorageEnabled(true);

        // 打开数据库缓存
        webSettings.setDatabaseEnabled(true);
        // WebActivity sets file access again, so both places must change together to alter it.
        webSettings.setAllowFileAccess(true);
    }
}
