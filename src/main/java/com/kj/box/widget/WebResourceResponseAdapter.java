/*
 * Works the other way from WebResourceRequestAdapter, exposing a platform
 * android.webkit.WebResourceResponse as a Tencent X5 WebResourceResponse so it can be returned to
 * X5 code. Every getter reads from the wrapped platform response at the moment it is called.
 */
package com.kj.box.widget;

import android.support.annotation.RequiresApi;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.InputStream;
import java.util.Map;

public class WebResourceResponseAdapter extends WebResourceResponse {

    private android.webkit.WebResourceResponse response;

    private WebResourceResponseAdapter(android.webkit.WebResourceResponse target) {
        response = target;
    }

    public static WebResourceResponseAdapter wrap(android.webkit.WebResourceResponse target) {

        // A null target yields null, so a null platform response passes through as null instead of
        // becoming an adapter around nothing.
        return target == null ? null : new WebResourceResponseAdapter(target);
    }

    @Override
    public String getMimeType() {

        return response.getMimeType();
    }

    @Override
    public InputStream getData() {

        return response.getData();
    }

    /**
     * Status code, headers and reason phrase are available on the platform response only from API
     * 21.
     */
    @RequiresApi(21)
    @Override
    public int getStatusCode() {

        return response.getStatusCode();
    }

    @RequiresApi(21)
    @Override
    public Map<java.lang.String, java.lang.String> getResponseHeaders() {

        return response.getResponseHeaders();
    }

    @Override
    public String getEncoding() {

        return response.getEncoding();
    }

    @RequiresApi(21)
    @Override
    public String getReasonPhrase() {

        return response.getReasonPhrase();
    }
}
