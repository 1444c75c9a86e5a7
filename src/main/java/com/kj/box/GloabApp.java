/*
 * Application subclass that installs MultiDex, keeps a static reference to itself for global
 * access, and on creation starts the third-party SDKs: the X5 web core, preferences, analytics,
 * routing, the rich text cache and a web view cache that serves mp3 and wav files. It also resets
 * the resource configuration to defaults. It offers an opt-in hookup that pauses and resumes
 * AudioPlayback when the app leaves or returns to the foreground.
 */
package com.kj.box;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kj.audioplayer.playback.AudioPlayback;
import com.kj.box.bean.LoginTest;
import com.kj.box.manager.ForegroundTracker;
import com.kj.box.util.AnalyticsHelper;
import com.kj.box.util.LogUtil;
import com.kj.box.util.UserPrefs;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.zzhoujay.richtext.RichText;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptor;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;
import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig;

public class GloabApp extends MultiDexApplication {

    private static GloabApp instance;
    /**
     * Written by StartActivity when its config request succeeds; that request's failure path
     * leaves it unchanged.
     */
    public LoginTest loginUser;

    public static GloabApp getInstance() {
        return instance;
    }

    /**
     * The application context, for code that has no activity at hand (e.g. toasts from the
     * WeChat pay callback).
     */
    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so getInstance() and getContext() return this object to anything the
        // following init calls reach.
        instance = this;
        initX5Sdk();
        UserPrefs.init(this);
        AnalyticsHelper.init(this);
        ARouter.init(this);
        RichText.initCacheDir(this);
        initWebViewCache();
        resetConfiguration();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files before onCreate, so startup code can load classes that
        // live in them.
        MultiDex.install(this);
    }

    /**
     * WEB缓存增强 初始化
     */
    public void initWebViewCache() {
        WebViewCacheInterceptor.Builder builder = new WebViewCacheInterceptor.Builder(this);
        builder.setDebug(true);
        builder.setAssetsDir("game");

        CacheExtensionConfig cacheExtensionConfig = new CacheExtensionConfig();
        cacheExtensionConfig.clearDiskExtension();
        cacheExtensionConfig.addExtension("mp3").addExtension("wav");

        builder.setCacheExtensionConfig(cacheExtensionConfig);

        // init takes the assets dir and extension config set on the builder above; the assets are
        // loaded after it, since initAssetsData does nothing before init.
        WebViewCacheInterceptorInst.getInstance().init(builder);
        WebViewCacheInterceptorInst.getInstance().initAssetsData();
    }

    private void initX5Sdk() {

        //x5内核初始化接口
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean isX5Core) {
                LogUtil.debugWithDefaultTag("onViewInitFinished is " + isX5Core);
            }

            @Override
            public void onCoreInitFinished() {
                LogUtil.debugWithDefaultTag("onCoreInitFinished");
            }
        };

        // The TBS listener is registered before initX5Environment, so download and install
        // progress from that call is logged.
        QbSdk.setTbsListener(new TbsListener() {

            @Override
            public void onDownloadFinish(int i) {
                LogUtil.debugWithDefaultTag("onDownloadFinish");
            }

            @Override
            public void onInstallFinish(int i) {
                LogUtil.debugWithDefaultTag("onInstallFinish");
            }

            @Override
            public void onDownloadProgress(int progress) {
                LogUtil.debugWithDefaultTag("onDownloadProgress:" + progress);
            }
        });

        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    public void resetConfiguration() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        // setToDefaults fills a blank configuration, for example a font scale of 1, and
        // updateConfiguration applies it to the app's resources, so sp text sizes are computed
        // with that scale rather than the device setting.
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
    }


    /**
     * Each call adds one more foreground listener, so calling it twice pauses and resumes twice
     * per transition. The pause or resume happens only if the game effect preference is on at the
     * moment the transition is reported.
     */
    public void initAudioPlayback() {
        ForegroundTracker.getInstance(this).addListener(new ForegroundTracker.ForegroundListener() {
            @Override
            public void onForeground() {
                if (UserPrefs.getInstance().isGameEffectOn()) {
                    AudioPlayback.resume(instance);
                }
            }

            @Override
            public void onBackground() {
                if (UserPrefs.getInstance().isGameEffectOn()) {
                    AudioPlayback.pause();
                }
            }
        });
    }
}
