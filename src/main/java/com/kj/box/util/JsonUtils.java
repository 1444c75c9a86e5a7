package com.kj.box.util;

import com.google.gson.Gson;

/**
 * Gson helpers for the JSON kept in UserPrefs and sent to the server.
 */
public class JsonUtils {
    /**
     * Gson is thread-safe, so one shared instance serves all callers.
     */
    private static final Gson GSON = new Gson();

    /**
     * A null json gives null; malformed json throws JsonSyntaxException.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
