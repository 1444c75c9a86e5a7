/*
 * Drives the app's mine screens under Robolectric against the stub server to check the rules
 * beneath them. The rules covered are the address editor's field checks, what a delivery request
 * needs before it posts, which goods may ship, a box that opens only once, and paged lists that
 * stop at the end and ask again for a failed page. Each test seeds Ann's data through the base
 * class helpers or MineApi, then reaches a screen by tapping its menu entry. It acts through
 * clicks and touch events, then reads toasts, field errors, the server's call log and the stored
 * data. A page load is made to fail by pointing the API client at an unreachable address or by
 * using an expired token. Either is restored before the next scroll.
 */
package com.kj.box.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.kj.box.R;
import com.kj.box.core.network.ApiClient;
import com.kj.box.manager.UserManager;
import com.kj.box.module.mine.requestOrder.RequestOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.Driver;
import stubserver.MineApi;

/** The rules the mine jobs rest on: address checks, what a delivery needs, opening a box, paging. */
@RunWith(RobolectricTestRunner.class)
public class MineRulesTest extends MineTestBase {

    @Test
    public void addressNeedsANameAnElevenDigitPhoneAndAnArea() {
        // menu() opens the main screen on its mine tab, taps the entry and returns the address
        // list screen it starts.
        Activity list = menu("收货地址");
        list.findViewById(R.id.address_add_btn).performClick();
        Activity editor = d.next(list);
        EditText name = editor.findViewById(R.id.et_address_name);
        EditText phone = editor.findViewById(R.id.et_address_phone);
        ((EditText) editor.findViewById(R.id.et_address_detail)).setText("科技园1号");

        // The first save has a valid 11-digit phone, but the name is empty and no area is picked,
        // so the name gets an error, the phone none, and a toast asks for the area.
        phone.setText("13800000002");
        editor.findViewById(R.id.address_save_btn).performClick();
        assertNotNull(name.getError());
        assertNull(phone.getError());
        assertEquals("请选择所在区域", Driver.toast());

        // The second save has the name and area set but a 10-digit phone, so the phone error alone
        // keeps the save from reaching the server.
        name.setText("Amy");
        phone.setText("1380000000");
        pickArea(editor, "浙江省", "杭州市", "西湖区");
        editor.findViewById(R.id.address_save_btn).performClick();
        assertNotNull(phone.getError());
        // Settling runs any queued work, so a request the click had started would already be in
        // the call log before it is counted.
        d.settle();
        assertEquals(0, calls("POST /address/save"));

        // With eleven digits every check passes, and the address read back from the server's store
        // carries the picked province.
        phone.setText("13800000002");
        editor.findViewById(R.id.address_save_btn).performClick();
        d.settle();
        assertEquals("浙江省", MineApi.mine(ann).addresses.get(0).get("province").getAsString());
    }

    @Test
    public void deliveryNeedsAnAddressAndEveryOptionChosen() {
        // One non-default address and headphones offering two colours, neither chosen yet.
        address(ann, "Amy", 0);
        headphones(ann);
        Activity goods = menu("我的物品");
        // Select-all ticks the headphones, and confirm opens the delivery request screen.
        goods.findViewById(R.id.select_all_layout).performClick();
        goods.findViewById(R.id.confirm).performClick();
        Activity request = d.next(goods);
        // No address has been picked on the request screen yet, so confirm only toasts.
        request.findViewById(R.id.confirm).performClick();
        assertEquals("请选择收货地址", Driver.toast());

        // Tapping the address prompt opens the address list, and tapping a row finishes that
        // screen with a result.
        tap(request, "请设置收货地址");
        Activity addresses = d.next(request);
        tap(addresses, "Amy 13800000001");
        assertTrue(addresses.isFinishing());
        // Robolectric does not deliver a finished activity's result by itself, so it is handed to
        // the request screen here as the system would.
        shadowOf(request).receiveResult(addresses.getIntent(), shadowOf(addresses).getResultCode(),
                shadowOf(addresses).getResultIntent());
        d.settle();
        assertTrue(Driver.texts(request).contains("Amy 13800000001"));

        // An address is set but no colour is chosen, so confirm toasts for the spec and no
        // delivery request is posted.
        request.findViewById(R.id.confirm).performClick();
        d.settle();
        assertEquals("请选择规格", Driver.toast());
        assertEquals(0, calls("POST /express/request"));
    }

