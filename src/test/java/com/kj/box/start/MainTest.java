package com.kj.box.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kj.audioplayer.playback.AudioPlayback;
import com.kj.box.R;
import com.kj.box.module.Box.BoxFragment;
import com.kj.box.module.Shoot.HomeFragment;
import com.kj.box.module.main.MainActivity;
import com.kj.box.module.mine.MineFragment;
import com.kj.box.module.mine.invite.InviteShareActivity;
import com.kj.box.module.mine.setting.SettingActivity;
import com.kj.box.util.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

import stubserver.CoreApi;
import stubserver.Driver;
import stubserver.Store;

/** Jobs 8-10, 12 and 13: the main screen's tabs, pop-ups, device report, music and exit. */
@RunWith(RobolectricTestRunner.class)
public class MainTest extends AppRun {

    /** Job 8: one bottom tab per nav entry of the config, each showing its area's page. */
    @Test
    public void tabsFollowNavConfig() {
        d.signIn("u-ann", "Ann");
        MainActivity main = d.launch(MainActivity.class);
        TabLayout tabs = main.findViewById(R.id.tab_home_bottom);
        ViewPager pages = main.findViewById(R.id.viewpager_home_bottom_page);
        // The seeded nav config has three areas.
        assertEquals(3, tabs.getTabCount());
        Class<?>[] expected = {HomeFragment.class, BoxFragment.class, MineFragment.class};
        // Walks from the last tab to the first, so every select changes the page, including tab 0
        // at the end.
        for (int i = 2; i >= 0; i--) {
            tabs.getTabAt(i).select();
            d.settle();
            assertEquals(i, pages.getCurrentItem());
            // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>". The
            // tag finds the page at each position.
            assertEquals(expected[i], main.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewpager_home_bottom_page + ":" + i).getClass());
        }
    }

    /** An empty nav config gives a main screen without tabs. */
    @Test
    public void emptyNavConfigGivesNoTabs() {
        d.signIn("u-ann", "Ann");
        // Cleared before launch, so the main screen builds from an empty list.
        CoreApi.navAreas(d.server).clear();
        MainActivity main = d.launch(MainActivity.class);
        assertEquals(0, ((TabLayout) main.findViewById(R.id.tab_home_bottom)).getTabCount());
        assertFalse(main.isFinishing());
    }

    /** Job 9: the server's pop-up shows over the main screen; its image opens the link and closes it. */
    @Test
    public void popupShowsAndOpensItsLink() {
        d.signIn("u-ann", "Ann");
        MainActivity main = d.launch(MainActivity.class);
        // "pop" is the tag under which the main screen shows the server's pop-up.
        DialogFragment popup = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("pop");
        assertTrue(popup.getDialog().isShowing());
        assertEquals(View.VISIBLE, popup.getView().findViewById(R.id.close_activity).getVisibility());

        popup.getView().findViewById(R.id.activity_img).performClick();
        d.settle();
        assertEquals(InviteShareActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The tap also closed the pop-up.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("pop"));
    }

    /** A pop-up without a link closes on a tap of its image, opening nothing. */
    @Test
    public void popupWithoutLinkClosesOnTap() {
        d.signIn("u-ann", "Ann");
        // Removing path_link from the first seeded pop-up makes one without a link.
        d.server.store.seed("core").getAsJsonArray("popups").get(0).getAsJsonObject().remove("path_link");
        MainActivity main = d.launch(MainActivity.class);
        DialogFragment popup = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("pop");
        popup.getView().findViewById(R.id.activity_img).performClick();
        d.settle();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("pop"));
    }

    /** Job 10: the main screen reports the device to the server. */
    @Test
    public void mainScreenReportsDevice() {
        Store.User ann = d.signIn("u-ann", "Ann");
        d.launch(MainActivity.class);
        // Exactly one report per launch.
        assertEquals(1, CoreApi.account(ann).deviceReports.size());
        Map<String, String> report = CoreApi.account(ann).deviceReports.get(0);
        assertEquals("android", report.get("platform"));
        assertEquals("1", report.get("version_code"));
        assertEquals("official", report.get("channel"));
    }

    /**
     * Job 12: the config's music is downloaded, plays from the next start, pauses in the background
     * and resumes in the foreground, follows the settings switch, and stops on exit.
     */
    @Test
    @Config(shadows = LegacyStorageRequest.class)
    public void backgroundMusicDownloadsPlaysAndFollowsTheApp() throws Exception {
        d.signIn("u-ann", "Ann");
        // Makes the system download provider present, as on a phone, before the main screen asks
        // for the music.
        installDownloadProvider();
        // Built by hand so this screen can be paused, stopped and destroyed later.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        d.settle();
        MainActivity main = first.get();
        DownloadManager.Request request = shadowOf(Driver.app().getSystemService(DownloadManager.class))
                .getRequest(main.downloadId);
        // The request points at the config's music file on the server.
        assertEquals(d.server.url("/files/music.mp3"), shadowOf(request).getUri().toString());
        // the download manager fetches the file and announces it
        File music = new File(main.downloadFilePath);
        // The download folder may not exist yet in the test file system.
        music.getParentFile().mkdirs();
        // Robolectric's download manager fetches nothing, so the file is fetched here and written
        // where the app expects it.
        try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
            Files.write(music.toPath(), in.readAllBytes());
        }
        // ShadowMediaPlayer only plays sources it has info for: here 60000 ms long, with no
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The completion broadcast with this id makes the main screen store the file as the game
        // music.
        Driver.app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, main.downloadId));
        d.settle();
        assertEquals(music.getPath(), UserPrefs.getInstance().getGameMusic());
        // Music plays from the next start, so the first screen is destroyed first.
        first.pause().stop().destroy();

        ActivityController<MainActivity> next = Robolectric.buildActivity(MainActivity.class).setup();
        // Playback starts on another thread, so this waits for it.
        await("music playing", MainTest::playing);
        next.pause().stop();
        // Gives the pause after going to the background time to take effect.
        d.advance(700);
        assertFalse(playing());
        next.start().resume();
        await("music resumed", MainTest::playing);

        ARouter.getInstance().build("/user/setting").navigation(next.get());
        Activity settings = d.next(next.get());
        assertTrue(settings instanceof SettingActivity);
        // The settings switch turns the music off, and the second click turns it back on.
        settings.findViewById(R.id.game_effect).performClick();
        assertFalse(playing());
        settings.findViewById(R.id.game_effect).performClick();
        await("music on again", MainTest::playing);
        settings.finish();

        // Two backs within two seconds exit the app, which must stop the music.
        next.get().onBackPressed();
        next.get().onBackPressed();
        assertFalse(playing());
        next.pause().stop().destroy();
    }

    /** A config without music, after one with it and again after that, downloads nothing and still builds the tabs. */
    @Test
    @Config(shadows = LegacyStorageRequest.class)
    public void configWithoutMusicStillBuildsTabs() {
        d.signIn("u-ann", "Ann");
        installDownloadProvider();
        d.launch(MainActivity.class);
        // Removed after a launch that had music, so the next two starts run without it.
        d.server.store.seed("core").getAsJsonObject("config").remove("backgroundMusic");
        for (int start = 0; start < 2; start++) {
            MainActivity main = d.launch(MainActivity.class);
            assertEquals(3, ((TabLayout) main.findViewById(R.id.tab_home_bottom)).getTabCount());
            // The id stays 0 when no download was requested.
            assertEquals(0, main.downloadId);
        }
    }

    /** Job 13: back once shows the hint; back again within two seconds closes the app. */
    @Test
    public void doubleBackExits() {
        d.signIn("u-ann", "Ann");
        MainActivity main = d.launch(MainActivity.class);
        main.onBackPressed();
        assertEquals("再按一次退出", Driver.toast());
        // 2100 ms is past the two-second window, so this back only shows the hint again.
        d.advance(2100);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // 1000 ms is inside the window, so this back exits.
        d.advance(1000);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * The download provider as it serves an app that targets API 28 (legacy external storage, as the manifest
     * says): any public directory may take the file. Robolectric's request applies the API 29 rule.
     */
    @Implements(DownloadManager.Request.class)
    public static class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {
        @RealObject
        private DownloadManager.Request request;

        @Implementation
        @Override
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            // Any public directory is allowed here. It is created because the test file system
            // starts without it.
            File dir = Environment.getExternalStoragePublicDirectory(dirType);
            dir.mkdirs();
            setDestinationFromBase(dir, subPath);
            return request;
        }
    }

    /** The phone's download provider. */
    private static void installDownloadProvider() {
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        downloads.applicationInfo = new ApplicationInfo();
        downloads.applicationInfo.packageName = downloads.packageName;
        shadowOf(Driver.app().getPackageManager()).installPackage(downloads);
    }

    private static boolean playing() {
        // A private field read by reflection. It is null until something has played.
        MediaPlayer player = ReflectionHelpers.getField(AudioPlayback.getInstance(), "mediaPlayer");
        return player != null && player.isPlaying();
    }
}
