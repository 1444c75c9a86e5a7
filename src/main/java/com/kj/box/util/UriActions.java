package com.kj.box.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kj.box.bean.ActivityInfo;
import com.kj.box.bean.PopupInfo;
import com.kj.box.bean.WebJsData;
import com.kj.box.module.web.WebActivity;

import java.util.Locale;

/**
 * Opens the links the server hands out (menus, banners, popups, pushes, web pages) and a few view
 * helpers.
 * <p>
 * A link is one of: an http(s) address, shown in WebActivity; a route path such as
 * "/user/mygoods?isSelect=true" or a URI whose path is one (e.g. "kj://box/box/detail?typeId=3"),
 * opened with ARouter, its query parameters becoming the route's typed extras; or the path
 * "/app/market", which opens this app's page in an app store.
 */
public class UriActions {
    /**
     * WebJsData type that asks to open the link in its message.
     */
    public static final int TYPE_OPEN_LINK = 10000;

    private static final String PATH_APP_MARKET = "/app/market";

    public static void handleWebJsData(Activity activity, WebJsData data) {
        // Any other type is ignored.
        if (data.getType() == TYPE_OPEN_LINK) {
            openDeepLink(activity, data.getMessage());
        }
    }

    public static void openActivityLink(Activity activity, ActivityInfo activityInfo) {
        openDeepLink(activity, activityInfo.getPath_link());
    }

    public static void openPopupLink(Activity activity, PopupInfo popupInfo) {
        openDeepLink(activity, popupInfo.getPath_link());
    }

    /**
     * Opens link as described in the class comment; an empty link does nothing.
     */
    public static void openDeepLink(Activity activity, String link) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        // A link without a scheme, such as "/user/mygoods?isSelect=true", has a null scheme and
        // falls through to the path checks.
        Uri uri = Uri.parse(link);
        String scheme = uri.getScheme();
        // The scheme test ignores case, and the original link string is what gets passed to
        // WebActivity.
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            WebActivity.start(activity, link, "");
        } else if (PATH_APP_MARKET.equalsIgnoreCase(uri.getPath())) {
            openAppMarket(activity);
        } else if (!TextUtils.isEmpty(uri.getPath())) {
            ARouter.getInstance().build(uri).navigation(activity);
        } else {
            LogUtil.error(UriActions.class.getSimpleName(), "Cannot open link: " + link);
        }
    }

    private static void openAppMarket(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A phone without any app store has nothing to handle the intent.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

    public static void hideSoftKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows the soft keyboard when hidden, hides it when shown.
     */
    public static void toggleSoftKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * 1 becomes "01"; numbers of two or more digits are unchanged.
     */
    public static String padTwoDigits(int number) {
        // Locale.US keeps ASCII digits whatever the default locale. Negative numbers keep their
        // sign, so -1 gives "-1".
        return String.format(Locale.US, "%02d", number);
    }

    /**
     * The file system path behind a picked content uri (file chooser results on API 19): document
     * uris of external storage, downloads and media, plain content uris with a _data column, and
     * file uris. Null when the uri has no local file.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getFilePathFromUri(Context context, Uri uri) {
        // Document uris are handled first because they are content uris too, and the generic _data
        // query below would not resolve them.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String authority = uri.getAuthority();
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(authority)) {
                // "primary:DCIM/a.jpg"
                String[] split = docId.split(":");
                // Only the primary volume is mapped; a document on any other volume returns null.
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + (split.length > 1 ? split[1] : "");
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // "raw:" document ids already hold the file path after the prefix.
                if (docId.startsWith("raw:")) {
                    return docId.substring("raw:".length());
                }
                // Any other download id must be numeric, or parseLong throws
                // NumberFormatException.
                Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                return queryDataColumn(context, contentUri, null, null);
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // "image:42"
                String[] split = docId.split(":");
                Uri contentUri = null;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri != null) {
                    // split[1] is the row id, e.g. "42" from "image:42".
                    return queryDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?",
                            new String[]{split[1]});
                }
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return queryDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Only the _data column is read; null means no row or no cursor.
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
            return null;
        } finally {
            cursor.close();
        }
    }
}
