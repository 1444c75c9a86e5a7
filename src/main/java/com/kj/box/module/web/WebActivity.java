/*
 * Shows one web page in an in-app browser screen, opened through its route or through start(),
 * which puts the url and title in the intent. initWebView reads them back, wires the page client,
 * the chrome client, the JavaScript bridge and the user agent, then loads through the caching
 * interceptor. Page callbacks drive the refresh spinner and the empty view. Messages that the
 * bridge posts on EventBus come back to jsData on the main thread. A file-chooser request keeps
 * its callback in a field until onActivityResult answers it, and a long press on an image offers a
 * download.
 */
package com.kj.box.module.web;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kj.box.R;
import com.kj.box.manager.UserManager;
import com.kj.box.base.BaseActivity;
import com.kj.box.bean.WebJsData;
import com.kj.box.core.network.ApiClient;
import com.kj.box.util.AnalyticsHelper;
import com.kj.box.util.AppHelper;
import com.kj.box.util.AppUpdateUtil;
import com.kj.box.util.LogUtil;
import com.kj.box.util.UriActions;
import com.kj.box.widget.BaseWebChromeClient;
import com.kj.box.widget.CacheWebViewClient;
import com.umeng.socialize.UMShareAPI;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

@Route(path = "/browse/web")
public class WebActivity extends BaseActivity implements View.OnClickListener, BaseWebChromeClient.TitleListener,
        CacheWebViewClient.PageListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.detail_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.container)
    WebContainer mWebView;
    @Bind(R.id.tv_web_title)
    TextView tvTitle;
    @Bind(R.id.web_empty_view)
    RelativeLayout emptyview;

    /**
     * The url as given, with the token added on first launch. It is saved across recreation and
     * resolved again on each load.
     */
    private String url;
    /**
     * The last url reported as finished. It is reloaded when a chooser result arrives with no
     * pending callback.
     */
    private String finishedUrl;
    private String title;
    private BaseWebChromeClient chromeClient;
    private CacheWebViewClient webViewClient;
    /**
     * The chrome client stores the page's file-input callbacks here. onActivityResult answers and
     * clears them.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> filePathCallback;
    private WebJsBridge jsBridge;

    /**
     * Uses the same two extra keys that initWebView and onSaveInstanceState read and write.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url_string", url);
        intent.putExtra("url_title", title);
        context.startActivity(intent);
    }

    @Override
    protected boolean isWaitingDialogEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; jsData receives nothing outside that span.
        EventBus.getDefault().register(this);
        initWebView(savedInstanceState);
        // The pull gesture stays off; the layout only shows the loading spinner driven by the page
        // callbacks.
        mSwipeRefreshLayout.setEnabled(false);
        mToolbar.setTitle("");
        // The navigation icon goes through onClick to onBackPressed, so it steps back in web
        // history before it leaves.
        mToolbar.setNavigationOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {

    }

    /**
     * Only url and title are kept. On recreation initWebView reads them back without calling
     * appendUserToken, since the saved url already carries any token added on first launch.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url_string", url);
        outState.putString("url_title", title);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected View getEmptyTargetView() {
        return emptyview;
    }

    private void initWebView(Bundle savedInstanceState) {
        webViewClient = new CacheWebViewClient(this);
        // Both file-chooser hooks store the page's callback and start a picker with request code
        // 1, the only code onActivityResult handles.
        chromeClient = new BaseWebChromeClient(this) {
            @Override
            public void startFileChooserForLollipop(ValueCallback<Uri[]> filePathCallback,
                                                    WebChromeClient.FileChooserParams fileChooserParams) {
                WebActivity.this.filePathCallback = filePathCallback;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Intent intent = fileChooserParams.createIntent();
                    startActivityForResult(intent, 1);
                }
            }

            @Override
            public void startFileChooserForPreVersion(ValueCallback<Uri> uploadMessage, String acceptType) {
                WebActivity.this.uploadMessage = uploadMessage;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType(TextUtils.isEmpty(acceptType) ? "image/*" : acceptType);
                startActivityForResult(Intent.createChooser(i, getString(R.string.app_name)), 1);
            }
        };

        // A null bundle means a fresh launch, so the values come from the intent. With no extras,
        // url stays null and loadUrl loads nothing.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                url = extras.getString("url_string");
                title = extras.getString("url_title");
                appendUserToken();
            }
        } else {
            url = savedInstanceState.getString("url_string");
            title = savedInstanceState.getString("url_title");
            LogUtil.error(simpleName, "no Refactored url:" + url);
        }
        tvTitle.setText(title);

        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(chromeClient);
        mWebView.getSettings().setAllowFileAccess(true);
        jsBridge = new WebJsBridge();
        // The page reaches the bridge as window.android. Its methods act only while the bridge's
        // pageUrl is a server url.
        mWebView.addJavascriptInterface(jsBridge, "android");
        // Adds a fixed marker, the channel and the version code to the default agent, with no
        // space before the marker. With channel "x" and version 12 the agent ends in " cs_x_ce
        // vs_12_ve".
        mWebView.getSettings().setUserAgentString(mWebView.getSettings().getUserAgentString()
                + "webview.lipstick.swkj.android"
                + " cs_" + AnalyticsHelper.getChannel() + "_ce"
                + " vs_" + AppUpdateUtil.getVersionCode() + "_ve");
        // Long presses on the web view reach onCreateContextMenu.
        registerForContextMenu(mWebView);
        loadUrl();
    }

    /**
     * Gives the resolved url to the bridge before loading, so the bridge judges calls by the page
     * being loaded. It is also the retry action set on the empty view.
     */
    private void loadUrl() {
        if (!TextUtils.isEmpty(url)) {
            String pageUrl = ApiClient.resolveUrl(url);
            jsBridge.setPageUrl(pageUrl);
            WebViewCacheInterceptorInst.getInstance().loadUrl(mWebView, pageUrl);
        }
    }

    /**
     * Loads the url the page client last reported, without resolving it through ApiClient.
     */
    private void loadFinishedUrl() {
        if (!TextUtils.isEmpty(finishedUrl)) {
            WebViewCacheInterceptorInst.getInstance().loadUrl(mWebView, finishedUrl);
        }
    }

    /**
     * Adds the token as the t parameter only when logged in, for a server url, and when "t="
     * appears nowhere yet. A url ending "?b=1" gets "&t=" plus the token, one with no "?" gets
     * "?t=" plus the token, and one holding "st=1" is left alone.
     */
    private void appendUserToken() {
        // The token goes to the app's own server only.
        if (UserManager.getInstance().isLoggedIn() && ApiClient.isServerUrl(url) && !url.contains("t=")) {
            if (url.contains("?"))
                url += "&t=" + UserManager.getInstance().getToken();
            else
                url += "?t=" + UserManager.getInstance().getToken();
        }
        LogUtil.error(simpleName, "Refactored url:" + url);
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    public void onTitleChanged(String title, String url) {
    }

    @Override
    public void onPageStart(String url) {
        // The bridge is updated before the activity check, so it follows navigation even while the
        // screen is closing.
        jsBridge.setPageUrl(url);
        if (isActivityGone() || mSwipeRefreshLayout == null) {
            return;
        }
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onError(int errorCode, String description) {
        if (isActivityGone()) {
            return;
        }
        // After 300 ms the empty view's retry is set to loadUrl. That reloads the starting url,
        // not the failing page. The spinner stops at once.
        emptyview.postDelayed(new Runnable() {
            @Override
            public void run() {
                setEmptyRetryListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadUrl();
                    }
                });
            }
        }, 300);

        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onPageFinish(String url) {
        if (isActivityGone()) {
            return;
        }
        // A finished load hides any empty view left by an earlier error and records the url for
        // loadFinishedUrl.
        hideEmptyView();
        finishedUrl = url;
        mSwipeRefreshLayout.setRefreshing(false);
        LogUtil.error(simpleName, "UA:" + mWebView.getSettings().getUserAgentString());
    }

    /**
     * Walks back through web history first; the activity closes only when there is none.
     */
    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Runs on the main thread for each WebJsData the bridge posts. Every registered WebActivity
     * receives it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jsData(WebJsData obj) {
        UriActions.handleWebJsData(this, obj);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The share library sees every result first; after that only request code 1, the file
        // chooser, goes on.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        if (requestCode != 1) {
            return;
        }
        switch (resultCode) {
            case RESULT_OK:
                if (data == null) {
                    LogUtil.error("FileChooser", "Cancel choose");
                    // Select nothing: the page hears that nothing was chosen.
                    if (filePathCallback != null) filePathCallback.onReceiveValue(null);
                    if (uploadMessage != null) uploadMessage.onReceiveValue(null);
                    // Both callbacks are cleared even if only one was pending, so the next request
                    // starts with none left over.
                    uploadMessage = null;
                    filePathCallback = null;
                } else {
                    // Before Lollipop only uploadMessage is answered. On KitKat the picker's uri
                    // is turned into a file path and then a file uri; otherwise it is passed on as
                    // is.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        if (uploadMessage != null) {
                            Uri dataUri;
                            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                                String filePath = UriActions.getFilePathFromUri(this, data.getData());
                                dataUri = Uri.fromFile(new File(filePath));
                            } else {
                                dataUri = data.getData();
                            }
                            uploadMessage.onReceiveValue(dataUri);
                            uploadMessage = null;
                        }
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (filePathCallback != null) {
                            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                            filePathCallback = null;
                        } else {
                            loadFinishedUrl();
                        }
                    }
                }
                break;
            // Any result code other than RESULT_OK counts as a cancel.
            default:
                // Cancelled: the page hears that nothing was chosen.
                if (filePathCallback != null) filePathCallback.onReceiveValue(null);
                if (uploadMessage != null) uploadMessage.onReceiveValue(null);
                filePathCallback = null;
                uploadMessage = null;
                break;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The hit test of the last touch decides the menu: only images and linked images get the
        // download item.
        final WebView.HitTestResult result = mWebView.getHitTestResult();
        if (result.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            menu.setHeaderTitle(R.string.web_menu_title);
            menu.add(Menu.NONE, 1, Menu.NONE, R.string.web_menu_1).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    final String imgUrl = result.getExtra();
                    // Needs a valid url and an enabled download manager; otherwise a failure toast
                    // is shown and nothing is queued.
                    if (!URLUtil.isValidUrl(imgUrl) || !AppHelper.isDownloadManagerEnabled(WebActivity.this)) {
                        Toast.makeText(WebActivity.this, R.string.web_download_fail, Toast.LENGTH_LONG).show();
                    } else {
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(imgUrl));
                        request.allowScanningByMediaScanner();
                        // The file is named by the current time in milliseconds. A url ending
                        // "png" gets a .png name, and any other, such as one ending ".webp", gets
                        // .jpg.
                        String filename = System.currentTimeMillis() + ".jpg";
                        if (imgUrl.endsWith("png"))
                            filename = System.currentTimeMillis() + ".png";
                        // Saves into a fixed folder of public external storage. The success toast
                        // means the request was queued, not that the file arrived.
                        request.setDestinationInExternalPublicDir("/kouhongdownload/",
                                filename);
                        final DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                        dm.enqueue(request);
                        Toast.makeText(WebActivity.this, R.string.web_download_suc, Toast.LENGTH_LONG).show();
                    }
                    // Returning false lets the menu's default handling go on after this listener.
                    return false;
                }
            });
        }
    }

}
