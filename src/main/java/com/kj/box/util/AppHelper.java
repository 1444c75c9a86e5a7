package com.kj.box.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.kj.audioplayer.player.AudioPlayer;

import java.io.File;

public class AppHelper {
    private static final String DOWNLOAD_MANAGER_PACKAGE = "com.android.providers.downloads";

    /**
     * Loops the downloaded background music (UserPrefs game music) while the game-effect switch
     * is on. Nothing plays before the music has been downloaded.
     */
    public static void playBackgroundMusic(Context context) {
        if (!UserPrefs.getInstance().isGameEffectOn()) {
            return;
        }
        String musicPath = UserPrefs.getInstance().getGameMusic();
        // The path stays empty until the music has been downloaded; the exists check also covers a
        // file deleted since.
        if (TextUtils.isEmpty(musicPath) || !new File(musicPath).exists()) {
            return;
        }
        new AudioPlayer().setUrl(musicPath).setPlaybackFlags(true).play(context);
    }

    /**
     * False when the system download provider is disabled, or not installed at all.
     */
    public static boolean isDownloadManagerEnabled(Context context) {
        try {
            int state = context.getPackageManager().getApplicationEnabledSetting(DOWNLOAD_MANAGER_PACKAGE);
            // Only the three disabled states count as off, so ENABLED and DEFAULT (the manifest's
            // own setting) both return true.
            return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
        } catch (IllegalArgumentException e) {
            // Thrown for a package that does not exist.
            return false;
        }
    }
}
