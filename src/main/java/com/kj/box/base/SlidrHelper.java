package com.kj.box.base;

import android.app.Activity;

import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrInterface;

/**
 * Swipe-to-close (Slidr) of one activity: apply() attaches it once, lock() and unlock() switch
 * the gesture off and on.
 */
public class SlidrHelper {

    private final Activity activity;
    private SlidrInterface slidr;

    /**
     * Only keeps the activity; nothing is attached until apply().
     */
    public SlidrHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Attaches Slidr to the activity's content; later calls change nothing. Needs the content
     * view set.
     */
    public void apply() {
        if (slidr == null) {
            // Keeps the returned interface; lock() and unlock() act through it.
            slidr = Slidr.attach(activity);
        }
    }

    /**
     * Stops the swipe from closing the screen; apply() must have run (BaseActivity does it in
     * onCreate).
     */
    public void lock() {
        slidr.lock();
    }

    /**
     * Same precondition as lock(): apply() must have run, or slidr is null.
     */
    public void unlock() {
        slidr.unlock();
    }
}
