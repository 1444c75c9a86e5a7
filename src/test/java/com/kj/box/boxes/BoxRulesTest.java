package com.kj.box.boxes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.kj.box.SignedInTest;
import com.kj.box.Payments;
import com.kj.box.R;
import com.kj.box.bean.HomeNotification;
import com.kj.box.core.network.ApiClient;
import com.kj.box.core.network.ApiService;
import com.kj.box.module.Box.boxdetail.BoxDetailActivity;
import com.kj.box.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.ProxySelector;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import stubserver.BoxApi;
import stubserver.Driver;
import stubserver.Store;

/** The rules the box jobs rest on: what an order carries, the coupon picked, a refused order, history paging. */
@RunWith(RobolectricTestRunner.class)
public class BoxRulesTest extends SignedInTest {

    /**
     * The order screen is the activity the box tap starts from the room, so it must be taken after
     * the tap.
     */
    private Activity order(String roomId, String box) {
        Activity room = BoxJobsTest.openRoom(d, roomId);
        Boxes.tap(room, box);
        return d.next(room);
    }

    /**
     * The newest order on the stub server; throws IndexOutOfBoundsException when no order has been
     * placed yet.
     */
    private BoxApi.Order lastOrder() {
        List<BoxApi.Order> orders = BoxApi.orders(d.server);
        return orders.get(orders.size() - 1);
    }

    /** The order (here by Alipay) carries the room, the box tapped and its price less the preselected coupon. */
    @Test
    public void orderCarriesTheBoxAndThePriceLessTheCoupon() throws Exception {
        Activity order = order("2", "04");
        Boxes.assertShows(order, "订单编号：" + ann.id + "24", "第4号盒", "¥99");

        // a phone without the Alipay app and no route to Alipay: PayTask answers a failure
        ProxySelector before = Payments.offline();
        Payments.PayResults results = new Payments.PayResults();
        try {
            order.findViewById(R.id.layout_order_zfb).performClick();
            // Bounded polling: if no answer comes in 200 settles, success stays empty and get(0)
            // below fails rather than hanging.
            for (int i = 0; i < 200 && results.success.isEmpty(); i++) {
                d.settle();
            }
        } finally {
            // Unregister even when the click throws, so no listener outlives this test.
            results.unregister();
            ProxySelector.setDefault(before);
        }
        assertFalse(results.success.get(0));
        BoxApi.Order o = lastOrder();
        // 94 is boxed as an Integer, so this list matches only if amount boxes to Integer too.
        assertEquals(Arrays.asList("2", "4", "2", "31", 94, false),
                Arrays.asList(o.roomId, o.boxNo, o.channel, o.couponId, o.amount, o.paid));
    }

    /** The coupon the user taps replaces the preselected one on the order, and the price drops by it. */
    @Test
    public void pickedCouponGoesWithTheOrder() throws Exception {
        Activity order = order("2", "01");
        ((RecyclerView) order.findViewById(R.id.pay_price_rv)).getChildAt(1).performClick();
        Boxes.payWithWeChat(d, order);

        assertEquals("32", lastOrder().couponId);
        assertEquals(79, lastOrder().amount);
    }

