package com.kj.box.module.login;

import android.app.Activity;
import android.view.WindowManager;

import com.kj.box.core.ActivityStackManager;

/**
 * Status bar set-up for the login screen, which draws its background under the status bar.
 */
public class StatusBarHelper {

    /**
     * Makes the status bar of the activity being created (the newest one in
     * ActivityStackManager) translucent; call it from initViews.
     */
    public static void init() {
        // Relies on the activity being created already being on the stack. Called earlier, it
        // would flag the previous one.
        Activity activity = ActivityStackManager.getInstance().currentActivity();
        if (activity != null) {
            // The flag is added and never cleared here, so it lasts for that window's life.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
