/*
 * Robolectric tests for three pieces of shared core code. The first feeds server envelopes parsed
 * with Gson, and a network error, into a recording BaseObserver and checks which callback fires
 * and with what values. The second stores a token and user info through UserManager, re-reads the
 * preferences to show they persist, then logs out. The third sends route paths, web addresses, a
 * custom-scheme URI and an empty string through UriActions and checks which activity, if any, is
 * started.
 */
package com.kj.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kj.box.bean.BaseData;
import com.kj.box.bean.UserInfo;
import com.kj.box.core.network.BaseObserver;
import com.kj.box.manager.UserManager;
import com.kj.box.module.mine.address.AddressManageActivity;
import com.kj.box.module.mine.setting.SettingActivity;
import com.kj.box.module.web.WebActivity;
import com.kj.box.util.UriActions;
import com.kj.box.util.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/** Rules the shared core rests on: the server envelope, the stored login, and link kinds. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    /** Records what a BaseObserver hands on. */
    static class Recorder extends BaseObserver<UserInfo> {
        UserInfo data;
        /**
         * Starts at Integer.MIN_VALUE so a test can tell that onFailure was never called; the
         * success case checks for exactly this value.
         */
        int code = Integer.MIN_VALUE;
        String message;

        @Override
        protected void onSuccess(UserInfo data) {
            this.data = data;
        }

        @Override
        protected void onFailure(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    /**
     * The anonymous TypeToken keeps the UserInfo type argument, so Gson builds a UserInfo for the
     * data field instead of a generic map.
     */
    private static BaseData<UserInfo> envelope(String json) {
        return new Gson().fromJson(json, new TypeToken<BaseData<UserInfo>>() { }.getType());
    }

    @Test
    public void observerSplitsEnvelopeIntoSuccessAndFailure() {
        Recorder ok = new Recorder();
        ok.onNext(envelope("{\"code\":0,\"msg\":\"\",\"data\":{\"id\":\"7\",\"nickname\":\"Ann\"}}"));
        assertEquals("Ann", ok.data.nickname);
        assertEquals(Integer.MIN_VALUE, ok.code);

        Recorder refused = new Recorder();
        // The non-zero code 100 sends the envelope to onFailure, with msg as the message, and
        // onSuccess is never called.
        refused.onNext(envelope("{\"code\":100,\"msg\":\"coins\",\"data\":null}"));
        assertNull(refused.data);
        assertEquals(100, refused.code);
        assertEquals("coins", refused.message);

        Recorder offline = new Recorder();
        // An IOException passed to onError ends in onFailure with NETWORK_ERROR and the app's
        // no-network string, not with the exception's own message.
        offline.onError(new IOException("no route"));
        assertEquals(BaseObserver.NETWORK_ERROR, offline.code);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.common_no_network_msg), offline.message);
    }

    @Test
    public void tokenAndUserOutliveTheProcessAndLogoutClearsThem() {
        UserManager.getInstance().setToken("tok-1");
        UserManager.getInstance().saveUserInfo("{\"id\":\"42\",\"nickname\":\"Bo\"}");
        // a new process reads the same preferences
        UserPrefs.init(RuntimeEnvironment.getApplication());
        // These checks pass only if the token and user info were written to the preferences, not
        // just held in memory.
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertEquals("tok-1", UserManager.getInstance().getToken());
        assertEquals("42", UserManager.getInstance().getUserId());

        UserManager.getInstance().logout();
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertNull(UserManager.getInstance().getUserId());
    }

    @Test
    public void linksOpenRoutesWithARouterAndWebAddressesInWebActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        UriActions.openDeepLink(activity, "/user/setting");
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), route.getComponent().getClassName());

        UriActions.openDeepLink(activity, "http://app-api.example/page/help.html");
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The web address reaches WebActivity unchanged, under the "url_string" extra.
        assertEquals("http://app-api.example/page/help.html", web.getStringExtra("url_string"));

        // a URI whose path is a route: its query becomes the route's typed extras
        UriActions.openDeepLink(activity, "kj://app/user/address?isSelect=true");
        Intent typed = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddressManageActivity.class.getName(), typed.getComponent().getClassName());
        assertTrue(typed.getBooleanExtra("isSelect", false));

        // getNextStartedActivity removes each intent it returns, and the three earlier ones were
        // already taken, so null here shows the empty string started nothing.
        UriActions.openDeepLink(activity, "");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
