package com.kj.box.boxes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kj.box.SignedInTest;
import com.kj.box.Payments;
import com.kj.box.R;
import com.kj.box.module.Box.BoxFragment;
import com.kj.box.module.Box.boxdetail.BoxDetailActivity;
import com.kj.box.module.Box.boxdetail.giftList.BoxGiftDetailActivity;
import com.kj.box.module.Box.pay.BoxOrderActivity;
import com.kj.box.module.main.MainActivity;
import com.kj.box.module.mine.myGoods.MyGoodsActivity;
import com.kj.box.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.BoxApi;
import stubserver.Driver;

/** Jobs 19-23: the box tab, a room's three tabs, goods detail, and buying a box. */
@RunWith(RobolectricTestRunner.class)
public class BoxJobsTest extends SignedInTest {

    /** Opens a room by its route, as the box list does. */
    static Activity openRoom(Driver d, String id) {
        // Goes through the ARouter route and its "typeId" extra, the same way the box list opens a
        // room.
        ARouter.getInstance().build("/box/detail").withString("typeId", id).navigation();
        Activity room = d.next(null);
        assertTrue(room instanceof BoxDetailActivity);
        return room;
    }

    /** Job 19: the box tab shows its banner, marquee and boxes; tapping a box opens its room. */
    @Test
    public void boxTabListsBoxesAndOpensOne() {
        MainActivity main = d.launch(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.tab_home_bottom)).getTabAt(1).select();
        d.settle();

        Boxes.assertShows(main, "潮玩盲盒", "潮流手办系列", "玩家 小红 开出了 蓝牙耳机");
        Fragment box = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Keeps the last BoxFragment found. If none is attached, box stays null and the next
            // line throws.
            box = f instanceof BoxFragment ? f : box;
        }
        assertEquals(1, ((ViewPager) box.getView().findViewById(R.id.banner)).getAdapter().getCount());
        RecyclerView rows = box.getView().findViewById(R.id.toys_list);
        // Two boxes in the list.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("¥29", ((TextView) rows.getChildAt(0).findViewById(R.id.item_price)).getText().toString());
        // The first box shows three goods icons.
        assertEquals(3, ((RecyclerView) rows.getChildAt(0).findViewById(R.id.item_icon_list)).getAdapter()
                .getItemCount());

        Boxes.tap(main, "潮玩盲盒");
        Activity room = d.next(main);
        assertTrue(room instanceof BoxDetailActivity);
        Boxes.assertShows(room, "潮玩盲盒", "01", "¥29");
    }

    /** Job 20: a room's first tab shows nine boxes at the room's price and its goods; a box opens its order. */
    @Test
    public void roomShowsNineBoxesAndGoods() {
        Activity room = openRoom(d, "2");

        Boxes.assertShows(room, "数码盲盒", "晒单", "01", "06", "¥99");
        // Nine boxes, as the job requires.
        assertEquals(9, ((RecyclerView) room.findViewById(R.id.toys_list)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) room.findViewById(R.id.toys_detail_list)).getAdapter().getItemCount());

        Boxes.tap(room, "05");
        Activity order = d.next(room);
        assertTrue(order instanceof BoxOrderActivity);
        Boxes.assertShows(order, "数码盲盒", "耳机 音箱 手环", "第5号盒", "¥99");
    }

    /** Job 21: the history tab lists the room's purchases, newest first, whoever made them. */
    @Test
    public void historyListsEveryonesPurchases() {
        // Bob's purchase is made during the test, after Ann's sign-in, so it must be listed before
        // the others.
        Boxes.bought(d, d.server.store.userByUnionid("u-bob", "Bob", ""), "1", "5", "0");
        Activity room = openRoom(d, "1");

        Boxes.tapTab(d, room, "购买记录");
        List<String> texts = Driver.texts(room);
        assertTrue(texts.contains("购买了第5号盒"));
        assertTrue(texts.indexOf("Bob") < texts.indexOf("小红"));
        assertTrue(texts.indexOf("小红") < texts.indexOf("小明"));
    }

    /** Job 22: the gift tab lists the room's goods; one opens its detail page. */
    @Test
    public void giftTabOpensGoodsDetail() {
        Activity room = openRoom(d, "2");

        Boxes.tapTab(d, room, "奖品");
        Boxes.assertShows(room, "蓝牙耳机", "真无线降噪", "价值 ¥199", "智能手环");
        Boxes.tap(room, "智能手环");
        Activity goods = d.next(room);
        assertTrue(goods instanceof BoxGiftDetailActivity);
        Boxes.assertShows(goods, "智能手环", "¥149", "心率 睡眠监测");
    }

    /**
     * Job 23: paying a box by WeChat makes an unpaid order; once paid, WeChat's answer shows the success dialog,
     * whose confirm opens my goods with the box in it.
     */
    @Test
    public void paidBoxShowsSuccessAndOpensMyGoods() throws Exception {
        Activity room = openRoom(d, "1");
        Boxes.tap(room, "03");
        Activity order = d.next(room);
        Boxes.assertShows(order, "订单编号：" + ann.id + "13");

        Intent toWeChat = Boxes.payWithWeChat(d, order);
        // The order must exist and be unpaid once the pay request is handed to WeChat.
        List<BoxApi.Order> orders = BoxApi.orders(d.server);
        assertEquals(1, orders.size());
        assertFalse(orders.get(0).paid);
        // The prepay id WeChat receives is "wx" followed by the order id.
        assertEquals("wx" + orders.get(0).id, toWeChat.getStringExtra("_wxapi_payreq_prepayid"));
        assertTrue(ann.goods.isEmpty());

        // The server marks the order paid before WeChat answers, as with a real payment.
        BoxApi.markPaid(d.server, orders.get(0).id);
        // WeChat's answer reaches the app as a new launch of WXPayEntryActivity, not as a result
        // delivered to the order screen.
        d.launch(WXPayEntryActivity.class, Payments.weChatAnswer(BaseResp.ErrCode.ERR_OK));
        assertEquals("支付成功", Driver.toast());
        Boxes.tap(order, "确认");
        // Confirming closes the order screen as it opens my goods.
        assertTrue(order.isFinishing());
        Activity goods = d.next(order);
        assertTrue(goods instanceof MyGoodsActivity);
        Boxes.assertShows(goods, "第3号盒");
    }
}
