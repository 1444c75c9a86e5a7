/*
 * Robolectric tests of the mine tab and the screens its menu entries open, built on MineTestBase
 * helpers such as menu, tap, row, goods and address. Each test seeds ann, and sometimes a second
 * user bob, in the server's store, then drives the UI by clicking views and confirming dialogs.
 * After settling the driver's looper it asserts on three things: the toast, the store's records
 * (read back through MineApi or the user objects) and the texts on screen. A media-store provider,
 * InvitePicture, lets the mine tab find an invite picture named after the inviter.
 */
package com.kj.box.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.kj.box.R;
import com.kj.box.manager.UserManager;
import com.kj.box.module.login.LoginActivity;
import com.kj.box.module.main.MainActivity;
import com.kj.box.module.mine.goodsExpress.GoodsExpressActivity;
import com.kj.box.module.mine.mycoin.PayHistoryActivity;
import com.kj.box.module.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import stubserver.Driver;
import stubserver.MineApi;
import stubserver.Store;

/** Jobs 26-38: the mine tab and the screens its menus open, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest extends MineTestBase {

    /** The phone's media store holding one picture, as an invite page leaves it. */
    public static class InvitePicture extends ContentProvider {
        /**
         * The name is static so a test can set it before Robolectric creates the provider; it
         * stays set for later tests in the same JVM unless reassigned.
         */
        static String name;

        @Override
        public boolean onCreate() {
            // Returning true reports the provider ready; it holds no data of its own besides the
            // static name.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every query, whatever its URI, projection or selection, gets one row holding only
            // the display name, which is all the mine tab reads here.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{name});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations are inert, since the tests only read from the media store.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void job26_mineTabShowsUserAndServerMenusAndBindsTheInviteOnThePhone() {
        // userByUnionid creates bob in the store, giving him the id that the picture name embeds.
        Store.User bob = d.server.store.userByUnionid("u-bob", "Bob", "");
        // The file name embeds bob's id, so when the mine tab reads this picture it binds ann as
        // bob's invitee.
        InvitePicture.name = "invite_" + bob.id + ".jpg";
        // Registering under the authority "media" puts this provider behind MediaStore URIs, so
        // the app's media query reaches it.
        Robolectric.setupContentProvider(InvitePicture.class, "media");

        List<String> texts = Driver.texts(mineTab());

        assertTrue(texts.contains("Ann（ID:" + ann.id + "）"));
        assertTrue(texts.containsAll(java.util.Arrays.asList("我的物品", "我的发货", "游戏记录", "收货地址")));
        // The binding is checked from both sides: ann records bob as inviter and gains 150 coins,
        // and bob's first invitee is ann.
        assertEquals(bob.id, ann.invitedBy);
        assertEquals(150, ann.coins);
        assertEquals(ann.id, MineApi.mine(bob).invitees.get(0).get("id").getAsString());
    }

    @Test
    public void job27_addressListOpensTheEditorAndLongPressDeletes() {
        // Amy and Ben are created with different third arguments, 10 and 0; the list must show
        // them both before Ben is removed.
        address(ann, "Amy", 10);
        address(ann, "Ben", 0);
        Activity list = menu("收货地址");
        assertTrue(Driver.texts(list).contains("Amy 13800000001"));

        row(list, R.id.address_list, "Ben 13800000001").performLongClick();
        // The long press only asks first; deletion happens on the dialog's positive button, and
        // settle() lets the server call and list refresh finish.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        d.settle();
        assertEquals("删除成功", Driver.toast());
        // The store, not just the screen, must have lost Ben, leaving Amy alone.
        assertEquals(1, MineApi.mine(ann).addresses.size());
        assertFalse(Driver.texts(list).contains("Ben 13800000001"));

        tap(list, "Amy 13800000001");
        Activity editor = d.next(list);
        assertEquals("Amy", ((EditText) editor.findViewById(R.id.et_address_name)).getText().toString());
    }

    @Test
    public void job28_newAddressTakesItsAreaFromTheCityPicker() {
        Activity list = menu("收货地址");
        list.findViewById(R.id.address_add_btn).performClick();
        Activity editor = d.next(list);
        ((EditText) editor.findViewById(R.id.et_address_name)).setText("Amy");
        ((EditText) editor.findViewById(R.id.et_address_phone)).setText("13800000002");
        ((EditText) editor.findViewById(R.id.et_address_detail)).setText("科技园1号");
        ((Switch) editor.findViewById(R.id.bg_address_default_switch)).setChecked(true);

        // pickArea fills the area through the city picker; the label joins the three levels with
        // spaces.
        pickArea(editor, "广东省", "深圳市", "南山区");
        assertEquals("广东省 深圳市 南山区", ((TextView) editor.findViewById(R.id.tv_address_area)).getText());

        editor.findViewById(R.id.address_save_btn).performClick();
        d.settle();
        assertEquals("保存成功", Driver.toast());
        // A successful save closes the editor.
        assertTrue(editor.isFinishing());
        JsonObject saved = MineApi.mine(ann).addresses.get(0);
        // Concatenating the six saved fields checks them all with one assertion.
        assertEquals("Amy广东省深圳市南山区科技园1号10", saved.get("name").getAsString() + saved.get("province").getAsString()
                + saved.get("city").getAsString() + saved.get("area").getAsString()
                + saved.get("address").getAsString() + saved.get("is_default").getAsInt());
    }

    @Test
    public void job29_gameHistoryListsPlayedGamesAndOpensTheRules() {
        JsonObject game = json("{\"title\":\"迪奥口红\",\"image\":\"\",\"coin\":\"20\",\"created_at\":1700000000,"
                + "\"statusName\":\"未抓中\",\"status\":\"12\",\"gameUrl\":\"\",\"goods_id\":\"7\"}");
        // Adding the order straight to ann's record makes it the only entry the history screen can
        // list.
        ann.gameOrders.add(game);
        Activity history = menu("游戏记录");
        // The coin field "20" is shown with a suffix, so the test expects "20金币", not the bare
        // number.
        assertTrue(Driver.texts(history).containsAll(java.util.Arrays.asList("迪奥口红", "20金币", "未抓中")));

        history.findViewById(R.id.toolbar_title_right).performClick();
        Intent rules = shadowOf(history).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), rules.getComponent().getClassName());
        // The rules link is passed to the web screen as url_string without a token; the token is
        // added when the page loads.
        assertEquals(d.server.url("/page/game_rule.html"), rules.getStringExtra("url_string"));
    }

    @Test
    public void job30_shippedParcelIsConfirmedAsReceived() throws Exception {
        String addressId = address(ann, "Amy", 10).get("id").getAsString();
        goods(ann, "g-lip", 2, "迪奥口红", "7", 1);
        // requestDelivery files a shipment for the goods and returns its expressId, which ship()
        // then marks as sent with a carrier and tracking number.
        String id = MineApi.requestDelivery(d.server, ann, addressId, "[{\"prizeId\":\"g-lip\"}]").get("expressId").getAsString();
        MineApi.ship(ann, id, "顺丰速运", "SF1001");

        Activity parcels = menu("我的发货");
        assertTrue(Driver.texts(parcels).containsAll(java.util.Arrays.asList("顺丰速运", "SF1001", "已发货")));
        tap(parcels, "确认收货");
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        d.settle();

        assertEquals("已确认收货", Driver.toast());
        // Confirming receipt must set the shipment's status in the store to "3".
        assertEquals("3", MineApi.mine(ann).shipments.get(0).get("status").getAsString());
        assertTrue(Driver.texts(parcels).containsAll(java.util.Arrays.asList("已签收", "去晒单")));

        parcels.findViewById(R.id.item_express_photo_iv).performClick();
        // The share-photo button starts its screen from the application context, so the intent is
        // read from the app's shadow; its typeId must be the goods id "7" given to goods().
        assertEquals("7", shadowOf(Driver.app()).getNextStartedActivity().getStringExtra("typeId"));
    }

    @Test
    public void job31_inviteCodeBindsBothUsersAndLocksTheField() {
        Store.User bob = d.server.store.userByUnionid("u-bob", "Bob", "");
        Activity screen = menu("填写邀请码");
        ((EditText) screen.findViewById(R.id.et_invite_code)).setText(bob.id);
        screen.findViewById(R.id.btn_submit).performClick();
        d.settle();

        assertEquals("绑定成功", Driver.toast());
        assertEquals(bob.id, ann.invitedBy);
        // Both sides change: ann is bound to bob, and bob, the inviter, receives 150 coins.
        assertEquals(150, bob.coins);
        assertEquals(View.GONE, screen.findViewById(R.id.btn_submit).getVisibility());
        // The cached user info must also learn the inviter, so the app's own state matches the
        // server.
        assertEquals(bob.id, UserManager.getInstance().getUserInfo().invite_id);
    }

    @Test
    public void job32_invitePosterLoadsOnceAndSharesItsImage() {
        Activity poster = menu("邀请好友");
        // The poster image must be requested exactly once while the screen opens.
        assertEquals(1, calls("GET /user/invite_image"));
        assertEquals(View.VISIBLE, poster.findViewById(R.id.share_layout).getVisibility());

        poster.findViewById(R.id.share_to_friend).performClick();
        Intent chooser = shadowOf(poster).getNextStartedActivity();
        // The share click starts a chooser wrapping the real send intent, so the image URL is read
        // from the wrapped intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(d.server.url("/img/ef5350.png"), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void job33_myGoodsOpensABoxInPlace() {
        goods(ann, "g-box", 3, "潮玩盲盒", "1", 0);
        goods(ann, "g-lip", 2, "迪奥口红", "7", 1);
        Activity goods = menu("我的物品");
        // Each goods row joins a type label to its title, which is why the texts carry the label
        // first.
        assertTrue(Driver.texts(goods).containsAll(java.util.Arrays.asList("盲盒潮玩盲盒", "口红迪奥口红")));

        row(goods, R.id.order_list, "盲盒潮玩盲盒").findViewById(R.id.order_item_detail).performClick();
        d.settle();
        // inDialog finds the confirm button inside the dialog identified by "isOpen"; pressing it
        // opens the box.
        inDialog(goods, "isOpen", R.id.confirm).performClick();
        d.settle();

        JsonObject box = ann.goods.get(0);
        assertEquals(1, box.get("is_open").getAsInt());
        // After opening, the box's info from the store appears on screen, and no other screen is
        // started.
        assertTrue(Driver.texts(goods).contains("恭喜获得" + box.get("info").getAsString()));
        assertNull(nextScreen(goods));
    }

    @Test
    public void job34_deliveryShipsTheChosenGoodsInTheChosenColour() {
        address(ann, "Amy", 10);
        headphones(ann);
        goods(ann, "g-lip", 2, "迪奥口红", "7", 1);
        Activity goods = menu("我的物品");
        // Selecting all picks both goods for one delivery request.
        goods.findViewById(R.id.select_all_layout).performClick();
        goods.findViewById(R.id.confirm).performClick();
        Activity request = d.next(goods);
        assertTrue(Driver.texts(request).contains("Amy 13800000001"));

        tap(request, "请选择规格");
        tap(request, "黑色");
        // The spec picker needs its own confirm before the request's confirm counts.
        inDialog(request, "categoryShow", R.id.request_category_sure).performClick();
        d.settle();
        request.findViewById(R.id.confirm).performClick();
        d.settle();

        assertEquals("申请发货成功", Driver.toast());
        // Requesting delivery moves every selected item out of ann's goods.
        assertTrue(ann.goods.isEmpty());
        JsonObject parcel = MineApi.mine(ann).shipments.get(0);
        assertEquals(2, parcel.getAsJsonArray("goodsList").size());
        // The parcel must carry both items and a selectInfo with id 2012, checked here as raw JSON
        // text.
        assertTrue(parcel.toString().contains("\"selectInfo\":{\"id\":\"2012\""));
        assertTrue(d.next(request) instanceof GoodsExpressActivity);
    }

    @Test
    public void job35_subordinatesListWhoBoundMyCode() throws Exception {
        Store.User bob = d.server.store.userByUnionid("u-bob", "Bob", "");
        // bob binds ann's id as his invite code, which makes him one of ann's subordinates.
        MineApi.bindInvite(d.server, bob, ann.id);
        Activity list = menu("我的下级");
        assertTrue(Driver.texts(list).containsAll(java.util.Arrays.asList(
                "Bob（ID:" + bob.id + "）", "为你贡献50金币", "1", "50")));
    }

    @Test
    public void job36_37_coinHistoryAndPayHistory() {
        // A -20 entry is added to ann's coin history, and one recharge record follows for the pay
        // history.
        ann.addCoins(-20, "游戏消耗");
        JsonObject paid = json("{\"channel\":1,\"moneyText\":\"¥6.00\",\"info\":\"60金币\","
                + "\"createdText\":\"2024-01-01 10:00\",\"channelName\":\"微信支付\"}");
        ann.recharges.add(paid);
        Activity coins = menu("金币明细");
        // The coin history must show the 80 balance beside the -20 entry and its reason.
        assertTrue(Driver.texts(coins).containsAll(java.util.Arrays.asList("80", "游戏消耗", "-20")));

        coins.findViewById(R.id.toolbar_title_right).performClick();
        Activity pays = d.next(coins);
        assertTrue(pays instanceof PayHistoryActivity);
        assertTrue(Driver.texts(pays).containsAll(java.util.Arrays.asList("¥6.00", "60金币", "微信支付")));
    }

    @Test
    public void job38_settingsClearCacheAndLogOutToLogin() {
        MainActivity main = mineTab();
        tap(main, "设置");
        Activity settings = d.next(main);
        settings.findViewById(R.id.setting_clean_btn).performClick();
        // Clearing the cache only shows the tip toast; it needs no settle.
        assertEquals(settings.getString(R.string.setting_clean_tip), Driver.toast());

        settings.findViewById(R.id.setting_exit_btn).performClick();
        d.settle();
        assertEquals("已退出登录", Driver.toast());
        assertFalse(UserManager.getInstance().isLoggedIn());
        // Logging out signs the user out of UserManager and opens the login screen.
        assertTrue(d.next(settings) instanceof LoginActivity);
    }
}
