package com.kj.box.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kj.box.GloabApp;
import com.kj.box.R;
import com.kj.box.StartActivity;
import com.kj.box.module.main.MainActivity;
import com.kj.box.module.mine.setting.SettingActivity;
import com.kj.box.service.CheckNewVersionService;
import com.kj.box.service.MyPushIntentService;
import com.kj.box.util.AppUpdateUtil;
import com.kj.box.util.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;
import stubserver.CoreApi;
import stubserver.Driver;

/** Jobs 1-3 and 11: start-up, the splash, the version check and a push message. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppRun {

    /**
     * The two permissions the splash asks for.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    /** Job 1: the app starts with its web cache set up and its game assets indexed, fonts at the app's size. */
    @Test
    @Config(fontScale = 1.3f)
    public void appStartsWithWebCacheAndOwnFontSize() {
        assertSame(Driver.app(), GloabApp.getInstance());
        assertEquals(1f, Driver.app().getResources().getConfiguration().fontScale, 0f);
        // The asset index is built on another thread, so this waits for it.
        await("game assets indexed",
                () -> ReflectionHelpers.getField(WebViewCacheInterceptorInst.getInstance(), "assetFiles") != null);
        StartActivity splash = d.launch(StartActivity.class);
        assertTrue(splash.findViewById(R.id.login_icon).isShown());
    }

    /** Job 2: after the permission dialog the splash opens exactly one screen: main, with the push data. */
    @Test
    public void splashOpensMainOnceWithPushDataAfterPermissionDialog() {
        d.signIn("u-ann", "Ann");
        String push = "{\"path_link\":\"/user/setting\"}";
        // The push data arrives as an extra, as it does when a push is tapped.
        ActivityController<StartActivity> c = Robolectric.buildActivity(StartActivity.class,
                new Intent(Driver.app(), StartActivity.class).putExtra("push_data", push)).setup();
        d.settle();
        ShadowActivity.PermissionsRequest asked = shadowOf(c.get()).getLastRequestedPermission();
        // The splash asks with request code 120, and its answer must carry the same code.
        assertEquals(120, asked.requestCode);
        // the system dialog covers the splash while the user allows both
        c.pause();
        // Granted in the system too, so permission checks agree with the answer given.
        Driver.grant(asked.requestedPermissions);
        c.get().onRequestPermissionsResult(120, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        c.resume();
        // Past the splash's wait after the permissions.
        d.advance(3500);

        List<Intent> screens = new ArrayList<>();
        // Drains every started activity and counts only the app's own screens. Exactly one proves
        // the answer and the resume did not each open main.
        for (Intent i; (i = shadowOf(c.get()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getPackageName().equals("com.kj.box")) {
                screens.add(i);
            }
        }
        assertEquals(1, screens.size());
        assertEquals(MainActivity.class.getName(), screens.get(0).getComponent().getClassName());
        assertEquals(push, screens.get(0).getStringExtra("push_data"));
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
    }

    /** Job 3: the splash's version check stores the offered version and its APK; the main screen offers it. */
    @Test
    public void offeredVersionIsDownloadedAndPromptedOnMainScreen() {
        d.signIn("u-ann", "Ann");
        // mustUpdate 0 offers the version without forcing it.
        offerVersion(0);
        Driver.grant(PERMISSIONS);
        StartActivity splash = d.launch(StartActivity.class);
        // The splash only starts the check service; it is run here as the system would.
        runVersionCheck(shadowOf(Driver.app()).getNextStartedService());
        assertEquals("修复若干问题", UserPrefs.getNewVersionInfo().remark);

        d.advance(2500);
        Activity main = d.next(splash);
        // Gives the main screen time to show the update dialog.
        d.advance(1000);
        assertTrue(Driver.texts(main).contains("修复若干问题"));
        ((MainActivity) main).getSupportFragmentManager().findFragmentByTag("update").getView()
                .findViewById(R.id.confirm).performClick();
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The MIME type for installing an APK.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    /** A forced version: the next start goes to the installer instead of the main screen. */
    @Test
    public void forcedVersionInstallsInsteadOfStarting() {
        d.signIn("u-ann", "Ann");
        // mustUpdate 1 forces the update.
        offerVersion(1);
        // Runs before the splash, so the forced version is already stored when it starts.
        runVersionCheck(new Intent(Driver.app(), CheckNewVersionService.class));
        Driver.grant(PERMISSIONS);
        StartActivity splash = d.launch(StartActivity.class);
        d.advance(3000);

        Intent install = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // Nothing after the installer: the main screen is never opened.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals("需安装新版应用", Driver.toast());
        assertTrue(splash.isFinishing());
    }

    /** Job 11: a push message shows its notification; tapping it opens the app and then the link. */
    @Test
    public void pushMessageNotifiesAndItsTapOpensTheLink() throws Exception {
        d.signIn("u-ann", "Ann");
        Driver.grant(PERMISSIONS);
        String body = "{\"msg_id\":\"m1\",\"display_type\":\"custom\",\"body\":{\"title\":\"新品上架\","
                + "\"text\":\"快来看看\",\"ticker\":\"新品\",\"custom\":\"{\\\"path_link\\\":\\\"/user/setting\\\"}\"}}";
        MyPushIntentService service = Robolectric.setupService(MyPushIntentService.class);
        // Called directly, as the push SDK would deliver the message.
        service.onMessage(service, new Intent().putExtra("body", body));
        d.settle();

        NotificationManager manager = Driver.app().getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getNotification(0);
        // The notification uses custom views, so they are inflated to read the texts.
        View shown = notification.contentView.apply(Driver.app(), new FrameLayout(Driver.app()));
        assertEquals("新品上架", ((TextView) shown.findViewById(R.id.notification_title)).getText().toString());
        assertEquals("快来看看", ((TextView) shown.findViewById(R.id.notification_text)).getText().toString());

        // The intent the notification's tap would start.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        Activity splash = d.launch(StartActivity.class, tap);
        d.advance(2500);
        Activity main = d.next(splash);
        assertTrue(main instanceof MainActivity);
        // The main screen follows the push's path_link to the settings screen.
        assertTrue(d.next(main) instanceof SettingActivity);
    }

    private void offerVersion(int mustUpdate) {
        CoreApi.Version version = CoreApi.version(d.server);
        // One above the installed code, so the offered version is newer.
        version.code = AppUpdateUtil.getVersionCode() + 1;
        version.mustUpdate = mustUpdate;
        version.remark = "修复若干问题";
        version.path = d.server.url("/files/box-2.apk");
        // A zip file begins with 'P', 'K', 3, 4, and an APK is a zip file. This minimal file is
        // enough for the download check.
        d.server.store.files.put("/files/box-2.apk", new byte[]{'P', 'K', 3, 4});
    }

    /** Runs the version check service as the system does, and waits for the APK it fetches. */
    private void runVersionCheck(Intent intent) {
        assertEquals(CheckNewVersionService.class.getName(), intent.getComponent().getClassName());
        // handleIntent runs the service's work on the test thread. The APK download runs on
        // another thread, hence the wait.
        Robolectric.buildIntentService(CheckNewVersionService.class, intent).handleIntent();
        // Done when the stored info no longer needs a download and the APK file exists.
        await("new version downloaded", () -> UserPrefs.getNewVersionInfo() != null
                && !UserPrefs.getNewVersionInfo().mNeedDownload && new File(AppUpdateUtil.getApkPath()).exists());
    }
}
