package com.kj.box.util;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log. A null message is logged as the text "null" instead of
 * making Log throw.
 */
public class LogUtil {
    private static final String DEFAULT_TAG = "KJBox";

    /**
     * The tag is passed through as given; only msg is turned into text.
     */
    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debugWithDefaultTag(String msg) {
        Log.d(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
