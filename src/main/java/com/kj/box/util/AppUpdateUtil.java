package com.kj.box.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.bumptech.glide.Glide;
import com.kj.box.GloabApp;
import com.kj.box.bean.NewVersionInfo;

import java.io.File;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

/**
 * Version numbers of this install and the new-version APK that CheckNewVersionService downloads
 * to getApkPath().
 */
public class AppUpdateUtil {
    private static final String APK_NAME = "update.apk";
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";
    /**
     * Authority of the FileProvider declared in the manifest: the package name plus this suffix.
     */
    private static final String FILE_PROVIDER_SUFFIX = ".fileprovider";

    /**
     * Uses the GloabApp singleton, so every caller below needs the application to have been
     * created.
     */
    private static PackageInfo getPackageInfo() {
        Context context = GloabApp.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
            throw new IllegalStateException(e);
        }
    }

    public static int getVersionCode() {
        return getPackageInfo().versionCode;
    }

    public static String getVersionName() {
        return getPackageInfo().versionName;
    }

    /**
     * Download target of the new APK: <external files dir>/Download/update.apk, a place the
     * installer can read through the FileProvider (path "Download/" of external-files-path).
     */
    public static String getApkPath() {
        File dir = GloabApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return new File(dir, APK_NAME).getAbsolutePath();
    }

    /**
     * Last path segment of url, without the query, e.g. "song.mp3" for
     * "http://host/music/song.mp3?v=2".
     */
    public static String getFileName(String url) {
        return Uri.parse(url).getLastPathSegment();
    }

    /**
     * The path DownloadManager.Request.setDestinationInExternalPublicDir(dir, name) writes to.
     */
    public static String getPublicFilePath(String dir, String name) {
        return new File(Environment.getExternalStoragePublicDirectory(dir), name).getAbsolutePath();
    }

    /**
     * A newer version than this install has been fully downloaded.
     */
    public static boolean isUpdateApkReady() {
        NewVersionInfo info = UserPrefs.getNewVersionInfo();
        // Checks run cheapest first, and the null check guards the rest. With installed version
        // 12, info.code 13 passes; info.code 12 never does, so an APK of the installed or an older
        // version is never offered.
        return info != null
                && info.code > getVersionCode()
                && !info.mNeedDownload
                && new File(getApkPath()).exists();
    }

    /**
     * The ready APK is a version the server marks as must_update.
     */
    public static boolean shouldForceUpdate() {
        // Calls getNewVersionInfo() again and relies on isUpdateApkReady() having just seen it
        // non-null.
        return isUpdateApkReady() && UserPrefs.getNewVersionInfo().mMustUpdate;
    }

    /**
     * The ready APK is an optional update; forced ones are installed from the splash instead.
     */
    public static boolean shouldShowUpdateDialog() {
        // The mMustUpdate test is the opposite of shouldForceUpdate's, so the two are never both
        // true for the same info.
        return isUpdateApkReady() && !UserPrefs.getNewVersionInfo().mMustUpdate;
    }

    /**
     * Opens the system installer on the downloaded APK. From API 24 the file goes out as a
     * content:// uri of the FileProvider "<package>.fileprovider" with read permission granted.
     */
    public static void installApk(Activity activity) {
        File apkFile = new File(getApkPath());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match the provider declared in the manifest, or getUriForFile
            // throws IllegalArgumentException.
            uri = FileProvider.getUriForFile(activity,
                    activity.getPackageName() + FILE_PROVIDER_SUFFIX, apkFile);
            // Without this grant the installer cannot open the content uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, APK_MIME_TYPE);
        activity.startActivity(intent);
    }

    /**
     * Clears the image cache (memory now, disk on a worker thread as Glide requires) and the web
     * page cache.
     */
    public static void clearCache() {
        final Context context = GloabApp.getInstance();
        // Glide requires clearMemory on the main thread, so clearCache must be called there.
        Glide.get(context).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // clearDiskCache must not run on the main thread, hence the worker thread.
                Glide.get(context).clearDiskCache();
            }
        }).start();
        WebViewCacheInterceptorInst.getInstance().clearCache();
    }
}
