package com.kj.box;

import android.support.v4.content.FileProvider;

import com.kj.box.manager.ForegroundTracker;
import com.kj.box.manager.MessageDispatcher;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * Test application (robolectric.properties: application=com.kj.box.TestApp).
 * ARouter keeps static state (hasInit, the Application, route tables) in classes of the Robolectric sandbox, which
 * is reused across test classes: without this reset the next test's GloabApp.onCreate() skips ARouter.init() and
 * navigation() starts activities on the previous test's Application. The app's own singletons that hold an
 * Application (ForegroundTracker, MessageDispatcher), FileProvider's path cache and the WeChat profile handed to
 * the sign-in stand-in start over too, and the event bus drops the sticky events (a box room) of earlier tests.
 */
public class TestApp extends GloabApp {
    @Override
    public void onCreate() {
        // All resets run before super.onCreate(), which would otherwise start from the previous
        // test's state.
        resetARouter();
        ReflectionHelpers.setStaticField(ForegroundTracker.class, "instance", null);
        ReflectionHelpers.setStaticField(MessageDispatcher.class, "instance", null);
        // Cleared in place: the map object stays, only its entries go.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        UMShareAPI.setWeChatProfile(null);
        EventBus.getDefault().removeAllStickyEvents();
        super.onCreate();
    }

    static void resetARouter() {
        try {
            Class<?> outer = Class.forName("com.alibaba.android.arouter.launcher.ARouter");
            Class<?> inner = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
            ReflectionHelpers.setStaticField(outer, "hasInit", false);
            // ARouter and _ARouter each carry a hasInit flag; both are cleared.
            ReflectionHelpers.setStaticField(inner, "hasInit", false);
            ReflectionHelpers.setStaticField(inner, "mContext", null);
            ReflectionHelpers.setStaticField(inner, "interceptorService", null);
            // Empties the route tables so they are loaded again on init.
            ReflectionHelpers.callStaticMethod(Class.forName("com.alibaba.android.arouter.core.Warehouse"), "clear");
        } catch (ClassNotFoundException e) {
            // A missing ARouter class fails the app start at once instead of leaving old state
            // behind.
            throw new IllegalStateException(e);
        }
    }
}
