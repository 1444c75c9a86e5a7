package com.kj.box.widget;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * The Tencent X5 twin of BaseWebChromeClient: passes each page title on to a TitleListener.
 */
public class CustomWebChromeClient extends WebChromeClient {

    private TitleListener listener;

    public CustomWebChromeClient(TitleListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Sends the WebView's current URL with the title, so a listener can tell which page it
        // belongs to. listener must not be null.
        listener.onTitleReceived(view.getUrl(), title);
    }

    public interface TitleListener {
        void onTitleReceived(String url, String title);
    }
}
