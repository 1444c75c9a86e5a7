package com.kj.box;

import org.robolectric.util.ReflectionHelpers;

/**
 * Test application (robolectric.properties: application=com.kj.box.TestApp).
 * ARouter keeps static state (hasInit, the Application, route tables) in classes of the Robolectric sandbox, which
 * is reused across test classes: without this reset the next test's GloabApp.onCreate() skips ARouter.init() and
 * navigation() starts activities on the previous test's Application.
 */
public class TestApp extends GloabApp {
    @Override
    public void onCreate() {
        resetARouter();
        super.onCreate();
    }

    static void resetARouter() {
        try {
            Class<?> outer = Class.forName("com.alibaba.android.arouter.launcher.ARouter");
            Class<?> inner = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
            ReflectionHelpers.setStaticField(outer, "hasInit", false);
            ReflectionHelpers.setStaticField(inner, "hasInit", false);
            ReflectionHelpers.setStaticField(inner, "mContext", null);
            ReflectionHelpers.setStaticField(inner, "interceptorService", null);
            ReflectionHelpers.callStaticMethod(Class.forName("com.alibaba.android.arouter.core.Warehouse"), "clear");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
