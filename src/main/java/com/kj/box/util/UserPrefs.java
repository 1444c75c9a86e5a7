package com.kj.box.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kj.box.bean.ConfigInfo;
import com.kj.box.bean.LoginTestUser;
import com.kj.box.bean.NavMenuInfo;
import com.kj.box.bean.NewVersionInfo;
import com.kj.box.bean.PayDialogData;

import java.util.ArrayList;
import java.util.List;

/**
 * Everything the app keeps between launches, in one SharedPreferences file. init(Context) must
 * run before getInstance() (GloabApp.onCreate does it); objects are stored as JSON.
 */
public class UserPrefs {
    /**
     * Renaming the file or any key below leaves the values stored under the old name unread.
     */
    private static final String PREFS_NAME = "kj_box_prefs";

    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_APP_CONFIG = "app_config";
    private static final String KEY_APP_PAY = "app_pay";
    private static final String KEY_CACHED_BANNER = "cached_banner";
    private static final String KEY_FIRST_LAUNCH = "first_launch";
    private static final String KEY_GAME_EFFECT = "game_effect";
    private static final String KEY_GAME_MUSIC = "game_music";
    private static final String KEY_TEST_LOGIN_USERS = "test_login_users";
    private static final String KEY_NEW_VERSION_INFO = "new_version_info";

