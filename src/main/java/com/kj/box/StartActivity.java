/*
 * Splash screen that requests a JSON config whose url is built from the app version code and
 * install channel, stores a successful result on the application, and then routes on success or
 * reported failure alike. Routing first makes sure storage and phone-state permissions are held
 * and starts the version check service. It then either installs a forced update after one second
 * or, after 2.5 seconds, opens the main screen when a token is stored and the login screen
 * otherwise. A push payload passed in as push_data is handed on to the main screen only.
 */
package com.kj.box;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;

import com.kj.box.base.BaseActivity;
import com.kj.box.bean.LoginTest;
import com.kj.box.manager.UserManager;
import com.kj.box.core.network.ApiClient;
import com.kj.box.core.network.ApiService;
import com.kj.box.core.network.BaseObserver;
import com.kj.box.module.login.LoginActivity;
import com.kj.box.module.main.MainActivity;
import com.kj.box.service.CheckNewVersionService;
import com.kj.box.util.AnalyticsHelper;
import com.kj.box.util.AppUpdateUtil;
import com.kj.box.util.LogUtil;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class StartActivity extends BaseActivity {
    @Bind(R.id.login_icon)
    ImageView mStartBg;

    private String pushData;

    @Override
    protected boolean isWaitingDialogEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // For example, version code 15 and channel "web" give the file name 15web.json under the
        // app path, because the two parts are joined with no separator.
        String url = "http://api.example/app/" + AppUpdateUtil.getVersionCode() + AnalyticsHelper.getChannel() + ".json";
        // Loaded once per splash, so returning to this screen does not route again.
        loadRemoteConfig(url);
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {
        // Stays null when the launch intent has no push_data extra; navigateNext then treats it as
        // empty.
        pushData = extras.getString("push_data");
    }

    @Override
    protected View getEmptyTargetView() {
        return null;
    }

    /**
     * Returns true when routing may go on at once. False means the permission dialog was shown,
     * and onRequestPermissionsResult, matched by request code 120, resumes the flow. Below API 23
     * permissions are granted at install, so the service starts without a check.
     */
    private boolean checkPermissionsAndStart() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE)
                            == PackageManager.PERMISSION_GRANTED) {
                startService(new Intent(this, CheckNewVersionService.class));
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , Manifest.permission.READ_PHONE_STATE}, 120);
                return false;
            }
        } else {
            startService(new Intent(this, CheckNewVersionService.class));
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 120:
                // Count leading granted results; all must be granted to continue.
                int grantedCount = 0;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        grantedCount++;
                        continue;
                    }
                    break;
                }

                // Results [GRANTED, DENIED] give 1 of 2, so the toast shows and the screen
                // finishes; so does an empty grantResults, an interrupted request.
                if (grantResults.length > 0 && grantedCount == grantResults.length) {
                    // The start that waited for this result goes on as without the dialog: forced
                    // update check, then main (with the push data) or login.
                    navigateNext();
                } else {
                    Toast.makeText(getApplicationContext(), "请授予权限", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        slidrConfig.apply();
    }

    private void loadRemoteConfig(String url) {
        // Work runs on the io scheduler and results arrive on the main thread, so navigateNext can
        // post to mStartBg and start activities directly.
        ApiClient.getInstance().createService(ApiService.class).getByUrl(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<LoginTest>() {
                    @Override
                    protected void onSuccess(LoginTest loginTest) {
                        GloabApp.getInstance().loginUser = loginTest;
                        navigateNext();
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        // A failed request still routes on, so the splash does not wait on the
                        // network; loginUser keeps its previous value.
                        navigateNext();
                    }
                });
    }

    private void navigateNext() {
        // When this returns false nothing is scheduled here; navigateNext runs again from the
        // permission result.
        if (checkPermissionsAndStart()) {

            // 是否强制更新
            if (AppUpdateUtil.shouldForceUpdate()) {
                // After 1000 ms the installer is launched and the splash closes without routing to
                // any other screen.
                mStartBg.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppUpdateUtil.installApk(StartActivity.this);
                        Toast.makeText(getApplicationContext(), "需安装新版应用", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }, 1000);

            } else {
                // The refresh runs asynchronously and is not awaited; the login check below reads
                // only the stored token.
                UserManager.getInstance().refreshUserInfo();
                mStartBg.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (UserManager.getInstance().isLoggedIn()) {
                            Intent intent = new Intent(StartActivity.this, MainActivity.class);
                            // Forwarded only on the main-screen path; the login path drops the
                            // push data.
                            if (!TextUtils.isEmpty(pushData)) {
                                LogUtil.error("Push data", pushData);
                                Bundle bundle = new Bundle();
                                bundle.putString("push_data", pushData);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                startActivity(intent);
                            }
                        } else {
                            startActivity(new Intent(StartActivity.this, LoginActivity.class));
                        }
                        // Finishing removes the splash from the back stack, so pressing back on
                        // the next screen does not return here.
                        finish();
                    }
                }, 2500);
            }
        }
    }
}