    /** An order the server refuses (its coupon was used up meanwhile) takes the waiting dialog away. */
    @Test
    public void refusedOrderHidesTheWaitingDialog() {
        Activity order = order("1", "02");
        // The same user spends coupon 31 on another phone after this order screen opened, so the
        // server refuses the order below.
        Boxes.bought(d, ann, "1", "5", "31");

        order.findViewById(R.id.layout_order_wx).performClick();
        d.settle();
        // Only the order from bought() is kept; the refused one leaves no record.
        assertEquals(1, BoxApi.orders(d.server).size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The row must take clicks again, so the user can retry.
        assertTrue(order.findViewById(R.id.layout_order_wx).isClickable());
    }

    /** History comes ten rows a page; scrolling to the last row loads the next, and past the end says so. */
    @Test
    public void historyPagesToItsEnd() {
        // With these nine purchases the room's history holds eleven rows: ten on page 1, one on
        // page 2.
        for (int box = 1; box <= 9; box++) {
            Boxes.bought(d, ann, "1", String.valueOf(box), "0");
        }
        Activity room = BoxJobsTest.openRoom(d, "1");
        Boxes.tapTab(d, room, "购买记录");
        RecyclerView rows = room.findViewById(R.id.coin_list);
        assertEquals(10, rows.getAdapter().getItemCount());

        Boxes.drag(d, rows, 3000);
        assertEquals(11, rows.getAdapter().getItemCount());
        // A drag past the end asks for no third page (checked below) and adds no rows.
        Boxes.drag(d, rows, 3000);
        assertEquals(11, rows.getAdapter().getItemCount());
        assertEquals("没有更多了", Driver.toast());
        assertFalse(d.server.calls.toString().contains("page=3"));
    }

    /** A room closed before the server answers: the answers, for its title and its history, find it gone. */
    @Test
    public void roomClosedBeforeItsAnswersComeIsLeftAlone() throws Exception {
        CountDownLatch busy = new CountDownLatch(1);
        CountDownLatch closed = new CountDownLatch(1);
        Thread server = new Thread(() -> {
            // Holding the store's monitor keeps every request waiting until the room has been
            // destroyed.
            synchronized (d.server.store) { // the server answers nothing until the room is closed
                busy.countDown();
                try {
                    closed.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        });
        server.start();
        // Build the room only once the server thread holds the lock; otherwise its requests could
        // be answered first.
        busy.await();
        try {
            ActivityController<BoxDetailActivity> room = Robolectric.buildActivity(BoxDetailActivity.class,
                    new Intent(Driver.app(), BoxDetailActivity.class).putExtra("typeId", "1")).setup();
            // Runs the main looper so the room sends its title and history requests before it is
            // destroyed.
            shadowOf(Looper.getMainLooper()).idle();
            room.pause().stop().destroy();
        } finally {
            // Released in finally, so the server thread ends and join() cannot hang if building
            // the room throws.
            closed.countDown();
        }
        server.join();
        // The held answers now reach a destroyed room; crashes must stay empty.
        d.settle();
        // Shows the history request was really sent while the room was open.
        assertTrue(d.server.calls.toString().contains("/box/history?"));
        assertEquals(Collections.emptyList(), crashes);
    }

    /** A room nobody bought from shows the empty tip in its history. */
    @Test
    public void emptyHistoryShowsTheEmptyTip() {
        Activity room = BoxJobsTest.openRoom(d, "2");
        Boxes.tapTab(d, room, "购买记录");

        Boxes.assertShows(room, "暂无数据");
    }

    /** A second room opens while the first room's event is still on the bus. */
    @Test
    public void secondRoomOpensAfterTheFirst() {
        BoxJobsTest.openRoom(d, "1").onBackPressed();
        Activity second = BoxJobsTest.openRoom(d, "2");

        Boxes.assertShows(second, "数码盲盒", "¥99");
    }

    /** A box one user opens shows in another user's marquee in that room, and not in another game's. */
    @Test
    public void openedBoxShowsInTheRoomsMarqueeOnly() {
        Store.User bob = d.server.store.userByUnionid("u-bob", "Bob", "");
        Boxes.bought(d, bob, "1", "5", "0");
        ApiService api = ApiClient.getInstance().createService(ApiService.class);
        // Bob opens his box through the API directly; blockingFirst waits for the answer before
        // the screen is checked.
        api.openBox(bob.token, bob.goods.get(0).get("id").getAsString()).blockingFirst();
        String line = "玩家 Bob 开出了 " + bob.goods.get(0).get("info").getAsString();

        d.launch(MainActivity.class);
        Boxes.assertShows(BoxJobsTest.openRoom(d, "1"), line);
        for (HomeNotification tip : api.getTipMessages(ann.token, "1").blockingFirst().getData()) {
            assertFalse(line.equals(tip.getContent()));
        }
    }
}
