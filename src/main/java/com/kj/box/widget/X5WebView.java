package com.kj.box.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The Tencent X5 web view used in layouts, the X5 counterpart of module/web/WebContainer. It adds
 * no settings of its own: the screen that hosts it configures it.
 */
public class X5WebView extends WebView {

    /**
     * Only the XML inflation constructor exists, so the view is meant to come from layouts.
     */
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
