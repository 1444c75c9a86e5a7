package com.kj.box.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kj.box.R;
import com.kj.box.bean.WebJsData;
import com.kj.box.core.network.ApiClient;
import com.kj.box.module.login.PhoneWeChatActivity;
import com.kj.box.module.mine.withdraw.WeinxinInfo.ManageWeChatPayActivity;
import com.kj.box.module.mine.withdraw.WithDrawActivity;
import com.kj.box.module.mine.withdraw.ZFB.WithdrawZFBActivity;
import com.kj.box.util.UriActions;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.CashApi;
import stubserver.Driver;
import stubserver.MineApi;
import stubserver.Store;
import stubserver.StubServer;

/** Jobs 39-45 (withdraw menu, WeChat and Alipay withdrawals, WeChat pay account, income, invites, history). */
@RunWith(RobolectricTestRunner.class)
public class CashTest {

    /**
     * A new driver and server for every test; nothing in the store carries over between tests.
     */
    private Driver d;

    @Before
    public void start() throws IOException {
        d = Driver.start();
    }

    @After
    public void stop() {
        // The WeChat profile is static, so a test that sets one (job 42) would otherwise hand it
        // to the next test. It is cleared before the server stops.
        UMShareAPI.setWeChatProfile(null);
        d.stop();
    }

    /** Signs in a user with this balance and phone ("" for none). */
    private Store.User user(double money, String mobile) {
        // Fetches or creates the store's record for the unionid "u-ann" and sets its balance and
        // phone before signing in. Signing in under the same unionid then finds these values.
        Store.User u = d.server.store.userByUnionid("u-ann", "Ann", d.server.url("/img/90caf9.png"));
        u.money = money;
        u.mobile = mobile;
        // Tests read this user's money after server calls to check what a withdrawal took.
        return d.signIn("u-ann", "Ann");
    }

    private static void bindWeChatPay(Store.User u) {
        // Fills the store's WeChat withdraw account directly, skipping the bind flow that job 42
        // goes through.
        CashApi.cash(u).weixin.addProperty("username", "王安");
        CashApi.cash(u).weixin.addProperty("mobile", "13900000000");
    }

    /** The withdraw menu, opened as the mine tab's menu link opens it. */
    private WithDrawActivity menu() {
        Activity host = d.launch(Activity.class);
        UriActions.handleWebJsData(host, new WebJsData(10000, "/user/myexchange"));
        // The cast fails if the link opens anything other than the withdraw menu.
        return (WithDrawActivity) d.next(host);
    }