    /**
     * Null until init runs. Every getter then throws NullPointerException, including the static
     * ones.
     */
    private static UserPrefs instance;

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    private UserPrefs(Context context) {
        // The application context keeps a passed Activity from being held by this singleton.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Binds the prefs to this application; a later call (a new Application) replaces the binding.
     */
    public static synchronized void init(Context context) {
        instance = new UserPrefs(context);
    }

    public static UserPrefs getInstance() {
        return instance;
    }

    // ---------------- 新版本信息 ----------------

    /**
     * Null until CheckNewVersionService has stored a version once.
     */
    public static NewVersionInfo getNewVersionInfo() {
        // Static, unlike the other accessors, so it reads through the shared instance.
        String json = instance.prefs.getString(KEY_NEW_VERSION_INFO, null);
        return json == null ? null : instance.gson.fromJson(json, NewVersionInfo.class);
    }

    public static void setNewVersionInfo(NewVersionInfo info) {
        // info must not be null. apply() writes to disk later, but the next get already sees the
        // value.
        instance.prefs.edit().putString(KEY_NEW_VERSION_INFO, info.toJson()).apply();
    }

    // ---------------- 登录用户 ----------------

    public String getToken() {
        return prefs.getString(KEY_TOKEN, null);
    }

    public void setToken(String token) {
        prefs.edit().putString(KEY_TOKEN, token).apply();
    }

    public boolean hasToken() {
        // An empty token counts as no token, the same as null.
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * The user info as the JSON it was saved in, or null.
     */
    public String getUserInfo() {
        return prefs.getString(KEY_USER_INFO, null);
    }

    public void setUserInfo(String json) {
        prefs.edit().putString(KEY_USER_INFO, json).apply();
    }

    /**
     * Forgets the logged-in user: the user info and the token, so hasToken() is false afterwards.
     */
    public void clearUserInfo() {
        // Both keys go in one edit, so the token and the user info are never left half cleared.
        prefs.edit().remove(KEY_USER_INFO).remove(KEY_TOKEN).apply();
    }

    // ---------------- 服务器配置 ----------------

    public ConfigInfo getAppConfig() {
        String json = prefs.getString(KEY_APP_CONFIG, null);
        // The JSON is parsed on every call; changes to the returned object are not stored.
        // Malformed text saved by setAppConfig fails here, not when it is saved.
        return json == null ? null : gson.fromJson(json, ConfigInfo.class);
    }

    public void setAppConfig(String json) {
        prefs.edit().putString(KEY_APP_CONFIG, json).apply();
    }

    public PayDialogData getAppPay() {
        String json = prefs.getString(KEY_APP_PAY, null);
        return json == null ? null : gson.fromJson(json, PayDialogData.class);
    }

    public void setAppPay(String json) {
        prefs.edit().putString(KEY_APP_PAY, json).apply();
    }

    /**
     * The last banner list as JSON, or null when none was cached.
     */
    public String getCachedBanner() {
        return prefs.getString(KEY_CACHED_BANNER, null);
    }

    public void setCachedBanner(String json) {
        prefs.edit().putString(KEY_CACHED_BANNER, json).apply();
    }

    /**
     * The nav menu of the stored config whose link path is path, or null.
     */
    public NavMenuInfo getNavMenu(String path) {
        return findNavMenu(getAppConfig(), path);
    }

    /**
     * The nav menu of config whose link path equals path (case ignored), e.g. "/game/box" matches
     * a link "app://kj/game/box?game=2". Null when config or its menu list is null, or nothing
     * matches.
     */
    public NavMenuInfo findNavMenu(ConfigInfo config, String path) {
        if (config == null || config.getNavMenu() == null) {
            return null;
        }
        for (NavMenuInfo navMenuInfo : config.getNavMenu()) {
            if (navMenuInfo.getLink() == null) {
                continue;
            }
            String linkPath = Uri.parse(navMenuInfo.getLink()).getPath();
            // path must not be null. A link with no path, such as an opaque one, never matches.
            // The first matching menu in list order wins.
            if (path.equalsIgnoreCase(linkPath)) {
                return navMenuInfo;
            }
        }
        return null;
    }

    // ---------------- 本地开关 ----------------

    /**
     * True only the first time it is asked after install; every later call returns false.
     */
    public boolean isFirstLaunch() {
        // Reads and then flips the flag. A stored false means the question was already asked.
        boolean first = prefs.getBoolean(KEY_FIRST_LAUNCH, true);
        if (first) {
            prefs.edit().putBoolean(KEY_FIRST_LAUNCH, false).apply();
        }
        return first;
    }

    /**
     * Game sound (background music); on until the user turns it off.
     */
    public boolean isGameEffectOn() {
        return prefs.getBoolean(KEY_GAME_EFFECT, true);
    }

    public void toggleGameEffect() {
        // Inverts the current value; with nothing stored this turns the sound off.
        prefs.edit().putBoolean(KEY_GAME_EFFECT, !isGameEffectOn()).apply();
    }

    /**
     * Local path of the downloaded background music, or null before the first download finished.
     */
    public String getGameMusic() {
        return prefs.getString(KEY_GAME_MUSIC, null);
    }

    public void setGameMusic(String path) {
        prefs.edit().putString(KEY_GAME_MUSIC, path).apply();
    }

    // ---------------- 审核测试账号 ----------------

    /**
     * The local test accounts (LoginForTestActivity seeds one and adds every registration).
     * Never null.
     */
    public List<LoginTestUser> getTestLoginUsers() {
        String json = prefs.getString(KEY_TEST_LOGIN_USERS, null);
        if (json == null) {
            return new ArrayList<>();
        }
        // The TypeToken makes Gson build LoginTestUser elements rather than generic maps. Changes
        // to the returned list are stored only through addTestLoginUser.
        return gson.fromJson(json, new TypeToken<List<LoginTestUser>>() {
        }.getType());
    }

    /**
     * Adds the user, replacing any stored user with the same name, so one phone keeps one code.
     */
    public void addTestLoginUser(LoginTestUser user) {
        List<LoginTestUser> users = getTestLoginUsers();
        // Walking backwards lets remove(i) run without skipping the next element. Every
        // case-insensitive name match is removed, and each stored name must be non-null.
        for (int i = users.size() - 1; i >= 0; i--) {
            if (users.get(i).getName().equalsIgnoreCase(user.getName())) {
                users.remove(i);
            }
        }
        // The new or replacing user always goes to the end of the list.
        users.add(user);
        prefs.edit().putString(KEY_TEST_LOGIN_USERS, gson.toJson(users)).apply();
    }
}
