/*
 * Derives app-level foreground and background state from activity resume and pause callbacks, and
 * tells registered listeners when it changes. A pause schedules a background check 600 ms later
 * and any resume cancels it. Moving from one activity to the next, whose resume follows the pause,
 * therefore produces no events.
 */
package com.kj.box.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

    public static final String TAG = ForegroundTracker.class.getName();
    /**
     * Created and registered with the Application on the first getInstance call; later calls
     * ignore their argument.
     */
    private static ForegroundTracker instance;
    private boolean isForeground = false;
    private boolean isPaused = true;
    private Handler handler;
    private List<ForegroundListener> listeners;
    private Runnable pendingBackgroundTask;

    public ForegroundTracker() {
        // new Handler() binds to the calling thread's looper, so the first getInstance call must
        // come from a thread that has one, such as the main thread.
        handler = new Handler();
        listeners = new CopyOnWriteArrayList<>();
    }

    public static ForegroundTracker getInstance(Application application) {
        if (instance == null) {
            instance = new ForegroundTracker();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    public void addListener(ForegroundListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        isPaused = false;
        // True on the first resume, since isForeground begins false, so the first screen shown
        // fires onForeground.
        boolean wasBackground = !isForeground;
        isForeground = true;
        if (pendingBackgroundTask != null) {
            handler.removeCallbacks(pendingBackgroundTask);
        }
        if (wasBackground) {
            // Coming back from background: notify listeners.
            for (ForegroundListener l : listeners) {
                // Each listener runs in its own try block, so an exception in one is dropped and
                // the rest are still called.
                try {
                    l.onForeground();
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        isPaused = true;

        if (pendingBackgroundTask != null) {
            handler.removeCallbacks(pendingBackgroundTask);
        }

        // Delay so that switching between activities is not reported as going to background.
        handler.postDelayed(pendingBackgroundTask = new Runnable() {
            @Override
            public void run() {
                // For example, if A pauses and B resumes 200 ms later, the removeCallbacks in
                // onActivityResumed cancels this task. The check also stops a second background
                // report while already in the background.
                if (!isForeground || !isPaused) {
                    return;
                } else {
                    isForeground = false;
                    for (ForegroundListener l : listeners) {
                        try {
                            l.onBackground();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }, 600);
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public interface ForegroundListener {
        void onForeground();

        void onBackground();
    }
}
