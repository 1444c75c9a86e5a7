package com.kj.box.module.web;

import android.webkit.JavascriptInterface;

import com.kj.box.bean.WebJsData;
import com.kj.box.core.network.ApiClient;
import com.kj.box.util.LogUtil;
import com.kj.box.util.UrlSigner;

import org.greenrobot.eventbus.EventBus;

public class WebJsBridge {

    /**
     * The page the web view shows, as its screen reports each load and page start; the bridge
     * answers pages of the app's server only.
     */
    private volatile String pageUrl;

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    /**
     * Ignored unless the current page is on the app's server. Otherwise the call is posted as an
     * event that WebActivity.jsData handles on the main thread.
     */
    @JavascriptInterface
    public void callAndroid(final int type, final String message) {
        LogUtil.debugWithDefaultTag("callAndroid------" + type + "_" + message);
        if (!ApiClient.isServerUrl(pageUrl)) {
            return;
        }
        // 发送给WebActivity
        WebJsData webJsData = new WebJsData();
        webJsData.setType(type);
        webJsData.setMessage(message);
        EventBus.getDefault().post(webJsData);
    }

    /**
     * Signs the url only for pages of the app's server. Other pages get null.
     */
    @JavascriptInterface
    public String getkouhong(String url) {
        return ApiClient.isServerUrl(pageUrl) ? UrlSigner.signUrl(url) : null;
    }
}
