/*
 * Hosts the main screen: a bottom tab bar paired with a view pager whose pages come from a server
 * config. initViews starts audio playback, loads the config and reports device details. The store
 * endpoint is used when the logged-in user's getAndroid() is 1. Each onResume loads popups and
 * then either opens pending push data or schedules the update dialog. A successful config clears
 * the WebView cache on an etag change, may download new background music, saves the config and
 * builds the tabs. DownloadCompleteReceiver matches finished downloads against downloadId and
 * downloadFilePath, which downloadBackgroundMusic sets.
 */
package com.kj.box.module.main;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.kj.audioplayer.player.AudioPlayer;
import com.kj.box.GloabApp;
import com.kj.box.R;
import com.kj.box.base.BaseActivity;
import com.kj.box.bean.ActivityInfo;
import com.kj.box.bean.ConfigInfo;
import com.kj.box.bean.MainTab;
import com.kj.box.bean.NavMenuInfo;
import com.kj.box.bean.PopupInfo;
import com.kj.box.core.ActivityStackManager;
import com.kj.box.manager.UserManager;
import com.kj.box.core.network.ApiClient;
import com.kj.box.core.network.ApiService;
import com.kj.box.core.network.BaseObserver;
import com.kj.box.core.network.MessageBaseObserver;
import com.kj.box.util.AnalyticsHelper;
import com.kj.box.util.AppHelper;
import com.kj.box.util.AppUpdateUtil;
import com.kj.box.util.DeviceInfo;
import com.kj.box.util.JsonUtils;
import com.kj.box.util.LogUtil;
import com.kj.box.util.UrlSigner;
import com.kj.box.util.UserPrefs;
import com.kj.box.util.UriActions;
import com.zzhoujay.richtext.RichText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

@Route(path = "/index/main")
public class MainActivity extends BaseActivity {

    @Bind(R.id.tab_home_bottom)
    TabLayout mTabLayoutHome;
    @Bind(R.id.viewpager_home_bottom_page)
    ViewPager mViewPagerHome;
    /**
     * downloadId and downloadFilePath describe only the most recent music download. A newer
     * enqueue replaces them, so an older download's completion no longer matches in the receiver.
     */
    public long downloadId;
    public String downloadFilePath;
    /**
     * Time of the last back press that only showed the exit toast; it starts at 0.
     */
    private long lastBackPressTime;
    /**
     * Push payload as JSON taken from the launch extras, consumed and cleared on the next resume.
     */
    private String pushData;
    /**
     * Created and registered on the first resume only, then kept until onDestroy.
     */
    private DownloadCompleteReceiver downloadReceiver;

