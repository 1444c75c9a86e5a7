package com.kj.box.boxes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kj.box.Payments;
import com.kj.box.R;
import com.kj.box.core.network.ApiClient;
import com.kj.box.core.network.ApiService;
import com.tencent.mm.opensdk.channel.a.a;


import java.time.Duration;
import java.util.List;

import stubserver.BoxApi;
import stubserver.Driver;
import stubserver.Store;

/**
 * What the Box tests share: tapping, switching tabs and dragging as a finger does, checking the screen, a purchase
 * made elsewhere, and WeChat on the phone (paying and its answer).
 */
final class Boxes {

    /**
     * Static helpers only.
     */
    private Boxes() {
    }

    /** Taps the text on screen (in the activity or a showing dialog) as a finger does: its clickable view takes it. */
    static void tap(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        // A DialogFragment's views live in the dialog's own window, not under the activity's decor
        // view.
        if (v == null && activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                // The v == null check keeps the first match and skips later dialogs.
                if (v == null && f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                    v = find(((DialogFragment) f).getDialog().getWindow().getDecorView(), text);
                }
            }
        }
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" on screen: " + Driver.texts(activity));
        }
        // A text view often takes no clicks itself; the nearest clickable ancestor gets the click,
        // as a finger's tap would.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View find(View v, String text) {
        // A hidden view hides its whole subtree, even children marked visible.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // getGlobalVisibleRect is false for a view clipped fully off screen, such as a page
        // scrolled out of a pager.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)
                && v.getGlobalVisibleRect(new Rect())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps a tab of the room (or another strip) and lets its page slide in. */
    static void tapTab(Driver d, Activity activity, String title) {
        tap(activity, title);
        // the page scrolls as frames are drawn; Robolectric draws none of its own
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // 50 frames of 16 ms each, about 800 ms of sliding.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(canvas);
        }
        d.settle();
    }

    /** Drags the list up by dy pixels and lets go without a fling, as a slow finger does. */
    static void drag(Driver d, View list, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        // Starts 10 px above the bottom edge, so the down event lands inside the list.
        float y = list.getHeight() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten steps of dy/10, 20 ms apart; with dy 3000 the finger moves 300 px per step.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y - dy * i / 10, 0));
        }
        // A last move at the same point 490 ms later brings the velocity to zero, so the up event
        // starts no fling.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x, y - dy, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 510, MotionEvent.ACTION_UP, x, y - dy, 0));
        d.settle();
    }

    /** Fails unless every text is on screen. */
    static void assertShows(Activity activity, String... texts) {
        List<String> shown = Driver.texts(activity);
        for (String t : texts) {
            if (!shown.contains(t)) {
                throw new AssertionError("no \"" + t + "\" on screen: " + shown);
            }
        }
    }

    /** The user buys box boxNo of the room on another phone and pays it by WeChat, with the coupon ("0": none). */
    static void bought(Driver d, Store.User user, String roomId, String boxNo, String couponId) {
        ApiClient.getInstance().createService(ApiService.class)
                .getWeChatBoxPay(user.token, "1", roomId, boxNo, couponId).blockingFirst();
        List<BoxApi.Order> orders = BoxApi.orders(d.server);
        // Marks the newest order paid, taken to be the one just placed above.
        BoxApi.markPaid(d.server, orders.get(orders.size() - 1).id);
    }

    /**
     * Taps the order's WeChat row on a phone with WeChat installed; returns what the WeChat SDK sent to WeChat.
     */
    static Intent payWithWeChat(Driver d, Activity order) throws Exception {
        // WeChat must be installed before the click, so the SDK sends the payment to it.
        Payments.installWeChat();
        order.findViewById(R.id.layout_order_wx).performClick();
        d.settle();
        // Null when the SDK started nothing.
        return shadowOf(order).getNextStartedActivity();
    }
}
