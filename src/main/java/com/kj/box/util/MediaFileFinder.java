package com.kj.box.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

/**
 * Finds the invite code an invite page leaves on the phone: a picture saved to the gallery or the
 * download folder as "invite_<code>.<ext>", e.g. invite_8A3F21.jpg. Needs READ_EXTERNAL_STORAGE.
 */
public class MediaFileFinder {
    private static final String FILE_PREFIX = "invite_";

    private static MediaFileFinder instance;

    private final Context context;

    private MediaFileFinder(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * One finder per application (a new Application, as in tests, gets a new one).
     */
    public static synchronized MediaFileFinder getInstance(Context context) {
        // The check compares application contexts by identity, not by equals.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new MediaFileFinder(context);
        }
        return instance;
    }

    /**
     * The <code> part of the newest "invite_<code>.<ext>" image in the media store, or "" when
     * there is none. Queries the content resolver, so call it off the main thread.
     */
    public String getFileSuffix() {
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DISPLAY_NAME},
                MediaStore.MediaColumns.DISPLAY_NAME + " LIKE ?",
                new String[]{FILE_PREFIX + "%"},
                MediaStore.MediaColumns.DATE_ADDED + " DESC");
        // The resolver returns null when the media provider cannot be reached.
        if (cursor == null) {
            return "";
        }
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                // LIKE ignores case and treats "_" as a wildcard, so the prefix is checked again.
                if (name == null || !name.startsWith(FILE_PREFIX)) {
                    continue;
                }
                int dot = name.lastIndexOf('.');
                // For "invite_8A3F21.jpg" the dot is at index 13 and the prefix is 7 long, giving
                // "8A3F21"; a name without a dot, such as "invite_abc", gives "abc".
                String code = dot > FILE_PREFIX.length()
                        ? name.substring(FILE_PREFIX.length(), dot)
                        : name.substring(FILE_PREFIX.length());
                // A bare "invite_" yields an empty code, so the next older file is tried.
                if (code.length() > 0) {
                    return code;
                }
            }
            return "";
        } finally {
            cursor.close();
        }
    }
}
