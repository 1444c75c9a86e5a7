package com.kj.box.module.web;

import android.webkit.JavascriptInterface;

import com.kj.box.bean.WebJsData;
import com.kj.box.util.LogUtil;
import com.kj.box.util.UrlSigner;

import org.greenrobot.eventbus.EventBus;

public class WebJsBridge {

    @JavascriptInterface
    public void callAndroid(final int type, final String message) {
        LogUtil.debugWithDefaultTag("callAndroid------" + type + "_" + message);
        // 发送给WebActivity
        WebJsData webJsData = new WebJsData();
        webJsData.setType(type);
        webJsData.setMessage(message);
        EventBus.getDefault().post(webJsData);
    }

    @JavascriptInterface
    public String getkouhong(String url) {
        return UrlSigner.signUrl(url);
    }
}
