package com.kj.box.start;

import android.support.v4.content.FileProvider;

import com.kj.audioplayer.playback.AudioPlayback;
import com.kj.box.manager.ForegroundTracker;
import com.kj.box.manager.MessageDispatcher;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Before;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.Driver;

/** The app against a fresh stand-in server; singletons that hold the previous test's Application start over. */
abstract class AppRun {

    Driver d;

    @Before
    public void startServer() throws IOException {
        ReflectionHelpers.setStaticField(ForegroundTracker.class, "instance", null);
        ReflectionHelpers.setStaticField(MessageDispatcher.class, "instance", null);
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        UMShareAPI.setWeChatProfile(null);
        d = Driver.start();
    }

    @After
    public void stopServer() {
        AudioPlayback.stop();
        d.stop();
    }

    /** Settles until the condition holds (work on other threads: downloads, the music player), or fails. */
    void await(String what, BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            d.settle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("never happened: " + what);
        }
    }
}