    /** Taps the menu row named name; the screen it opens, or null. */
    private Activity tap(WithDrawActivity menu, String name) {
        RecyclerView rows = menu.findViewById(R.id.exchange_xrv);
        // Only laid-out children are searched, so the row must be on screen.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.mine_item_name)).getText().toString())) {
                row.findViewById(R.id.mine_item_layout).performClick();
                d.settle();
                // Returns null when the tap starts no activity, for example when a dialog shows
                // instead.
                return d.next(menu);
            }
        }
        throw new AssertionError("no menu row " + name + " in " + Driver.texts(menu));
    }

    private void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
        d.settle();
    }

    private static int rows(Activity screen) {
        // Counts the adapter's items, not the visible children, so rows still off screen are
        // included.
        return ((RecyclerView) screen.findViewById(R.id.exchange_xrv)).getAdapter().getItemCount();
    }

    /** Scrolls the list to its end as a fling does, which asks for the next page. */
    private void scrollToEnd(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.exchange_xrv);
        // scrollToPosition jumps without passing through any scroll state. The idle callback that
        // triggers paging is therefore sent by hand.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        d.settle();
        comeToRest(list);
        d.settle();
    }

    /** The list's scrolling comes to rest; with its end in view that asks for the next page. */
    private static void comeToRest(RecyclerView list) {
        // Reads RecyclerView's private listener list and tells each listener that scrolling
        // stopped.
        List<RecyclerView.OnScrollListener> listeners = ReflectionHelpers.getField(list, "mScrollListeners");
        for (RecyclerView.OnScrollListener l : listeners) {
            l.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        }
    }

    /** Pulls the screen's list down as the refresh gesture does. */
    private static void pull(Activity screen) {
        SwipeRefreshLayout spinner = screen.findViewById(R.id.swipe_refresh_layout);
        // setRefreshing(true) shows the spinner but does not call the refresh listener, so
        // onRefresh() is called directly through the private field.
        spinner.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(spinner, "mListener").onRefresh();
    }

    /**
     * On a list of total rows, the load of page 2 fails and the next scroll asks for it again; then a pull, with the
     * list at rest on its end before page 1 comes back, leaves page 1 alone.
     */
    private void pagesAgainAfterAFailureAndAPull(Activity screen, int total) {
        System.setProperty(ApiClient.SERVER_PROPERTY, "http://127.0.0.1:1");
        scrollToEnd(screen);
        System.setProperty(ApiClient.SERVER_PROPERTY, d.server.url());
        // The same page 2 is asked for again and now loads. With total 12, that is 10 rows of page
        // 1 plus 2 rows.
        scrollToEnd(screen);
        assertEquals(total, rows(screen));
        RecyclerView list = screen.findViewById(R.id.exchange_xrv);
        // The list is put back at its end before the pull, so the idle event after the pull finds
        // the end in view while page 1 is still loading.
        list.scrollToPosition(total - 1);
        d.settle();
        pull(screen);
        comeToRest(list);
        d.settle();
        // Exactly 10 rows means the reloaded page 1 replaced the list and no stray next page was
        // appended.
        assertEquals(10, rows(screen));
    }

    @Test
    public void job39_menuShowsBalancesBannerAndOpensItsLinks() {
        // "u-cash" is a user the store already holds, with balances, income, invitees and
        // withdrawals. The expected figures in these tests come from it.
        Store.User demo = d.signIn("u-cash", "小金");
        WithDrawActivity menu = menu();
        List<String> texts = Driver.texts(menu);
        assertTrue(texts.toString(), texts.containsAll(List.of("小金（ID:" + demo.id + "）", "¥63.70", "¥43.70",
                "¥20.00", "提现到微信", "提现到支付宝")));
        // The menu has five rows: WeChat, Alipay, income, invites and history.
        assertEquals(5, rows(menu));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.banner).getVisibility());
        // the Alipay item needs a phone; this user has one
        assertTrue(tap(menu, "提现到支付宝") instanceof WithdrawZFBActivity);
    }

    /** Pulled down, the menu asks for its banners again: a new banner in the same place shows its own picture. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bannerAskedForAgainShowsItsNewPicture() {
        d.signIn("u-cash", "小金");
        WithDrawActivity menu = menu();
        // From here on, the server answers the banner request with a single banner that has a
        // different image.
        d.server.route("app/banners", r -> JsonParser.parseString("[{\"image\": \"" + d.server.url("/img/26a69a.png")
                + "\", \"path_link\": \"/user/mygoods\"}]"));
        pull(menu);
        d.settle();
        View page = ((ViewGroup) menu.findViewById(R.id.banner)).getChildAt(0);
        // The banner page is drawn into a bitmap, which needs the native graphics mode set on this
        // test. Its middle pixel is then compared with the expected colour.
        Bitmap shown = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(shown));
        assertEquals(0xFF26A69A, shown.getPixel(page.getWidth() / 2, page.getHeight() / 2));
    }

    @Test
    public void menuItemNeedingAPhoneAsksToBindOneFirst() {
        // An empty phone makes the Alipay row ask for binding instead of opening its screen.
        user(50, "");
        WithDrawActivity menu = menu();
        // A dialog shows instead of a new screen, so the tap helper returns null.
        assertNull(tap(menu, "提现到支付宝"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提现前请先绑定手机号", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        d.settle();
        Activity bind = d.next(menu);
        assertTrue(bind instanceof PhoneWeChatActivity);
        // The bind screen receives type 1 in its intent.
        assertEquals(1, bind.getIntent().getIntExtra("type", 0));
    }

    @Test
    public void job40_withdrawToWeChatTakesTheAmountAndShowsInHistory() {
        Store.User ann = user(50, "13900000000");
        bindWeChatPay(ann);
        WithDrawActivity menu = menu();
        Activity wx = tap(menu, "提现到微信");
        // The amount field starts filled with the whole balance: 50 becomes "50.00".
        assertEquals("50.00", ((EditText) wx.findViewById(R.id.cash_money_name)).getText().toString());
        assertTrue(Driver.texts(wx).containsAll(List.of("王安", "单次提现金额不低于10.00元")));
        type(wx, R.id.cash_money_name, "20");
        Button confirm = wx.findViewById(R.id.confirm);
        assertEquals("确认", confirm.getText().toString());
        confirm.performClick();
        d.settle();
        assertTrue(wx.isFinishing());
        // A withdrawal of 20 leaves 50 − 20 = 30 in the store.
        assertEquals(30.0, ann.money, 0.001);
        Activity history = tap(menu, "提现记录");
        assertTrue(Driver.texts(history).containsAll(List.of("共提现1次", "累计提现20.00元", "审核中", "20.00")));
    }

    @Test
    public void job41_withdrawToAlipaySavesTheAccount() {
        Store.User ann = user(50, "13900000000");
        WithDrawActivity menu = menu();
        Activity zfb = tap(menu, "提现到支付宝");
        type(zfb, R.id.cash_money_name, "15");
        type(zfb, R.id.user_ali_pay_account, "ann@example.com");
        type(zfb, R.id.user_ali_pay_name, "王安");
        Button confirm = zfb.findViewById(R.id.confirm);
        assertEquals("确认提现", confirm.getText().toString());
        confirm.performClick();
        d.settle();
        assertTrue(zfb.isFinishing());
        // 15 taken from 50 leaves 35.
        assertEquals(35.0, ann.money, 0.001);
        Activity again = tap(menu, "提现到支付宝");
        // Reopening the Alipay screen fills in the account and name the server saved from the last
        // withdrawal.
        assertEquals("ann@example.com",
                ((EditText) again.findViewById(R.id.user_ali_pay_account)).getText().toString());
        assertEquals("王安", ((EditText) again.findViewById(R.id.user_ali_pay_name)).getText().toString());
    }

    @Test
    public void job42_bindWeChatPayAccountThroughWeChatSignIn() {
        Store.User ann = user(50, "13900000000");
        WithDrawActivity menu = menu();
        Activity wx = tap(menu, "提现到微信");
        assertTrue(Driver.texts(wx).containsAll(List.of("未绑定微信", "请先绑定微信")));
        wx.findViewById(R.id.set_we_chat_layout).performClick();
        Activity manage = d.next(wx);
        assertTrue(manage instanceof ManageWeChatPayActivity);

        // The profile must be set before tapping authorise; the WeChat sign-in hands it back as
        // its result.
        UMShareAPI.setWeChatProfile(profile());
        type(manage, R.id.user_name, "王安");
        type(manage, R.id.user_mobile, "13900000000");
        manage.findViewById(R.id.to_auth_we_chat).performClick();
        d.settle();
        assertTrue(Driver.texts(manage).contains("安安"));
        manage.findViewById(R.id.confirm).performClick();
        d.settle();
        assertEquals("微信绑定成功", Driver.toast());
        assertTrue(manage.isFinishing());
        assertEquals("王安", CashApi.cash(ann).weixin.get("username").getAsString());
        // The bind stores the unionid from the profile, not the name typed on the screen.
        assertEquals("wx-ann", CashApi.cash(ann).weixinAuth.get("unionid"));

        Activity reloaded = tap(menu, "提现到微信");
        assertTrue(Driver.texts(reloaded).containsAll(List.of("王安", "确认")));
    }

    private static Map<String, String> profile() {
        Map<String, String> p = new HashMap<>();
        // Fields the bind does not check are given empty values.
        for (String key : new String[]{"gender", "language", "city", "province", "country"}) {
            p.put(key, "");
        }
        p.put("unionid", "wx-ann");
        p.put("openid", "open-ann");
        p.put("name", "安安");
        p.put("profile_image_url", "http://127.0.0.1/img/90caf9.png");
        return p;
    }

    @Test
    public void job43_incomeListPagesToItsTotal() {
        d.signIn("u-cash", "小金");
        Activity income = tap(menu(), "收益明细");
        assertTrue(Driver.texts(income).containsAll(List.of("今日收入21.90元", "累计收入63.70元", "阿明", "+12.00")));
        // The first page holds ten rows, and the user has twelve in all.
        assertEquals(10, rows(income));
        scrollToEnd(income);
        assertEquals(12, rows(income));
        scrollToEnd(income);
        // A scroll past the last page asks for nothing new and shows the end toast.
        assertEquals("没有更多了", Driver.toast());
    }

    @Test
    public void job44_inviteIncomeListsTheInvitees() {
        d.signIn("u-cash", "小金");
        Activity invites = tap(menu(), "邀请收益");
        assertTrue(Driver.texts(invites).containsAll(List.of("今日邀请2人", "阿明", "为你贡献35.50元", "小红")));
    }

    @Test
    public void inviteeWhoEarnedNothingYetShowsZero() throws Exception {
        // A zero balance, and Bob is bound as Ann's invitee without having earned anything, so his
        // share reads 0.00.
        Store.User ann = user(0, "13900000000");
        MineApi.bindInvite(d.server, d.server.store.userByUnionid("u-bob", "Bob", ""), ann.id);
        Activity invites = tap(menu(), "邀请收益");
        assertTrue(Driver.texts(invites).containsAll(List.of("Bob", "为你贡献0.00元")));
    }

    @Test
    public void job45_historyShowsRecordsAndExpandsTheReason() {
        d.signIn("u-cash", "小金");
        Activity history = tap(menu(), "提现记录");
        assertTrue(Driver.texts(history).containsAll(List.of("共提现2次", "累计提现20.00元", "提现失败", "已到账")));
        RecyclerView list = history.findViewById(R.id.exchange_xrv);
        // The first row is the refused withdrawal, and its reason stays hidden until the row is
        // tapped.
        View refused = list.getChildAt(0);
        TextView reason = refused.findViewById(R.id.cash_history_errormsg);
        assertEquals(View.GONE, reason.getVisibility());
        refused.findViewById(R.id.content_layout).performClick();
        // The clock is moved on 400 ms so the expansion can run.
        d.advance(400);
        assertTrue(Driver.texts(history).contains("支付宝账号与姓名不一致，金额已退回余额"));
        scrollToEnd(history);
        assertEquals("没有更多了", Driver.toast());
    }

    @Test
    public void weChatConfirmTakesOnlyAmountsBetweenMinimumAndBalance() {
        Store.User ann = user(50, "13900000000");
        bindWeChatPay(ann);
        Activity wx = tap(menu(), "提现到微信");
        Button confirm = wx.findViewById(R.id.confirm);
        // The rejected amounts are empty, 9.99 (below the 10.00 minimum) and 50.01 (above the 50
        // balance). All three disable the button and show the same label.
        for (String refused : new String[]{"", "9.99", "50.01"}) {
            type(wx, R.id.cash_money_name, refused);
            assertFalse(refused, confirm.isEnabled());
            assertEquals("余额不足", confirm.getText().toString());
        }
        // Both bounds are accepted: exactly 10 and exactly the 50 balance.
        for (String taken : new String[]{"10", "50"}) {
            type(wx, R.id.cash_money_name, taken);
            assertTrue(taken, confirm.isEnabled());
        }
        // the balance was spent elsewhere meanwhile: the server refuses and the screen stays
        ann.money = 20;
        // The screen still holds "50", which the button accepts. Only the server, now seeing a
        // balance of 20, refuses it.
        confirm.performClick();
        d.settle();
        assertEquals("余额不足", Driver.toast());
        assertFalse(wx.isFinishing());
        // A refused withdrawal leaves the balance as it was.
        assertEquals(20.0, ann.money, 0.001);
    }

    @Test
    public void alipayConfirmNeedsAccountAndName() {
        user(50, "13900000000");
        Activity zfb = tap(menu(), "提现到支付宝");
        Button confirm = zfb.findViewById(R.id.confirm);
        type(zfb, R.id.cash_money_name, "15");
        assertEquals("请填写完整信息", confirm.getText().toString());
        type(zfb, R.id.user_ali_pay_account, "ann@example.com");
        assertFalse(confirm.isEnabled());
        type(zfb, R.id.user_ali_pay_name, "王安");
        assertTrue(confirm.isEnabled());
        // An account of only spaces counts as empty again.
        type(zfb, R.id.user_ali_pay_account, "  ");
        assertFalse(confirm.isEnabled());
        assertEquals("请填写完整信息", confirm.getText().toString());
    }

    @Test
    public void weChatBindChecksNameThenPhoneThenAuthorisation() {
        Store.User ann = user(50, "13900000000");
        Activity wx = tap(menu(), "提现到微信");
        wx.findViewById(R.id.set_we_chat_layout).performClick();
        Activity manage = d.next(wx);
        EditText name = manage.findViewById(R.id.user_name);
        EditText phone = manage.findViewById(R.id.user_mobile);
        View confirm = manage.findViewById(R.id.confirm);

        // The name is checked first; " 王 " is refused before the phone is looked at.
        type(manage, R.id.user_name, " 王 ");
        confirm.performClick();
        assertEquals("请输入真实姓名", String.valueOf(name.getError()));
        type(manage, R.id.user_name, "王安");
        type(manage, R.id.user_mobile, "1390000");
        confirm.performClick();
        assertEquals("请输入正确的手机号", String.valueOf(phone.getError()));
        type(manage, R.id.user_mobile, "13900000000");
        confirm.performClick();
        assertEquals("请先完成微信授权", Driver.toast());
        // nobody is signed in to WeChat: authorisation fails and there is still nothing to bind
        manage.findViewById(R.id.to_auth_we_chat).performClick();
        d.settle();
        assertEquals("授权失败", Driver.toast());
        confirm.performClick();
        d.settle();
        // Neither confirm tap reached the server's bind route.
        assertTrue(d.server.calls.stream().noneMatch(c -> c.contains("cash/wechat/bind")));
        // The WeChat account stays unbound, with an empty username.
        assertEquals("", CashApi.cash(ann).weixin.get("username").getAsString());
    }

    @Test
    public void failedLoadsStopTheSpinnerAndAskForTheSamePageAgain() {
        d.signIn("u-cash", "小金");
        WithDrawActivity menu = menu();
        Activity income = tap(menu, "收益明细");
        // The server address is made dead before the pull, so the menu's reload fails. The spinner
        // must still stop.
        System.setProperty(ApiClient.SERVER_PROPERTY, "http://127.0.0.1:1");
        pull(menu);
        d.settle();
        assertFalse(((SwipeRefreshLayout) menu.findViewById(R.id.swipe_refresh_layout)).isRefreshing());

        // The helper sets the dead address again for its own scroll and then restores the real
        // one.
        pagesAgainAfterAFailureAndAPull(income, 12);
    }

    @Test
    public void inviteIncomeAndHistoryAskForAFailedPageAgain() {
        Store.User demo = d.signIn("u-cash", "小金");
        List<JsonObject> invitees = MineApi.mine(demo).invitees;
        List<JsonObject> withdrawals = CashApi.cash(demo).withdrawals;
        // Each list gets ten copies of its first record. With the store's two invitees and two
        // withdrawals, each now has 12 rows, which is two pages.
        for (int i = 0; i < 10; i++) {
            // deepCopy makes each added row a separate object, so changing one record leaves the
            // others as they are.
            invitees.add(invitees.get(0).deepCopy());
            withdrawals.add(withdrawals.get(0).deepCopy());
        }
        WithDrawActivity menu = menu();
        pagesAgainAfterAFailureAndAPull(tap(menu, "邀请收益"), 12);
        // Both screens go through the same sequence of failure, retry and pull.
        pagesAgainAfterAFailureAndAPull(tap(menu, "提现记录"), 12);
    }

    @Test
    public void withdrawAllBeforeTheAccountLoadsFillsInNothing() {
        user(50, "13900000000");
        // Every request for the WeChat account gets a 503, so the account never loads.
        d.server.route("cash/wechat", r -> {
            throw new StubServer.ApiError(503, "系统维护中");
        });
        Activity wx = tap(menu(), "提现到微信");
        wx.findViewById(R.id.cash_zfb_all_btn).performClick();
        // With no account loaded, the withdraw-all button leaves the amount field empty.
        assertEquals("", ((EditText) wx.findViewById(R.id.cash_money_name)).getText().toString());
    }
}