    @Test
    public void giftsAloneCannotBeShipped() {
        // Per the base class, game 4 is a gift and game 2 a lipstick, and both are already opened.
        goods(ann, "g-gift", 4, "新人福袋", "9", 1);
        goods(ann, "g-lip", 2, "迪奥口红", "7", 1);
        Activity goods = menu("我的物品");
        // Confirm with nothing ticked only toasts.
        goods.findViewById(R.id.confirm).performClick();
        assertEquals("请选择要发货的商品", Driver.toast());

        // A gift ticked on its own is refused, and no screen is started.
        tap(goods, "新人福袋");
        goods.findViewById(R.id.confirm).performClick();
        assertEquals("所选商品不能单独发货", Driver.toast());
        assertNull(nextScreen(goods));

        // The lipstick row's label and title read as one text, so it is found by the joined
        // string; with the lipstick added to the gift, confirm opens the request screen.
        tap(goods, "口红迪奥口红");
        goods.findViewById(R.id.confirm).performClick();
        assertTrue(d.next(goods) instanceof RequestOrderActivity);
    }

    @Test
    public void aBoxOpensOnlyOnce() {
        // An unopened box, with is_open 0, of room goods 2.
        goods(ann, "g-box", 3, "潮玩盲盒", "2", 0);
        Activity goods = menu("我的物品");
        // Each pass taps the row's detail button and confirms in the dialog tagged isOpen. Both
        // passes post to the server; the second is answered with the already-opened toast.
        for (int i = 0; i < 2; i++) {
            row(goods, R.id.order_list, "盲盒潮玩盲盒").findViewById(R.id.order_item_detail).performClick();
            d.settle();
            inDialog(goods, "isOpen", R.id.confirm).performClick();
            d.settle();
        }
        assertEquals("盲盒已开启", Driver.toast());
        assertEquals(2, calls("POST /goods/open"));
        // Opening replaces the box's goods id with a prize id, so either of the two is accepted.
        String prize = ann.goods.get(0).get("goods_id").getAsString();
        assertTrue(prize.equals("201") || prize.equals("202"));
    }

    @Test
    public void pagingReachesTheEndAndRetriesAFailedPage() {
        // Thirteen coin records make a first page of ten and a second of three, so page 2 is the
        // last.
        for (int i = 1; i <= 13; i++) {
            ann.addCoins(-1, "第" + i + "局");
        }
        Activity coins = menu("金币明细");
        RecyclerView list = coins.findViewById(R.id.coin_list);
        // The first page already shows record 13, so the list is newest first.
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(Driver.texts(coins).contains("第13局"));

        // The expired token makes the page-2 load fail, and the real token is put back before the
        // retry swipe.
        String token = UserManager.getInstance().getToken();
        UserManager.getInstance().setToken("expired");
        swipeUp(list);
        UserManager.getInstance().setToken(token);
        swipeUp(list);
        // The failed and the retried page-2 requests add up to two calls, and the list then holds
        // all 13 rows.
        assertEquals(2, calls("GET /user/coins?token=expired&page=2") + calls("GET /user/coins?token=" + token + "&page=2"));
        assertEquals(13, list.getAdapter().getItemCount());

        // A swipe past the end only toasts, and page 3 is never requested.
        swipeUp(list);
        assertEquals("没有更多了", Driver.toast());
        assertEquals(0, calls("GET /user/coins?token=" + token + "&page=3"));
    }

    @Test
    public void gameHistoryAsksForAFailedPageAgain() {
        // Eleven game orders leave one row for page 2.
        for (int i = 0; i < 11; i++) {
            ann.gameOrders.add(json("{\"title\":\"迪奥口红\",\"image\":\"\",\"coin\":\"20\",\"created_at\":1700000000,"
                    + "\"statusName\":\"未抓中\",\"status\":\"12\",\"gameUrl\":\"\",\"goods_id\":\"7\"}"));
        }
        failedPageComesOnTheNextScroll("游戏记录", R.id.order_list);
    }

