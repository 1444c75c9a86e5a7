/*
 * Checks the server for a newer app build and downloads its APK in the background. Each handled
 * intent sends the platform name, the installed version code and the channel. The reply is stored
 * in UserPrefs together with a flag that says whether the APK still has to be fetched. If the
 * server's code is higher than the installed one, downloadApk streams the package to
 * AppUpdateUtil's APK path. It then clears the flag and stores the info again.
 */
package com.kj.box.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.kj.box.core.network.ApiClient;
import com.kj.box.core.network.ApiService;
import com.kj.box.core.network.BaseObserver;
import com.kj.box.bean.NewVersionInfo;
import com.kj.box.util.AnalyticsHelper;
import com.kj.box.util.AppUpdateUtil;
import com.kj.box.util.LogUtil;
import com.kj.box.util.UserPrefs;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class CheckNewVersionService extends IntentService {
    private static final String TAG = CheckNewVersionService.class.getSimpleName();
    /**
     * Overwritten on every handled intent and kept as strings because they are sent as request
     * parameters.
     */
    public static String versionCode;
    public static String channel;

    public CheckNewVersionService() {
        super("com.example.app.checkversion");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        versionCode = String.valueOf(AppUpdateUtil.getVersionCode());
        channel = AnalyticsHelper.getChannel();
        ApiClient.getInstance()
                .createService(ApiService.class)
                .checkAppVersion("android", versionCode, channel)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<NewVersionInfo>() {
                    @Override
                    protected void onSuccess(NewVersionInfo versionInfo) {
                        LogUtil.info(TAG, "Versioninfo=" + versionInfo.toString());
                        // Only a must_update value of exactly 1 marks the update as mandatory; any
                        // other value gives false.
                        versionInfo.mMustUpdate = versionInfo.must_update == 1;
                        // A fresh download is needed if nothing is stored yet, if the stored code
                        // differs or if the APK file is gone; otherwise the stored flag carries
                        // over. For example, with stored code 12, a false flag and the file
                        // present, a reply of 12 keeps false, while a reply of 13 sets true.
                        if (UserPrefs.getNewVersionInfo() == null ||
                                UserPrefs.getNewVersionInfo().code != versionInfo.code ||
                                !new File(AppUpdateUtil.getApkPath()).exists()) {
                            versionInfo.mNeedDownload = true;
                        } else {
                            versionInfo.mNeedDownload = UserPrefs.getNewVersionInfo().mNeedDownload;
                        }
                        // Saved before downloading, so a true flag persists if the download fails
                        // and the next check tries again.
                        UserPrefs.setNewVersionInfo(versionInfo);

                        // Example: installed 10 and server 10 stores the info but downloads
                        // nothing; server 11 starts the download.
                        if (versionInfo.code > AppUpdateUtil.getVersionCode()) {
                            downloadApk(versionInfo, getApplicationContext());
                        }
                    }

                    // Failures change no stored state.
                    @Override
                    protected void onFailure(int code, String message) {

                    }

                });
    }


    public static void downloadApk(NewVersionInfo versionInfo, Context context) {
        // Returns at once when the flag is false; any caught error leaves the flag true.
        if (versionInfo.mNeedDownload) {
            InputStream is = null;
            HttpURLConnection conn = null;
            FileOutputStream out = null;
            try {
                URL url = new URL(versionInfo.path);
                conn = (HttpURLConnection) url.openConnection();
                String apkPath = AppUpdateUtil.getApkPath();
                File apkFile = new File(apkPath);
                is = conn.getInputStream();
                if (!apkFile.getParentFile().exists()) {
                    //创建目录
                    apkFile.getParentFile().mkdirs();
                }
                // An existing file is replaced by an empty one before writing.
                if (apkFile.exists()) {
                    apkFile.delete();
                    apkFile.createNewFile();
                }
                apkFile.createNewFile();

                out = new FileOutputStream(apkFile);
                byte[] buff = new byte[1024];
                int len = 0;
                int lenFile = 0;
                while ((len = is.read(buff)) != -1) {
                    lenFile += len;
                    out.write(buff, 0, len);
                }
                out.flush();
                is.close();
                conn.disconnect();
                // The flag is cleared and persisted only after the whole stream has been copied
                // and flushed.
                versionInfo.mNeedDownload = false;
                LogUtil.debug("NewVersion", "save apk to " + apkPath);
                UserPrefs.setNewVersionInfo(versionInfo);
            } catch (MalformedURLException e) {
                LogUtil.error(TAG, e.getMessage());
            } catch (FileNotFoundException e) {
                LogUtil.error(TAG, e.getMessage());
            } catch (IOException e) {
                LogUtil.error(TAG, e.getMessage());
            } finally {
                // On success the input stream and connection were already closed above and are
                // closed again here; the file stream is closed only here, and close errors are
                // ignored.
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {

                }
            }
        }

    }
}
