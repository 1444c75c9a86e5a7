package com.kj.box.widget;

import android.graphics.Bitmap;
import android.os.Build;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

/**
 * The Tencent X5 twin of CacheWebViewClient: serves resource requests through the CacheWebView
 * interceptor, converting X5 requests and platform responses with the WebResource adapters, and
 * reports page start, finish and error to a PageListener.
 */
public class TencentWebViewClient extends WebViewClient {

    /**
     * Must not be null: every callback calls it unchecked.
     */
    private PageListener listener;

    public TencentWebViewClient(PageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        listener.onPageStarted(url);
    }

    /**
     * Also called after a failed load, so onPageError is followed by onPageFinished.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        listener.onPageFinished(url);
    }

    /**
     * Main-frame errors only; failures of single resources of a page are not reported.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Reported after the X5 default handling has run.
        listener.onPageError(errorCode, description);
    }

    /**
     * A null result lets the WebView load the resource itself.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // The interceptor works with platform WebView types, so its answer is converted to the X5
        // response type.
        return WebResourceResponseAdapter.wrap(WebViewCacheInterceptorInst.getInstance().interceptRequest(url));
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // The request adapter implements the platform WebResourceRequest, which exists from API 21
        // on; older devices go through the url form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The whole request is passed, not only its URL.
            return WebResourceResponseAdapter.wrap(WebViewCacheInterceptorInst.getInstance()
                    .interceptRequest(WebResourceRequestAdapter.wrap(request)));
        }
        // Below API 21 only the URL reaches the interceptor; the rest of the request is dropped.
        return shouldInterceptRequest(view, request.getUrl().toString());
    }

    public interface PageListener {
        void onPageStarted(String url);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description);
    }
}