    @Test
    public void parcelsAskForAFailedPageAgain() throws Exception {
        parcels(11);
        failedPageComesOnTheNextScroll("我的发货", R.id.order_list);
    }

    @Test
    public void myGoodsAsksForAFailedPageAgain() {
        for (int i = 0; i < 11; i++) {
            goods(ann, "g-lip" + i, 2, "迪奥口红", "7", 1);
        }
        failedPageComesOnTheNextScroll("我的物品", R.id.order_list);
    }

    @Test
    public void subordinatesAskForAFailedPageAgain() throws Exception {
        // This binds Bob as Ann's invitee, then copies that record until there are eleven, enough
        // to need a second page.
        MineApi.bindInvite(d.server, d.server.store.userByUnionid("u-bob", "Bob", ""), ann.id);
        List<JsonObject> invitees = MineApi.mine(ann).invitees;
        while (invitees.size() < 11) {
            invitees.add(invitees.get(0).deepCopy());
        }
        failedPageComesOnTheNextScroll("我的下级", R.id.mysubordinate_list);
    }

    @Test
    public void parcelRowReusedForAnUnknownStatusShowsNoButton() throws Exception {
        // Two parcels are made, and the newer one gets status 4, for which the row shows no
        // button.
        JsonObject other = parcels(2).get(1);
        other.addProperty("status", "4");
        other.addProperty("statusName", "已取消");
        RecyclerView list = menu("我的发货").findViewById(R.id.order_list);
        // the row showing the unknown status (newest first) is reused for the shipped parcel and back again
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        // Binding position 1 and then 0 into the same holder checks that the button made visible
        // for the shipped parcel does not stay on the unknown-status row.
        list.getAdapter().bindViewHolder(row, 1);
        list.getAdapter().bindViewHolder(row, 0);
        assertNotEquals(View.VISIBLE, row.itemView.findViewById(R.id.express_item_btn).getVisibility());
    }

    /** n parcels of ann's shipped, as job 30 ships one (the rest copies of it); newest last. */
    private List<JsonObject> parcels(int n) throws Exception {
        // A lipstick is requested for delivery to a default address and marked shipped, which
        // gives one real parcel; the list is then padded with copies to n.
        goods(ann, "g-lip", 2, "迪奥口红", "7", 1);
        String id = MineApi.requestDelivery(d.server, ann, address(ann, "Amy", 10).get("id").getAsString(),
                "[{\"prizeId\":\"g-lip\"}]").get("expressId").getAsString();
        MineApi.ship(ann, id, "顺丰速运", "SF1001");
        List<JsonObject> parcels = MineApi.mine(ann).shipments;
        while (parcels.size() < n) {
            parcels.add(parcels.get(0).deepCopy());
        }
        return parcels;
    }

    /** Opens the menu's list of 11 rows; the load of page 2 fails, the next scroll asks for it again. */
    private void failedPageComesOnTheNextScroll(String menu, int listId) {
        RecyclerView list = menu(menu).findViewById(listId);
        assertEquals(10, list.getAdapter().getItemCount());
        // Port 1 on the loopback address is not served here, so the page-2 load fails; the server
        // URL is restored before the next swipe.
        System.setProperty(ApiClient.SERVER_PROPERTY, "http://127.0.0.1:1");
        swipeUp(list);
        System.setProperty(ApiClient.SERVER_PROPERTY, d.server.url());
        swipeUp(list);
        // Eleven rows show that the second swipe fetched the page that had failed.
        assertEquals(11, list.getAdapter().getItemCount());
    }

    /** Shows the list's last row, then drags the list up and lets it come to rest. */
    private void swipeUp(RecyclerView list) {
        // Scrolling to the last row first leaves the list at its end, so the drag below is what
        // asks for the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        d.settle();
        // The drag starts at 80% of the height and makes ten moves 20 ms apart, each 6% higher,
        // ending with the up event at 20%; on an 800 px list that goes from y 640 to 160.
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float from = list.getHeight() * 0.8f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x,
                    from - list.getHeight() * 0.06f * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x,
                from - list.getHeight() * 0.6f, 0));
        // Advancing the clock 2000 ms lets the fling come to rest and the page load run.
        d.advance(2000);
    }
}
