/*
 * Presents a Tencent X5 WebResourceRequest through the platform android.webkit.WebResourceRequest
 * interface, so code written against the platform type can read an X5 request. Each getter
 * forwards straight to the wrapped object on every call.
 */
package com.kj.box.widget;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceRequest;

import java.util.Map;

/**
 * The platform WebResourceRequest interface exists from API 21, hence the Lollipop target.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class WebResourceRequestAdapter implements WebResourceRequest
{

    private com.tencent.smtt.export.external.interfaces.WebResourceRequest wrapped;

    /**
     * origin must be non-null: nothing checks it here, and every getter dereferences it.
     */
    public static WebResourceRequestAdapter wrap(com.tencent.smtt.export.external.interfaces.WebResourceRequest origin)
    {
        return new WebResourceRequestAdapter(origin);
    }

    private WebResourceRequestAdapter(com.tencent.smtt.export.external.interfaces.WebResourceRequest origin)
    {
        wrapped = origin;
    }

    @Override
    public Uri getUrl()
    {
        return wrapped.getUrl();
    }

    @Override
    public boolean isForMainFrame()
    {
        return wrapped.isForMainFrame();
    }

    @Override
    public boolean isRedirect()
    {
        return wrapped.isRedirect();
    }

    @Override
    public boolean hasGesture()
    {
        return wrapped.hasGesture();
    }

    @Override
    public String getMethod()
    {
        return wrapped.getMethod();
    }

    @Override
    public Map<String, String> getRequestHeaders()
    {
        return wrapped.getRequestHeaders();
    }
}
