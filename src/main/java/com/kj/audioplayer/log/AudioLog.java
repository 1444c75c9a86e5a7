package com.kj.audioplayer.log;

import android.util.Log;

/**
 * debug() logs nothing unless instance is set and debugEnabled is true; error() always logs.
 */
public class AudioLog {

    private boolean debugEnabled;
    private static AudioLog instance;

    public static void debug(String tag, String text) {
        if (instance != null && instance.debugEnabled) {
            Log.d(tag, text);
        }
    }

    /**
     * Logs <text> as an error.
     *
     * @param tag  The tag for the type of log.
     * @param text The text to log.
     */
    public static void error(String tag, String text) {
        Log.e(tag, text);
    }
}
