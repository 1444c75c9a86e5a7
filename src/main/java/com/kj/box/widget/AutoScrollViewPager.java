package com.kj.box.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * ViewPager that turns to the next page by itself every interval ms, going back to the first page
 * after the last. Automatic page turns run slower than a swipe by the duration factor. Touching
 * the pager pauses the automatic turns until the finger is lifted.
 */
public class AutoScrollViewPager extends ViewPager {

    private long interval = 1500;
    private double autoScrollDurationFactor = 1.0;
    private boolean autoScroll;
    /**
     * Page turns and the touch handling both run on the main thread, so they never race.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private DurationScroller scroller;

    private Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            // Each run schedules the next one, and the chain only ends through removeCallbacks.
            // With fewer than two pages it keeps polling and starts turning once pages are added.
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupScroller();
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setAutoScrollDurationFactor(double autoScrollDurationFactor) {
        this.autoScrollDurationFactor = autoScrollDurationFactor;
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing first stops repeated calls from stacking two chains, which would turn pages
        // twice per interval.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    /**
     * Turns one page; nothing happens with fewer than two pages.
     */
    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() < 2) {
            return;
        }
        // Wraps around: on the last of 5 pages (index 4) the next page is 0.
        int next = (getCurrentItem() + 1) % adapter.getCount();
        // The factor only applies to this turn; swipes keep the normal duration.
        if (scroller != null) {
            scroller.setFactor(autoScrollDurationFactor);
        }
        // setCurrentItem starts the scroller within this call, so the factor is read before the
        // reset below.
        setCurrentItem(next, true);
        if (scroller != null) {
            scroller.setFactor(1.0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (autoScroll) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                handler.removeCallbacks(scrollTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // After the finger is lifted, the next turn waits a full interval.
                handler.removeCallbacks(scrollTask);
                handler.postDelayed(scrollTask, interval);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The pending turn is dropped while the pager is off screen, so it does not keep the screen
     * that holds it alive; it starts again when the pager comes back.
     */
    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            // Re-attaching restarts the chain with a full interval before the first turn.
            startAutoScroll();
        }
    }

    /**
     * ViewPager has no setter for its scroller, so the private field is replaced by one whose
     * duration can be stretched, keeping ViewPager's own interpolator. If the field cannot be
     * reached the pager keeps its scroller and the factor has no effect.
     */
    private void setupScroller() {
        try {
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            // sInterpolator is static, hence get(null).
            scroller = new DurationScroller(getContext(), (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, scroller);
        } catch (NoSuchFieldException e) {
            scroller = null;
        } catch (IllegalAccessException e) {
            scroller = null;
        }
    }

    /**
     * Scroller whose scroll durations are multiplied by a factor.
     */
    private static class DurationScroller extends Scroller {

        private double factor = 1.0;

        DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        void setFactor(double factor) {
            this.factor = factor;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Truncated to whole ms: 600 ms with factor 2.5 gives 1500. A factor below 1 shortens
            // the scroll.
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