    @Override
    protected boolean isWaitingDialogEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        GloabApp.getInstance().initAudioPlayback();
        loadConfig();
        // Music is started here with whatever is already stored, and started again in the config
        // success handler after the new config is saved.
        AppHelper.playBackgroundMusic(this);
        submitDeviceInfo();
    }

    @Override
    protected void handleIntentExtras(Bundle intentExtras) {
        // Stored here and acted on in onResume, once the activity is in front.
        pushData = intentExtras.getString("push_data");
    }

    @Override
    protected View getEmptyTargetView() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to the screen, so the null check keeps the receiver from
        // being registered twice.
        if (downloadReceiver == null) {
            downloadReceiver = new DownloadCompleteReceiver();
            registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
        slidrConfig.lock();
        // Popups are fetched on every resume, so each return to this screen can show them again.
        loadPopups();
        // Push data and the update dialog exclude each other: with a pending push, no update
        // dialog is scheduled on that resume.
        if (TextUtils.isEmpty(pushData)) {
            if (maybeShowUpdateDialog()) {

            }
        } else {
            LogUtil.error(simpleName, "From push------>" + pushData);
            // The JSON must map onto ActivityInfo. Clearing pushData afterward keeps later resumes
            // from opening the same push again.
            UriActions.openActivityLink(this, new Gson().fromJson(pushData, ActivityInfo.class));
            pushData = null;
        }
    }

    /**
     * Returns false when an update dialog was scheduled and true when nothing was needed.
     */
    private boolean maybeShowUpdateDialog() {
        boolean finished = true;
        if (AppUpdateUtil.shouldShowUpdateDialog()) {
            finished = false;
            // The dialog is added one second later through the pager's handler and is skipped if
            // the activity is gone by then. Committing with state loss allowed avoids an exception
            // if state was saved in the meantime.
            mViewPagerHome.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isActivityGone()) {
                        UpdateDialogFragment fragment = new UpdateDialogFragment();
                        if (!fragment.isAdded()) {
                            getSupportFragmentManager().beginTransaction()
                                    .add(fragment, "update")
                                    .commitAllowingStateLoss();
                        }
                    }
                }
            }, 1000);
        }
        return finished;
    }

    private void setupTabs(ConfigInfo appConfig) {
        List<MainTab> tabs = new ArrayList<>();
        // One tab per navigation menu entry, in server order; an empty menu leaves the pager with
        // no pages.
        for (NavMenuInfo navMenuInfo : appConfig.getNavMenu()) {
            tabs.add(new MainTab(navMenuInfo));
        }
        MainPagerAdapter adapter = new MainPagerAdapter(this, getSupportFragmentManager(), tabs);
        mViewPagerHome.setAdapter(adapter);
        // Linking the tab layout to the pager creates one tab per page, and the loop below then
        // decorates each one.
        mTabLayoutHome.setupWithViewPager(mViewPagerHome);
        for (int i = 0; i < tabs.size(); i++) {
            TabLayout.Tab tab = mTabLayoutHome.getTabAt(i);
            // Each tab gets the custom item layout, whose image view holds the two-state icon.
            tab.setCustomView(R.layout.item_home_tab);
            final ImageView tabImage = tab.getCustomView().findViewById(R.id.tab_main_img);
            final MainTab mainTab = tabs.get(i);
            // Each tab gets its own drawable. The first image is tied to the not-selected state,
            // because the minus sign negates state_selected, and the second to the selected state.
            // The view's selected flag then picks which image draws.
            final StateListDrawable stateListDrawable = new StateListDrawable();
            // the selected image is loaded only after the normal one, then both are set together
            Glide.with(this).load(mainTab.getTabImg()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                    stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, drawable);
                    Glide.with(MainActivity.this).load(mainTab.getTabImgSelect()).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                            stateListDrawable.addState(new int[]{android.R.attr.state_selected}, drawable);
                            tabImage.setImageDrawable(stateListDrawable);
                        }
                    });
                }
            });
        }

        mTabLayoutHome.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                final View tabImage = tab.getCustomView().findViewById(R.id.tab_main_img);
                // Only the selected flag is set here; the tab layout clears it on the tab left, so
                // onTabUnselected has nothing to do.
                tabImage.setSelected(true);
                // Passing false switches pages without the sliding animation.
                mViewPagerHome.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The first page, index 0, is shown at start.
        mViewPagerHome.setCurrentItem(0);
    }

    /**
     * Chooses the config endpoint by the logged-in user: getAndroid() equal to 1 goes to
     * loadConfigFromStore, while no user or any other value uses getConfig. Both paths handle the
     * result the same way, and a failure only shows the no-network toast and builds no tabs.
     */
    public void loadConfig() {
        if (GloabApp.getInstance().loginUser != null && GloabApp.getInstance().loginUser.getAndroid() == 1) {
            loadConfigFromStore();
        } else {
            ApiClient.getInstance().createService(ApiService.class)
                    .getConfig(UserManager.getInstance().getToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<ConfigInfo>() {
                        @Override
                        protected void onSuccess(ConfigInfo appConfig) {
                            // The previous config is read before the new one is saved, so both
                            // comparisons below see the old values.
                            ConfigInfo oldConfig = UserPrefs.getInstance().getAppConfig();
                            // The WebView cache is cleared only when an old etag exists and
                            // differs from the new one, ignoring case. For example, "a1" against
                            // "A1" keeps the cache, while a new null etag clears it.
                            if (oldConfig != null && oldConfig.getCacheEtag() != null) {
                                if (!oldConfig.getCacheEtag().equalsIgnoreCase(appConfig.getCacheEtag())) {
                                    WebViewCacheInterceptorInst.getInstance().clearCache();
                                }
                            }
                            if(oldConfig != null && oldConfig.getBackgroundMusic() !=null){
                                // Music is downloaded again when its URL changes or when there is
                                // no stored URL; a config without one downloads nothing.
                                if(!oldConfig.getBackgroundMusic().equalsIgnoreCase(appConfig.getBackgroundMusic())){
                                    downloadBackgroundMusic(appConfig.getBackgroundMusic());
                                }
                            }else{
                                downloadBackgroundMusic(appConfig.getBackgroundMusic());
                            }
                            // The new config, serialized to JSON, replaces the one read above.
                            UserPrefs.getInstance().setAppConfig(JsonUtils.toJson(appConfig));
                            AppHelper.playBackgroundMusic(MainActivity.this);
                            // Tabs are built only from a successful response, once for each config
                            // that arrives.
                            setupTabs(appConfig);
                        }

                        @Override
                        protected void onFailure(int code, String message) {
                            showToastResId(R.string.common_no_network_msg);
                        }
                    });
        }

    }

    /**
     * Runs the same success flow as the default branch of loadConfig, against the store config
     * endpoint. It clears the WebView cache on an etag change, fetches music when its URL changes,
     * saves the config, starts music and builds the tabs.
     */
    public void loadConfigFromStore() {
        ApiClient.getInstance().createService(ApiService.class)
                .getStoreConfig(UserManager.getInstance().getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ConfigInfo>() {
                    @Override
                    protected void onSuccess(ConfigInfo appConfig) {
                        ConfigInfo oldConfig = UserPrefs.getInstance().getAppConfig();
                        if (oldConfig != null && oldConfig.getCacheEtag() != null) {
                            if (!oldConfig.getCacheEtag().equalsIgnoreCase(appConfig.getCacheEtag())) {
                                WebViewCacheInterceptorInst.getInstance().clearCache();
                            }
                        }
                        if(oldConfig != null && oldConfig.getBackgroundMusic() !=null){
                            // An equal URL, ignoring case, skips the download. A new null URL
                            // differs and reaches downloadBackgroundMusic, which then does
                            // nothing.
                            if(!oldConfig.getBackgroundMusic().equalsIgnoreCase(appConfig.getBackgroundMusic())){
                                downloadBackgroundMusic(appConfig.getBackgroundMusic());
                            }
                        }else{
                            downloadBackgroundMusic(appConfig.getBackgroundMusic());
                        }
                        UserPrefs.getInstance().setAppConfig(JsonUtils.toJson(appConfig));
                        AppHelper.playBackgroundMusic(MainActivity.this);
                        setupTabs(appConfig);
                    }

                    @Override
                    protected void onFailure(int code, String message) {
                        showToastResId(R.string.common_no_network_msg);
                    }
                });
    }

    /**
     * Reports device, SIM and app details, including the version code as a string, to the
     * start-config endpoint without acting on the reply. Both callbacks are empty, so the whole
     * call runs and finishes on the io scheduler.
     */
    private void submitDeviceInfo() {
        ApiClient.getInstance().createService(ApiService.class)
                .fetchStartConfig(
                        UserManager.getInstance().getToken(),
                        DeviceInfo.getDeviceUuid(),
                        "android",
                        Build.BRAND,
                        Build.MODEL,
                        Build.VERSION.RELEASE,
                        DeviceInfo.getNetworkType(),
                        DeviceInfo.getVersionName(),
                        "" + DeviceInfo.getVersionCode(),
                        AnalyticsHelper.getChannel(),
                        "",
                        DeviceInfo.getImei(),
                        DeviceInfo.getImsi(),
                        DeviceInfo.getSimSerial())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new MessageBaseObserver() {
                    @Override
                    protected void onSuccess(String message) {

                    }

                    @Override
                    protected void onFailure(String message) {

                    }
                });
    }

    /**
     * Each returned popup gets its own HomeActivityDialogFragment added under the tag "pop", so
     * several popups stack as separate dialogs. An empty list or a failure shows nothing.
     */
    private void loadPopups() {
        ApiClient.getInstance().createService(ApiService.class)
                .getPopups(UserManager.getInstance().getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<PopupInfo>>() {
                    @Override
                    protected void onSuccess(List<PopupInfo> popupInfos) {
                        for (PopupInfo popupInfo : popupInfos) {
                            HomeActivityDialogFragment fragment = HomeActivityDialogFragment.newInstance(popupInfo);
                            // STYLE_NO_TITLE with theme 0 keeps the default dialog theme and drops
                            // the title bar.
                            fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                            // Checked for each popup, since the reply can arrive after the
                            // activity is gone.
                            if (!isActivityGone()) {
                                if (!fragment.isAdded()) {
                                    getSupportFragmentManager().beginTransaction()
                                            .add(fragment, "pop")
                                            .commitAllowingStateLoss();
                                }

                            }
                        }
                    }

                    @Override
                    protected void onFailure(int code, String message) {

                    }
                });
    }

    /**
     * Downloads the background music at url into the public download folder.
     * Does nothing when the system download manager is disabled, or without a url.
     */
    public void downloadBackgroundMusic(String url) {
        if (AppHelper.isDownloadManagerEnabled(this) && !TextUtils.isEmpty(url)) {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.allowScanningByMediaScanner();
            // The download runs without a system notification.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            String publicDirectory = "/kouhongdownload/";
            // Prefixing the current time in milliseconds gives each download a distinct file name,
            // so a repeated URL does not collide with an earlier file.
            String fileName = System.currentTimeMillis() + AppUpdateUtil.getFileName(url);
            request.setDestinationInExternalPublicDir(publicDirectory, fileName);
            // The path is recorded here so the receiver can store it once this download completes.
            downloadFilePath = AppUpdateUtil.getPublicFilePath(publicDirectory, fileName);
            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            // The id returned by enqueue is the value the receiver matches against.
            downloadId = downloadManager.enqueue(request);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the single registration made in onResume.
        unregisterReceiver(downloadReceiver);
        RichText.clear(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // Two-step exit. While the check accepts lastBackPressTime, the press only shows a toast
        // and records the time. Otherwise, the press stops audio, recycles RichText and finishes
        // every activity in the stack.
        if (UrlSigner.isOlderThan2Seconds(lastBackPressTime)) {
            Toast.makeText(getApplicationContext(), R.string.exit_message, Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            AudioPlayer.stop();
            RichText.recycle();
            ActivityStackManager.getInstance().finishAll();
        }
    }

    /**
     * Handles system download completions. Only the id stored by the latest
     * downloadBackgroundMusic call counts, and a match saves that file path as the game music.
     */
    public class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                // A missing extra reads as -1, which does not match the initial downloadId of 0.
                long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (downId == downloadId) {
                    UserPrefs.getInstance().setGameMusic(downloadFilePath);
                }
            } else if (intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {

            }
        }
    }
}
