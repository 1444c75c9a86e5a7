/*
 * Shows a game web page in an X5 WebView and starts a game for a goods id through the presenter. A
 * WebJsData event of type 10005 asks the presenter to load the game. It answers with
 * onGameInfoLoaded, which loads the returned URL with the token appended, or with
 * onGameStartFailed. On failure code 100, pay options come from the route extra or from
 * loadPayData, and then a pay dialog opens. A pay click records pendingGoodsId, and a successful
 * PayResult event retries loadGame with it.
 */
package com.kj.box.module.Shoot.game;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.kj.box.R;
import com.kj.box.manager.UserManager;
import com.kj.box.base.MvpActivity;
import com.kj.box.base.MvpPresenter;
import com.kj.box.bean.GameStartInfo;
import com.kj.box.core.network.ApiClient;
import com.kj.box.bean.PayOptionInfo;
import com.kj.box.bean.PayResult;
import com.kj.box.bean.WebJsData;
import com.kj.box.module.Shoot.pay.PayDialogFragment;
import com.kj.box.module.web.WebJsBridge;
import com.kj.box.util.AnalyticsHelper;
import com.kj.box.util.AppUpdateUtil;
import com.kj.box.util.LogUtil;
import com.kj.box.util.UriActions;
import com.kj.box.util.UrlSigner;
import com.kj.box.widget.CustomWebChromeClient;
import com.kj.box.widget.TencentWebViewClient;
import com.kj.box.widget.X5WebView;
import com.tencent.smtt.sdk.WebSettings;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/index/game")
public class GameActivity extends MvpActivity implements View.OnClickListener,GameContract.View2,CustomWebChromeClient.TitleListener,
        TencentWebViewClient.PageListener {
    @Bind(R.id.container)
    X5WebView mWebView;
    @Bind(R.id.web_empty_view)
    RelativeLayout emptyView;
    @Bind(R.id.loading_layout)
    RelativeLayout loadingLayout;
    /**
     * Injected by ARouter in initViews, then replaced by the game URL in onGameInfoLoaded;
     * appendTokenToUrl may add a t= token to it.
     */
    @Autowired(name = "url")
    String url;
    @Autowired(name = "goodsid")
    String goodsId;

    /**
     * When null, a code-100 failure fetches options through the presenter first; after a
     * successful fetch the list is kept and reused for later dialogs.
     */
    @Autowired(name = "payopinion") ArrayList<PayOptionInfo> payOptions;

    private TencentWebViewClient webViewClient;
    private CustomWebChromeClient webChromeClient;
    private WebJsBridge jsBridge;

    /**
     * Time of the last accepted start request, passed to UrlSigner.isOlderThan1Second to reject
     * quick repeats; it is updated only when a request goes through.
     */
    public long lastClickTime;
    /**
     * Goods id picked in the pay dialog; a successful PayResult retries loadGame with it, and it
     * is cleared when a game URL loads or a payment result is not a success.
     */
    private String pendingGoodsId;
    @Override
    protected boolean isWaitingDialogEnabled() {return true;}

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Injection has to come before initWebView, because loadGameUrl reads url.
        ARouter.getInstance().inject(this);
        // Registration lets jsData and payResult receive events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initWebView(savedInstanceState);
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
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {

    }

    @Override
    protected View getEmptyTargetView() {
        return emptyView;
    }

    private void initWebView(Bundle savedInstanceState) {
        webViewClient = new TencentWebViewClient(this);
        webChromeClient = new CustomWebChromeClient(this);
        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        jsBridge = new WebJsBridge();
        // Page scripts reach jsBridge under the name "android".
        mWebView.addJavascriptInterface(jsBridge, "android");
        // Appended straight onto the existing UA with no leading space; for example, channel X and
        // version code 12 add "webview.lipstick.swkj.android cs_X_ce vs_12_ve".
        mWebView.getSettings().setUserAgentString(mWebView.getSettings().getUserAgentString()
                        + "webview.lipstick.swkj.android "
                        + "cs_" + AnalyticsHelper.getChannel() + "_ce "
                        + "vs_" + AppUpdateUtil.getVersionCode() + "_ve"
        );
        mWebView.getSettings().setJavaScriptEnabled(true);
        // no cache
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        // Returning true consumes the long press, so the WebView's default long-press handling
        // does not run.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });

        registerForContextMenu(mWebView);

        // The token has to be on url before loadGameUrl loads it.
        appendTokenToUrl();

        loadGameUrl();
    }

    public void loadGameUrl() {
        // The bridge gets the page URL before loading starts; onPageStarted then updates it for
        // each later navigation.
        jsBridge.setPageUrl(url);
        mWebView.loadUrl(url);
    }
    /**
     * Adds the login token as t= only when the user is logged in, ApiClient.isServerUrl accepts
     * url and no "t=" substring is present. It uses ? or & depending on whether url already has a
     * "?". For example, .../play becomes .../play?t=TOKEN, and .../play?a=1 becomes
     * .../play?a=1&t=TOKEN.
     */
    private void appendTokenToUrl() {
        // append token here, for the app's own server only
        if (UserManager.getInstance().isLoggedIn() && ApiClient.isServerUrl(url) && !url.contains("t=")) {
            if (url.contains("?")) {
                url += "&t=" + UserManager.getInstance().getToken();
            } else {
                url += "?t=" + UserManager.getInstance().getToken();
            }
        }
        LogUtil.error(simpleName, "Refactored url:" + url);
    }

    @Override
    @NonNull
    protected MvpPresenter createPresenter() {
        return newPresenter();
    }

    @NonNull
    public GameContract.Presenter newPresenter() {
        return new GamePresenterImpl();
    }
    @Override
    public void onClick(View v) {

    }


    @Override
    public void onTitleReceived(String url, String title) {
    }

    @Override
    public void onPageStarted(String url) {
        jsBridge.setPageUrl(url);
        // isActivityGone guards page callbacks that arrive while the activity is going away.
        if (!isActivityGone())
            loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageError(int errorCode, String description) {
        // show error page
        if (!isActivityGone()) {
            // After 300 ms a retry listener is set on the empty view, and it reloads the current
            // url; the loading overlay is hidden at once.
            emptyView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setEmptyRetryListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadGameUrl();
                        }
                    });
                }
            }, 300);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageFinished(String url) {
        if (!isActivityGone()) {
            // A finished load hides any error view left by an earlier failed attempt.
            hideEmptyView();
            loadingLayout.setVisibility(View.GONE);
            LogUtil.error(simpleName, "UA:" + mWebView.getSettings().getUserAgentString());
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jsData(WebJsData data) {
        // Type 10005 starts the game for the routed goods id; every other type goes to UriActions.
        if (data.getType() == 10005) {
            // With an empty goods id, the game_noid toast is shown and no request is made.
            if (!TextUtils.isEmpty(goodsId)) {
                if (UrlSigner.isOlderThan1Second(lastClickTime)) {
                    lastClickTime = System.currentTimeMillis();
                    ((GameContract.Presenter) getPresenter()).loadGame(goodsId);
                } else {
                    showToastResId(R.string.error_click_quick);
                }
            } else {
                showToastResId(R.string.game_noid);
            }
        }else {
            UriActions.handleWebJsData(GameActivity.this,data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResult(PayResult result) {
        // User info is refreshed after every payment result; only a success with a pending goods
        // id retries the game start.
        UserManager.getInstance().refreshUserInfo();
        if (result.isSuc() && !TextUtils.isEmpty(pendingGoodsId)) {
            ((GameContract.Presenter) getPresenter()).loadGame(pendingGoodsId);
        } else {
            pendingGoodsId = null;
        }
    }
    //获取游戏页面地址
    @Override
    public void onGameInfoLoaded(GameStartInfo gameStartInfo) {
        UserManager.getInstance().refreshUserInfo();
        hideWaitingDialog();
        pendingGoodsId = null;
        // The server's game URL replaces the current one, gets the token through appendTokenToUrl,
        // and is then loaded.
        url = gameStartInfo.getGameUrl();
        appendTokenToUrl();
        loadGameUrl();
    }

    @Override
    public void onGameStartFailed(String goodsId, int code, String msg) {
        UserManager.getInstance().refreshUserInfo();
        // Code 100 shows the error_no_money toast and then opens the pay dialog, fetching options
        // first if none are held; any other code shows the server message.
        if (code == 100) {
            showToastResId(R.string.error_no_money);
            if (payOptions != null) {
                showPayDialog(goodsId);
            } else {
                ((GameContract.Presenter) getPresenter()).loadPayData(goodsId);
            }
        } else {
            showToast(msg);
        }
        // The waiting dialog is hidden on both branches.
        hideWaitingDialog();
    }

    @Override
    public void onPayOptionsLoaded(String goodsId, boolean isSuc, List<PayOptionInfo> options, String msg) {
        if (isSuc) {
            // The options are copied into a new ArrayList because the field's type is ArrayList
            // while the callback gives a List.
            payOptions = new ArrayList<>();
            payOptions.addAll(options);
            showPayDialog(goodsId);
        } else {
            showToast(msg);
        }
    }
    /**
     * Does nothing while payOptions is null, so the caller has to load the options first.
     */
    public void showPayDialog(final String goodsId) {
        if (payOptions != null) {
            PayDialogFragment fragment = PayDialogFragment.newInstance(payOptions, goodsId);
            fragment.setPayClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click only records the goods id; the retry waits for a successful
                    // PayResult event.
                    pendingGoodsId = goodsId;
                }
            });
            if (!fragment.isAdded()) {
                // commitAllowingStateLoss lets the add go through even after the activity's state
                // is saved, at the cost of the dialog not being restored.
                getSupportFragmentManager().beginTransaction().add(fragment, "pay").commitAllowingStateLoss();
            }
        }
    }

}
