package com.kj.box.start;

import com.kj.audioplayer.playback.AudioPlayback;

import org.junit.After;
import org.junit.Before;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.Driver;

/** The app against a fresh stand-in server. */
abstract class AppRun {

    Driver d;

    @Before
    public void startServer() throws IOException {
        d = Driver.start();
    }

    @After
    public void stopServer() {
        // Stops playback before the server goes, so a player left by one test does not keep
        // playing into the next.
        AudioPlayback.stop();
        d.stop();
    }

    /** Settles until the condition holds (work on other threads: downloads, the music player), or fails. */
    void await(String what, BooleanSupplier condition) {
        // At most 100 settles. A condition still false after that fails the test.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            d.settle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("never happened: " + what);
        }
    }
}
