package com.kj.box;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.Driver;
import stubserver.Store;

/** A test of the app against a fresh stand-in server, with Ann signed in (a returning WeChat user). */
public abstract class SignedInTest {

    protected Driver d;
    protected Store.User ann;
    /** What the app's request callbacks threw (on a phone, a crash): RxJava hands it on here, not to the thread. */
    protected final List<Throwable> crashes = new CopyOnWriteArrayList<>();

    @Before
    public void startSignedIn() throws IOException {
        // Set before the server starts and Ann signs in, so errors from the very first requests
        // are caught too.
        RxJavaPlugins.setErrorHandler(crashes::add);
        d = Driver.start();
        ann = d.signIn("u-ann", "Ann");
    }

    @After
    public void stopServer() {
        d.stop();
        // Null restores RxJava's default error handling for tests that do not extend this class.
        RxJavaPlugins.setErrorHandler(null);
    }
}
