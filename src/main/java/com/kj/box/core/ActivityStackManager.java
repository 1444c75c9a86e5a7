package com.kj.box.core;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Every BaseActivity alive, oldest first: BaseActivity adds itself on create and removes itself
 * on destroy, so finishAll() closes the whole app.
 */
public class ActivityStackManager {

    private static ActivityStackManager instance;

    /**
     * Unsynchronized; activity lifecycle callbacks all run on the main thread.
     */
    private final List<Activity> activities = new ArrayList<>();

    private ActivityStackManager() {
    }

    /**
     * Synchronized so two threads asking first cannot create two instances.
     */
    public static synchronized ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The most recently created activity still alive, or null when there is none.
     */
    public Activity currentActivity() {
        // The last element is the newest, since addActivity appends.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * Finishes every activity; each removes itself again from its onDestroy.
     */
    public void finishAll() {
        // Loops over a copy so removals triggered while finishing cannot break the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared now because onDestroy runs later; those later removals find nothing and change
        // nothing.
        activities.clear();
    }
}
