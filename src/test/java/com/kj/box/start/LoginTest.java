/*
 * Tests signing in: WeChat login, the test login behind the phone button, binding a phone by SMS
 * code, and the agreement page. openLogin() grants two permissions, launches the splash, advances
 * the clock 2500 ms and takes the login screen the splash opened. The WeChat tests set the profile
 * the share SDK will return before tapping login. The test-login tests set the server's switch
 * file flag android=1 before openLogin(), since the phone button stays hidden without it. The bind
 * tests sign in through the driver and open the bind screen by route. Checks read the app side
 * (toasts, UserManager, the next screen) as well as the server's store and its list of calls.
 */
package com.kj.box.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kj.box.R;
import com.kj.box.StartActivity;
import com.kj.box.manager.UserManager;
import com.kj.box.module.login.LoginActivity;
import com.kj.box.module.login.LoginForTestActivity;
import com.kj.box.module.login.PhoneWeChatActivity;
import com.kj.box.module.main.MainActivity;
import com.kj.box.module.web.WebActivity;
import com.umeng.socialize.UMShareAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import stubserver.CoreApi;
import stubserver.Driver;
import stubserver.Store;

/** Jobs 4-7: WeChat login, the review-mode test login, binding a phone and the user agreement. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppRun {

    /** The splash of a first start, which goes to the login screen. */
    private LoginActivity openLogin() {
        // Both permissions are granted before launch; the splash is then expected to reach the
        // login screen within the 2500 ms advanced below.
        Driver.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Activity splash = d.launch(StartActivity.class);
        d.advance(2500);
        return (LoginActivity) d.next(splash);
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Job 4: WeChat sign-in makes the server's user and opens the main screen signed in as them. */
    @Test
    public void weChatLoginOpensMainScreenAsTheServersUser() {
        Map<String, String> profile = new HashMap<>();
        // The server finds or creates its user by this unionid; the lookup below filters on the
        // same value.
        profile.put("unionid", "u-ann");
        profile.put("screen_name", "Ann");
        UMShareAPI.setWeChatProfile(profile);
        LoginActivity login = openLogin();
        // Without the switch flag the phone login button is hidden.
        assertEquals(View.GONE, login.findViewById(R.id.login_with_phone).getVisibility());

        login.findViewById(R.id.login_btn).performClick();
        d.settle();
        assertEquals("登录成功", Driver.toast());
        // get() throws if the server made no user with this unionid.
        Store.User ann = d.server.store.users().stream().filter(u -> u.unionid.equals("u-ann")).findFirst().get();
        assertEquals("Ann", ann.nickname);
        assertEquals(ann.token, UserManager.getInstance().getToken());
        assertEquals("Ann", UserManager.getInstance().getUserInfo().nickname);
        assertTrue(d.next(login) instanceof MainActivity);
    }

    /** Login fails with nobody signed in to WeChat, and when the server refuses the profile. */
    @Test
    public void loginFailsWithoutWeChatUserAndOnServerRefusal() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.login_btn).performClick();
        d.settle();
        assertEquals("登录失败", Driver.toast());
        // With no WeChat profile set, login fails in the app before any request is sent.
        assertFalse(d.server.calls.stream().anyMatch(c -> c.startsWith("POST /user/login_wechat")));

        // a profile without its unionid is refused
        Map<String, String> profile = new HashMap<>();
        // This profile has a name but no unionid. The request goes out (checked below), the server
        // refuses it, nobody is signed in and no screen opens.
        profile.put("screen_name", "Ann");
        UMShareAPI.setWeChatProfile(profile);
        login.findViewById(R.id.login_btn).performClick();
        d.settle();
        assertTrue(d.server.calls.stream().anyMatch(c -> c.startsWith("POST /user/login_wechat")));
        assertEquals("登录失败", Driver.toast());
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertNull(d.next(login));
    }

    /** Job 5: in review mode the test login signs in with the guest token under the phone as name. */
    @Test
    public void reviewModeTestLoginSignsInAsGuest() {
        // Set before openLogin() so the flag is already in place when the app reads the switch
        // file.
        CoreApi.switchFile(d.server).android = 1;
        LoginActivity login = openLogin();
        login.findViewById(R.id.login_with_phone).performClick();
        Activity test = d.next(login);
        assertTrue(test instanceof LoginForTestActivity);

        type(test, R.id.user_mobile, "10000000000");
        type(test, R.id.verify_code, "TEST_PASSWORD");
        test.findViewById(R.id.confirm).performClick();
        d.advance(600);
        assertEquals("登录成功", Driver.toast());
        // The test login takes the switch file's guest token, and the typed phone becomes the
        // nickname.
        assertEquals(CoreApi.switchFile(d.server).guestToken, UserManager.getInstance().getToken());
        assertEquals("10000000000", UserManager.getInstance().getUserInfo().nickname);
        assertTrue(d.next(test) instanceof MainActivity);
        // After this login the app also asks for the store config.
        assertTrue(d.server.calls.stream().anyMatch(c -> c.startsWith("GET /app/store_config")));
    }

    /** The test login refuses an unknown phone and code until they are registered. */
    @Test
    public void testLoginRefusesUnknownUserUntilRegistered() {
        CoreApi.switchFile(d.server).android = 1;
        LoginActivity login = openLogin();
        login.findViewById(R.id.login_with_phone).performClick();
        Activity test = d.next(login);
        type(test, R.id.user_mobile, "13800000000");
        type(test, R.id.verify_code, "abcd");
        test.findViewById(R.id.confirm).performClick();
        d.advance(600);
        // The pair 13800000000/abcd is not yet known, so it is refused and nothing is signed in.
        assertEquals("手机号或验证码错误", Driver.toast());
        assertFalse(UserManager.getInstance().isLoggedIn());

        // Register takes the same typed phone and code, then signs in with the phone as the
        // nickname.
        test.findViewById(R.id.register).performClick();
        d.settle();
        assertEquals("13800000000", UserManager.getInstance().getUserInfo().nickname);
        assertTrue(d.next(test) instanceof MainActivity);
    }

    /** Job 6: /user/account type 1 binds the phone with the code the server sent. */
    @Test
    public void bindPhoneWithSmsCode() {
        // Creates the server user and signs the app in as them.
        Store.User ann = d.signIn("u-ann", "Ann");
        Activity bind = openBindPhone();
        assertEquals("绑定手机号", ((TextView) bind.findViewById(R.id.title)).getText().toString());
        type(bind, R.id.user_mobile, "13912345678");
        bind.findViewById(R.id.get_verify_code).performClick();
        d.settle();
        assertEquals("验证码已发送", Driver.toast());

        // The code is read from the server's captcha map for this phone, so it is exactly the code
        // that was sent.
        type(bind, R.id.verify_code, CoreApi.account(ann).captchas.get("13912345678"));
        bind.findViewById(R.id.confirm).performClick();
        d.settle();
        assertEquals("绑定成功", Driver.toast());
        assertEquals("13912345678", ann.mobile);
        assertTrue(bind.isFinishing());
        assertEquals("13912345678", UserManager.getInstance().getUserInfo().mobile);
    }

    /** Binding checks the phone (11 characters) and the code (4 characters) before asking; the server checks the code. */
    @Test
    public void bindPhoneChecksPhoneAndCode() {
        Store.User ann = d.signIn("u-ann", "Ann");
        Activity bind = openBindPhone();
        int before = d.server.calls.size();
        // Seven digits fail the local 11-character check.
        type(bind, R.id.user_mobile, "1391234");
        bind.findViewById(R.id.get_verify_code).performClick();
        assertEquals("请输入正确的手机号", Driver.toast());
        type(bind, R.id.user_mobile, "13912345678");
        // Two characters fail the local 4-character check.
        type(bind, R.id.verify_code, "12");
        bind.findViewById(R.id.confirm).performClick();
        assertEquals("请输入正确的验证码", Driver.toast());
        d.settle();
        // An unchanged call count proves neither failed check sent a request.
        assertEquals(before, d.server.calls.size());

        bind.findViewById(R.id.get_verify_code).performClick();
        d.settle();
        String sent = CoreApi.account(ann).captchas.get("13912345678");
        // Picks a 4-character code that surely differs from the one sent: "1111" when "0000" was
        // sent, otherwise "0000". It passes the local length check, so only the server can reject
        // it.
        type(bind, R.id.verify_code, sent.equals("0000") ? "1111" : "0000");
        bind.findViewById(R.id.confirm).performClick();
        d.settle();
        assertEquals("验证码错误", Driver.toast());
        // After the wrong code the phone stays unbound and the screen stays open.
        assertEquals("", ann.mobile);
        assertFalse(bind.isFinishing());
    }

    /** Job 7: the agreement link opens the server's agreement page in the web screen. */
    @Test
    public void agreementOpensInWebScreen() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.login_rules).performClick();
        Activity web = d.next(login);
        assertTrue(web instanceof WebActivity);
        assertTrue(Driver.texts(web).contains("用户协议"));
        WebView page = web.findViewById(R.id.container);
        // The web screen loads the server's agreement page, not a page packaged with the app.
        assertEquals(d.server.url("/page/agreement.html"), shadowOf(page).getLastLoadedUrl());
    }

    /** The bind-phone screen as the withdraw screen opens it: route /user/account with type 1. */
    private Activity openBindPhone() {
        Activity main = d.launch(MainActivity.class);
        // Type 1 on route /user/account selects the bind-phone form, which the title check in
        // bindPhoneWithSmsCode confirms.
        ARouter.getInstance().build("/user/account").withInt("type", 1).navigation(main);
        Activity bind = d.next(main);
        assertTrue(bind instanceof PhoneWeChatActivity);
        return bind;
    }
}
