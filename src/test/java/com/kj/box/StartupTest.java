package com.kj.box;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    @Test
    public void appStartsToSplash() {
        assertSame(RuntimeEnvironment.getApplication(), GloabApp.getInstance());
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertNotNull(splash.mStartBg);
        assertTrue(splash.findViewById(R.id.login_icon) instanceof ImageView);
        assertTrue(splash.mStartBg.isShown());
    }
}
