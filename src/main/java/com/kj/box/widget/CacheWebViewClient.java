package com.kj.box.widget;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

/**
 * WebViewClient for the system WebView that serves resource requests through the CacheWebView
 * interceptor and reports page start, finish and error to a PageListener.
 */
public class CacheWebViewClient extends WebViewClient {

    private PageListener listener;

    public CacheWebViewClient(PageListener listener) {
        // listener must not be null; every callback below calls it.
        this.listener = listener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        listener.onPageStart(url);
    }

    /**
     * Also called after a failed load, so onError is followed by onPageFinish.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        listener.onPageFinish(url);
    }

    /**
     * Main-frame errors only; failures of single resources of a page are not reported.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Called once per failing main-frame load with the WebView's error code and text.
        listener.onError(errorCode, description);
    }

    /**
     * A null result lets the WebView load the resource itself.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Before API 21 only the URL is available, so the interceptor decides from that alone.
        return WebViewCacheInterceptorInst.getInstance().interceptRequest(url);
    }

    /**
     * From API 21 the WebView calls this overload instead, so both have to reach the interceptor.
     * WebView calls it off the main thread, so the interceptor must not touch views.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return WebViewCacheInterceptorInst.getInstance().interceptRequest(request);
    }

    public interface PageListener {
        void onPageStart(String url);

        void onPageFinish(String url);

        void onError(int errorCode, String description);
    }
}
