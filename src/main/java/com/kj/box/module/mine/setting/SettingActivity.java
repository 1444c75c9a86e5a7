/*
 * Settings screen at route /user/setting. It shows the app version, a marker when an update
 * package is ready and a game-effect switch, plus rows for checking updates, clearing the cache,
 * logging out and a title that reveals build info. initViews fills the widgets from AppUpdateUtil
 * and UserPrefs and sets the activity itself as the click listener of every clickable view.
 * onClick then dispatches by view id to the private helpers. The game-effect setting lives in
 * UserPrefs, and the switch only mirrors it, re-read after each toggle.
 */
package com.kj.box.module.mine.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kj.audioplayer.player.AudioPlayer;
import com.kj.box.GloabApp;
import com.kj.box.R;
import com.kj.box.manager.UserManager;
import com.kj.box.base.BaseActivity;
import com.kj.box.module.login.LoginActivity;
import com.kj.box.module.main.UpdateDialogFragment;
import com.kj.box.util.AnalyticsHelper;
import com.kj.box.util.AppHelper;
import com.kj.box.util.AppUpdateUtil;
import com.kj.box.util.UserPrefs;

@Route(path = "/user/setting")
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.setting_version_text)
    TextView tvVersion;
    @Bind(R.id.setting_update_btn)
    RelativeLayout btnUpdate;
    @Bind(R.id.setting_clean_btn)
    RelativeLayout btnClean;
    @Bind(R.id.game_effect)
    RelativeLayout btnBgm;
    @Bind(R.id.setting_exit_btn) TextView btnExit;
    @Bind(R.id.game_effect_switch) Switch mGameEffectSwitch;
    @Bind(R.id.setting_update_sign)
    ImageView ivUpdateSign;

    @Bind(R.id.setting_title) TextView tvTitle;

    /**
     * Start time in ms of the current double-click window on the title. At 0 the difference from
     * the current time is far above 800, so the very first click can only open a window.
     */
    private long lastClickTime = 0L;

    @Override protected boolean isWaitingDialogEnabled() {
        return false;
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override protected void initViews(Bundle savedInstanceState) {
        // The title text is cleared. A tap on the navigation icon also reaches onClick, and
        // because its id has no case there it falls to the default branch and goes back.
        mToolbar.setTitle("");
        mToolbar.setNavigationOnClickListener(this);
        tvVersion.setText("v" + AppUpdateUtil.getVersionName());
        btnUpdate.setOnClickListener(this);
        btnClean.setOnClickListener(this);
        btnExit.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        btnBgm.setOnClickListener(this);
        // The marker reflects AppUpdateUtil's state only at the moment the views are set up.
        // Nothing on this screen refreshes it later.
        if(AppUpdateUtil.isUpdateApkReady()) {
            ivUpdateSign.setVisibility(View.VISIBLE);
        } else {
            ivUpdateSign.setVisibility(View.GONE);
        }
        // The switch gets no listener of its own. Its checked state is set here and in toggleBgm,
        // and the row click drives it.
        mGameEffectSwitch.setChecked(UserPrefs.getInstance().isGameEffectOn());
    }

    @Override protected void handleIntentExtras(Bundle extras) {

    }

    @Override protected View getEmptyTargetView() {
        return null;
    }

    /**
     * Dispatches by the clicked view's id. Any id without a case, such as the toolbar navigation
     * button, goes back.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_clean_btn:
                AppUpdateUtil.clearCache();
                showToastResId(R.string.setting_clean_tip);
                break;
            case R.id.setting_update_btn:
                checkUpdate();
                break;
            case R.id.setting_exit_btn:
                logout(this);
                break;
            case R.id.setting_title:
                onTitleClick();
                break;
            case R.id.game_effect:
                // The preference is flipped first so that toggleBgm reads the new value. Example:
                // effect on, the row is tapped, the pref becomes off, the switch is unchecked and
                // the audio stops.
                UserPrefs.getInstance().toggleGameEffect();
                toggleBgm();
                break;
            default:
                onBackPressed();
                break;
        }
    }

    /**
     * Re-syncs the switch from the stored preference, then either starts background music through
     * AppHelper when the effect is on or stops the AudioPlayer when it is off.
     */
    private void toggleBgm() {
        mGameEffectSwitch.setChecked(UserPrefs.getInstance().isGameEffectOn());
        if (UserPrefs.getInstance().isGameEffectOn()) {
            AppHelper.playBackgroundMusic(this);
        } else {
            AudioPlayer.stop();
        }
    }

    private void checkUpdate() {
        if (AppUpdateUtil.isUpdateApkReady()){
            UpdateDialogFragment fragment = new UpdateDialogFragment();
            if (!fragment.isAdded()) {
                // commitAllowingStateLoss lets the dialog be added even after the activity has
                // saved its state, where commit() would throw. In that case the transaction may be
                // lost on restore.
                getSupportFragmentManager().beginTransaction().add(fragment, "update").commitAllowingStateLoss();
            }
        } else {
            // When no update package is ready, only a short toast is shown.
            Toast.makeText(this, R.string.no_new_version, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 退出登录
     * @param activity 当前Activity
     */
    public void logout(Activity activity) {
        // UserManager's logout runs before any screen closes. finishAffinity then finishes this
        // activity and those below it in the task that share its affinity.
        UserManager.getInstance().logout();
        ActivityCompat.finishAffinity(activity);
        // The intent and the toast use the application context because this activity is already
        // finishing.
        startActivity(new Intent(GloabApp.getInstance(), LoginActivity.class));
        Toast.makeText(GloabApp.getInstance(), R.string.logout_success, Toast.LENGTH_SHORT).show();
    }

    // A second click on the title within 800 ms shows the channel and version
    public void onTitleClick() {
        // Example: clicks at 10000 and 10500 ms differ by 500, which is under 800, so the second
        // click shows the info. A showing click does not reset lastClickTime, so a click at 10700
        // shows it again, while one at 10900 starts a new window.
        if ((System.currentTimeMillis() - lastClickTime) < 800L) {
            // Channel and version name are joined with no separator between them.
            showToast(AnalyticsHelper.getChannel() + AppUpdateUtil.getVersionName());
        } else {
            lastClickTime = System.currentTimeMillis();
        }
    }
}
