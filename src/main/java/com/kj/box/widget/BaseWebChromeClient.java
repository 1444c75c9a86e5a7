package com.kj.box.widget;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * Passes page titles to a TitleListener and routes file chooser requests to hooks that subclasses
 * override.
 */
public class BaseWebChromeClient extends WebChromeClient {

    public TitleListener mListener;

    public BaseWebChromeClient(TitleListener listener) {
        // Must not be null; onReceivedTitle calls it without a check.
        mListener = listener;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        mListener.onTitleChanged(view.getUrl(), title);

    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Re-applied on every progress update, not only once per page.
        CrashReport.setJavascriptMonitor(view, true);
        super.onProgressChanged(view, newProgress);
    }

    /**
     * Tell the client to open a file chooser.
     *
     * @param uploadMsg
     */
    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {
        startFileChooserForLollipop(uploadMsg, fileChooserParams);
        // Returning true means the app owns uploadMsg. A subclass must eventually give it a value,
        // null to cancel, or the page gets no further choosers.
        return true;
    }

    // Hook for subclasses; does nothing by default.
    public void startFileChooserForLollipop(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams params) {

    }

    // Hook for subclasses; does nothing by default.
    public void startFileChooserForPreVersion(ValueCallback<Uri> uploadMsg, String acceptType) {

    }

    /**
     * Legacy file chooser callback, forwarded to startFileChooserForPreVersion.
     *
     * @param uploadMsg
     * @param acceptType
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        // These have no @Override; older WebViews call them by name, so the signatures must not
        // change.
        startFileChooserForPreVersion(uploadMsg, acceptType);
    }

    /**
     * Legacy file chooser callback, forwarded with an empty accept type.
     *
     * @param uploadMsg
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        startFileChooserForPreVersion(uploadMsg, "");
    }

    /**
     * Legacy file chooser callback; the capture value is ignored.
     *
     * @param uploadMsg
     * @param acceptType
     * @param capture
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        startFileChooserForPreVersion(uploadMsg, acceptType);
    }


    public interface TitleListener {
        void onTitleChanged(String url, String title);
    }

}
