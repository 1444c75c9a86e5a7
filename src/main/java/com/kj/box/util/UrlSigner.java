package com.kj.box.util;

import android.net.Uri;
import android.text.TextUtils;

import com.kj.box.GloabApp;
import com.kj.box.manager.UserManager;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * URL signing for the web pages (WebJsBridge.getkouhong), plus small time and size helpers.
 */
public class UrlSigner {

    /**
     * Signs url for the logged-in user. The result is url with three query parameters added (any
     * old "t", "timestamp" and "sign" are replaced):
     * t = the user token, timestamp = current Unix time in seconds, and
     * sign = lower-case hex MD5 of "k1=v1&k2=v2&...&key=<token>", where k=v are all query
     * parameters except sign (t and timestamp included), with decoded values, the "k=v" strings
     * sorted in ascending String order. The server checks sign with the token it knows for t.
     * Without a logged-in user the token is "".
     */
    public static String signUrl(String url) {
        String token = UserManager.getInstance().getToken();
        // Without this the string concatenation below would sign "t=null" and "key=null".
        if (token == null) {
            token = "";
        }
        // Whole seconds: the division truncates, so 1234999 ms gives "1234".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);

        Uri uri = Uri.parse(url);
        List<String> pairs = new ArrayList<>();
        // clearQuery drops the old query, and the loop appends the remaining parameters again, so
        // t, timestamp and sign appear only once.
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (name.equals("t") || name.equals("timestamp") || name.equals("sign")) {
                continue;
            }
            // A repeated name yields one pair per value, kept in both the signature and the
            // rebuilt query. The values are decoded here and encoded again when appended.
            for (String value : uri.getQueryParameters(name)) {
                pairs.add(name + "=" + value);
                builder.appendQueryParameter(name, value);
            }
        }
        pairs.add("t=" + token);
        pairs.add("timestamp=" + timestamp);
        // Whole "k=v" strings are sorted, not keys, and the comparison is case sensitive. "a=2"
        // sorts before "ab=1" because '=' is less than 'b', and "Z=1" sorts before "a=1".
        Collections.sort(pairs);

        // The key part is appended after sorting, so it always comes last, even if the url has its
        // own "key" parameter.
        String sign = md5(TextUtils.join("&", pairs) + "&key=" + token);
        return builder.appendQueryParameter("t", token)
                .appendQueryParameter("timestamp", timestamp)
                .appendQueryParameter("sign", sign)
                .build()
                .toString();
    }

    /**
     * Lower-case hex of the 16-byte digest, always 32 characters.
     */
    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                // The mask turns byte -1 into "ff" rather than "ffffffff". %02x pads 0x0a to "0a".
                hex.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // MD5 and UTF-8 are always available.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Unix time in seconds as "yyyy-MM-dd HH:mm:ss", local time zone.
     */
    public static String formatTimeSeconds(long seconds) {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe. The locale
        // fixes the symbols only; the time zone is the device default.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(seconds * 1000));
    }

    /**
     * Unix time in seconds as "yyyy-MM-dd HH:mm", local time zone.
     */
    public static String formatTimeMinutes(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
    }

    /**
     * True when more than a second has passed since time (milliseconds), e.g. since the last click.
     */
    public static boolean isOlderThan1Second(long time) {
        // The difference must be strictly greater: exactly 1000 ms gives false, as does a time in
        // the future.
        return System.currentTimeMillis() - time > 1000;
    }

    /**
     * True when more than two seconds have passed since time (milliseconds).
     */
    public static boolean isOlderThan2Seconds(long time) {
        return System.currentTimeMillis() - time > 2000;
    }

    /**
     * dp to whole pixels for the screen density, rounded.
     */
    public static int dpToPx(float dp) {
        float density = GloabApp.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds a positive result: 3 dp at density 1.5 is 4.5, which
        // becomes 5.
        return (int) (dp * density + 0.5f);
    }
}
