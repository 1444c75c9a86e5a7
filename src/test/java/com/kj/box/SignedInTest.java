package com.kj.box;

import org.junit.After;
import org.junit.Before;

import java.io.IOException;

import stubserver.Driver;
import stubserver.Store;

/** A test of the app against a fresh stand-in server, with Ann signed in (a returning WeChat user). */
public abstract class SignedInTest {

    protected Driver d;
    protected Store.User ann;

    @Before
    public void startSignedIn() throws IOException {
        d = Driver.start();
        ann = d.signIn("u-ann", "Ann");
    }

    @After
    public void stopServer() {
        d.stop();
    }
}
