/*
 * Exercises the shoot home screen, its doll lists, starting a game, buying coins and the game
 * screen under Robolectric against the stub server. The tests run first as whole user jobs, then
 * as the rules behind them. Each test launches MainActivity or GameActivity through the driver and
 * acts by clicks, by calls into the page's JavaScript bridge and by faked payment answers. It then
 * checks texts, toasts, the server's call log, the orders ShootApi keeps, and Ann's coins and game
 * orders. Ann starts with 100 coins, and the first tab's first doll costs 30, so expected balances
 * are sums of those figures. payWithWeChat installs WeChat, taps its button and returns the intent
 * the SDK sent, and weChatAnswers replays WeChat's callback into WXPayEntryActivity.
 */
package com.kj.box.shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.google.gson.JsonArray;
import com.kj.box.SignedInTest;
import com.kj.box.Payments;
import com.kj.box.R;
import com.kj.box.manager.UserManager;
import com.kj.box.module.Shoot.List.DollsListFragment;
import com.kj.box.module.Shoot.game.GameActivity;
import com.kj.box.module.Shoot.pay.PayDialogFragment;
import com.kj.box.module.main.MainActivity;
import com.kj.box.module.web.WebJsBridge;
import com.kj.box.widget.X5WebView;
import com.kj.box.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.net.ProxySelector;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.Driver;
import stubserver.ShootApi;
import stubserver.StubServer;

/** Jobs 14-18 (shoot home, dolls, starting a game, buying coins, the game screen) and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ShootTest extends SignedInTest {

    // ------------------------------------------------------------------------------------------------ jobs

    @Test
    public void job14_homeShowsMenuBalanceTipsAndCategoriesAndOpensBannerAndMenuLinks() {
        // The home screen shows the menu entries, the balance of 100, the tip line and the
        // category tabs together.
        MainActivity main = d.launch(MainActivity.class);
        assertTrue(Driver.texts(main).containsAll(Arrays.asList("晒单", "金币明细", "游戏记录", "100",
                "玩家 小明 抓中了 口红", "热门", "口红", "数码", "即将上新")));

        // The first banner page opens the player show screen and the second menu entry opens the
        // coin screen; nextScreen reads the started intent's short class name.
        ViewPager banner = main.findViewById(R.id.banner);
        banner.getChildAt(0).performClick();
        assertEquals("PlayerShowActivity", nextScreen(main));
        RecyclerView menu = main.findViewById(R.id.home_top_menu_list);
        menu.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("MyCoinActivity", nextScreen(main));
    }

    @Test
    public void job15_eachCategoryTabListsItsDolls() {
        MainActivity main = d.launch(MainActivity.class);
        // The first tab's first doll shows its title, sub-title, price and tag, and the tab holds
        // three dolls.
        assertEquals(Arrays.asList("迪奥口红", "999 经典正红", "30金币/次", "热门"), row(shownList(main), 0));
        assertEquals(3, dolls(shownList(main)).getAdapter().getItemCount());

        // Selecting the second tab fetches its dolls with type=2, and the shown list changes to
        // that tab's two dolls.
        selectCategory(main, 1);
        assertEquals(Arrays.asList("阿玛尼红管", "405 烂番茄色", "30金币/次", "打折"), row(shownList(main), 0));
        assertEquals(2, dolls(shownList(main)).getAdapter().getItemCount());
        assertTrue(d.server.calls.stream().anyMatch(c -> c.startsWith("GET /game/dolls") && c.endsWith("type=2")));
    }

    @Test
    public void job16_tappingADollSpendsItsPriceAndOpensTheGame() {
        MainActivity main = d.launch(MainActivity.class);
        // The second doll of the first tab costs 50, so Ann goes from 100 to 50, and a game order
        // is recorded under its title.
        GameActivity game = play(main, 1);

        assertEquals(50, ann.coins);
        assertEquals("蓝牙耳机", ann.gameOrders.get(0).get("title").getAsString());
        // The page loads the play URL for goods 102 with Ann's token appended as t.
        assertEquals(d.server.url("/game/play.html?goods_id=102&game=1") + "&t=" + ann.token, page(game).getLastLoadedUrl());
        // The home balance also shows the new count.
        assertEquals("50", ((TextView) main.findViewById(R.id.home_recharge_coin)).getText().toString());
    }

    @Test
    public void job17_buyingCoinsWithWeChatSendsTheServersOrderAndShowsWeChatsAnswer() throws Exception {
        MainActivity main = d.launch(MainActivity.class);
        // Tapping the balance opens the pay dialog with its prices, diamond amounts, bonus and
        // coupons.
        main.findViewById(R.id.home_recharge_coin_layout).performClick();
        d.settle();
        assertTrue(Driver.texts(main).containsAll(Arrays.asList("100", "¥6", "60钻石", "¥30", "330钻石", "多送30金币",
                "¥98", "满98减15 · 7天后过期", "满30减3 · 3天后过期")));

        // The intent sent to WeChat carries the server's order id prefixed with wx as its prepay
        // id. The order is for option 30 and stays unpaid, and no coins are credited yet.
        Intent toWeChat = payWithWeChat(main);
        ShootApi.Order order = ShootApi.orders(d.server).get(0);
        assertEquals("wx" + order.id, toWeChat.getStringExtra("_wxapi_payreq_prepayid"));
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals(30, order.option);
        assertFalse(order.paid);
        assertEquals(100, ann.coins);

        // Once the server marks the order paid and WeChat answers OK, the app toasts success and
        // Ann gets the option's 330 coins. The recharge shows ¥27, the ¥30 price less the coupon
        // taken for it.
        ShootApi.markPaid(d.server, order.id);
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        assertTrue(ShadowToast.showedToast("支付成功"));
        assertEquals(100 + 330, ann.coins);
        assertEquals("¥27", ann.recharges.get(0).get("moneyText").getAsString());
    }

    @Test
    public void job18_gamePageLoadsWithTokenAndPlayAgainStartsANewGame() {
        MainActivity main = d.launch(MainActivity.class);
        // Play again from the page starts a second game of the first doll for another 30, and the
        // page then loads the URL marked game=2.
        GameActivity game = play(main, 0);
        playAgain(game);
        assertEquals(100 - 30 - 30, ann.coins);
        assertEquals(2, ann.gameOrders.size());
        assertEquals(d.server.url("/game/play.html?goods_id=101&game=2") + "&t=" + ann.token, page(game).getLastLoadedUrl());
    }

    // ------------------------------------------------------------------------------------------------ rules

    @Test
    public void pageErrorShowsTheRetryViewWhichReloadsThePage() {
        MainActivity main = d.launch(MainActivity.class);
        GameActivity game = play(main, 0);
        ShadowWebView page = page(game);
        WebView web = (WebView) ((X5WebView) game.findViewById(R.id.container)).getView();
        // Error -2 is the WebViewClient host lookup failure, reported for the current URL;
        // advancing 300 ms lets the error view appear.
        page.getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", page.getLastLoadedUrl());
        d.advance(300);
        assertTrue(Driver.texts(game).contains("网络连接失败，请检查网络"));

        // the network is back: the next load of the page succeeds
        page.performSuccessfulPageLoadClientCallbacks();
        ((View) game.findViewById(R.id.message_info).getParent()).performClick();
        d.settle();
        assertFalse(Driver.texts(game).contains("网络连接失败，请检查网络"));
        assertEquals(View.GONE, game.findViewById(R.id.loading_layout).getVisibility());
    }

    @Test
    public void tooFewCoinsShowsTheNoMoneyToastAndThePayDialogForThatDoll() {
        MainActivity main = d.launch(MainActivity.class);
        // The third doll costs more than 100 coins, so the no-money toast and the pay dialog
        // appear, and coins, game orders and screens stay as they were.
        tapDoll(main, 2);

        assertTrue(ShadowToast.showedToast("金币不足，请先充值"));
        assertNotNull(payDialog(main));
        assertEquals(100, ann.coins);
        assertTrue(ann.gameOrders.isEmpty());
        assertNull(nextScreen(main));
    }

    @Test
    public void couponPreselectionSkipsUnusableCouponsAndATapPicksAnother() throws Exception {
        MainActivity main = d.launch(MainActivity.class);
        main.findViewById(R.id.home_recharge_coin_layout).performClick();
        d.settle();
        // Paying right after opening the dialog uses the preselected ¥30 option and its coupon.
        payWithWeChat(main);
        // for the preselected ¥30 option the first coupon (from ¥98) is greyed, the second one is taken
        assertEquals("12", ShootApi.orders(d.server).get(0).couponId);
        // 27 is the ¥30 price less coupon 12's 3.
        assertEquals(27, ShootApi.orders(d.server).get(0).money);

        // After the first coupon and then the third are tapped in the reopened dialog, the order
        // carries coupon 13 and money 29, which is ¥1 off ¥30.
        main.findViewById(R.id.home_recharge_coin_layout).performClick();
        d.settle();
        RecyclerView coupons = payDialog(main).getDialog().findViewById(R.id.pay_coupon_rv);
        coupons.findViewHolderForAdapterPosition(0).itemView.performClick();
        coupons.findViewHolderForAdapterPosition(2).itemView.performClick();
        payWithWeChat(main);
        assertEquals("13", ShootApi.orders(d.server).get(1).couponId);
        assertEquals(29, ShootApi.orders(d.server).get(1).money);
    }

    @Test
    public void failedPaymentDropsThePendingGameAndAPaidOneStartsIt() throws Exception {
        MainActivity main = d.launch(MainActivity.class);
        // The one start counted is the refused attempt made by the tap; the cancelled payment adds
        // none.
        tapDoll(main, 2);
        payWithWeChat(main);
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertTrue(ShadowToast.showedToast("支付失败"));
        assertEquals(1, gameStarts());

        Thread.sleep(1000); // the list takes one tap a second
        // This time the payment succeeds, so the pending doll's game is started. That makes three
        // start calls, leaves Ann at 100 + 330 - 300, records the doll's game order and opens the
        // game screen.
        tapDoll(main, 2);
        payWithWeChat(main);
        ShootApi.markPaid(d.server, ShootApi.orders(d.server).get(1).id);
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        assertEquals(3, gameStarts());
        assertEquals(100 + 330 - 300, ann.coins);
        assertEquals("游戏手机", ann.gameOrders.get(0).get("title").getAsString());
        assertTrue(d.next(main) instanceof GameActivity);
    }

    @Test
    public void gameScreenWithTooFewCoinsLoadsPayOptionsPaysAndStartsTheGameOnce() throws Exception {
        // With 20 coins, play again is refused. Opened from the order history, the screen has no
        // pay options handed to it, yet the pay dialog still appears.
        ann.coins = 20;
        GameActivity game = d.launch(GameActivity.class, fromOrderHistory());
        playAgain(game);
        assertTrue(ShadowToast.showedToast("金币不足，请先充值"));
        assertNotNull(payDialog(game));

        payWithWeChat(game);
        ShootApi.markPaid(d.server, ShootApi.orders(d.server).get(0).id);
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        // The paid order starts the pending game once, so Ann has 20 + 330 - 30.
        assertEquals(20 + 330 - 30, ann.coins);
        // a later payment (coins bought elsewhere) does not start the game again
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        // The two starts are the refused one and the one after payment; the second OK answer adds
        // no third.
        assertEquals(2, gameStarts());
    }

    @Test
    public void gameScreenToastsWhyThePayOptionsCannotBeHad() {
        // The pay/options route answers 503 with a message, which the game screen toasts after the
        // no-money toast.
        d.server.route("pay/options", r -> {
            throw new StubServer.ApiError(503, "充值维护中");
        });
        ann.coins = 20;
        playAgain(d.launch(GameActivity.class, fromOrderHistory()));
        assertTrue(ShadowToast.showedToast("金币不足，请先充值"));
        assertTrue(ShadowToast.showedToast("充值维护中"));
    }

    @Test
    public void playAgainWithinASecondIsRefused() throws InterruptedException {
        MainActivity main = d.launch(MainActivity.class);
        GameActivity game = play(main, 0);
        // The first play counts as start one and this replay as start two. A replay called
        // straight after is refused with a toast and not sent, so the count stays at two.
        playAgain(game);
        ((WebJsBridge) page(game).getJavascriptInterface("android")).callAndroid(10005, "");
        d.settle();
        assertTrue(ShadowToast.showedToast("点击太快了，请稍后再试"));
        assertEquals(2, gameStarts());

        Thread.sleep(1000);
        // After a second, the replay goes through as the third start, and each start cost 30.
        playAgain(game);
        assertEquals(3, gameStarts());
        assertEquals(100 - 3 * 30, ann.coins);
    }

    @Test
    public void alipaysAnswerComesBackThroughPayResultHandlerAndAFailureDropsThePendingGame() throws Exception {
        // as on a phone without the Alipay app and without a route to Alipay's servers (where PayTask turns for an
        // app order then): the served SDK answers a failure, which the app hears through PayResultHandler
        ProxySelector before = Payments.offline();
        // PayResults records the success flags the app reports through PayResultHandler. The
        // finally block unregisters it and restores the proxy selector so later tests see neither.
        Payments.PayResults results = new Payments.PayResults();
        try {
            MainActivity main = d.launch(MainActivity.class);
            tapDoll(main, 2);
            d.advance(3000); // PayTask refuses a second request within 3 s of the clock, which starts near 0 here
            payDialog(main).getDialog().findViewById(R.id.pay_btn_zfb).performClick();
            // The answer arrives asynchronously, so the looper is settled up to 100 times until
            // one result is recorded.
            for (int i = 0; i < 100 && results.success.isEmpty(); i++) {
                d.settle();
            }
            assertEquals(Collections.singletonList(false), results.success);
            assertFalse(ShadowToast.showedToast("支付成功"));
            // The order was made on channel 2 and stays unpaid; only the refused start is counted,
            // and Ann keeps 100 coins.
            ShootApi.Order order = ShootApi.orders(d.server).get(0);
            assertEquals("2", order.channel);
            assertFalse(order.paid);
            assertEquals(1, gameStarts());
            assertEquals(100, ann.coins);
        } finally {
            results.unregister();
            ProxySelector.setDefault(before);
        }
    }

    @Test
    public void emptyCategoryShowsTheEmptyTipAndAFailedRefreshStopsTheSpinner() throws Exception {
        MainActivity main = d.launch(MainActivity.class);
        // The fourth category has no dolls, so its list shows the empty tip.
        selectCategory(main, 3);
        assertTrue(Driver.texts(main).contains("暂无数据"));

        selectCategory(main, 0);
        // The expired token makes the refresh fail. The listener is read from SwipeRefreshLayout's
        // private field and called as a pull would call it, and after the failure the spinner must
        // be off.
        UserManager.getInstance().setToken("expired");
        SwipeRefreshLayout refresh = shownList(main).getView().findViewById(R.id.swipe_refresh_layout);
        refresh.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        d.settle();
        assertTrue(Driver.texts(main).contains("网络连接失败，请检查网络"));
        assertFalse(refresh.isRefreshing());
    }

    /** With no room categories the home still shows its menu, balance and tips. */
    @Test
    public void homeWithoutCategoriesStillShows() {
        // The categories route answers an empty array, yet the home shows its menu, balance and
        // tip, and no crash is recorded.
        d.server.route("game/categories", r -> new JsonArray());
        MainActivity main = d.launch(MainActivity.class);
        assertTrue(Driver.texts(main).containsAll(Arrays.asList("晒单", "100", "玩家 小明 抓中了 口红")));
        assertEquals(Collections.emptyList(), crashes);
    }

    /** The main screen made again (a setting changed, or the process came back): a tapped doll still starts. */
    @Test
    public void dollTappedAfterTheScreenIsMadeAgainStartsItsGame() {
        // A controller is used so the activity can be recreated, and the finally block tears it
        // down.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            d.settle();
            // Another tab is selected before recreation, so the restored pages carry saved hints
            // that no longer match the page shown.
            selectCategory(screen.get(), 3);
            screen.recreate();
            d.settle();
            MainActivity main = screen.get();
            selectCategory(main, 1);
            // a restored page keeps the visible hint it was saved with, so the page is found by its place
            ViewPager pages = main.findViewById(R.id.viewpager_home_page);
            // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>, so this
            // is page 1.
            Fragment page = main.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + pages.getId() + ":1");
            dolls((DollsListFragment) page).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_layout)
                    .performClick();
            d.settle();
            assertTrue(d.next(main) instanceof GameActivity);
            assertEquals("阿玛尼红管", ann.gameOrders.get(0).get("title").getAsString());
        } finally {
            screen.pause().stop().destroy();
        }
    }

    /** The pay dialog closed before the server answers the WeChat order: nothing goes to WeChat. */
    @Test
    public void payDialogClosedBeforeTheOrderArrivesSendsNothingToWeChat() throws Exception {
        MainActivity main = d.launch(MainActivity.class);
        main.findViewById(R.id.home_recharge_coin_layout).performClick();
        d.settle();
        // WeChat is tapped and the dialog closed before any settle, so the server's order answer
        // comes after the dialog is gone; executing pending transactions removes the fragment at
        // once.
        Payments.installWeChat();
        payDialog(main).getDialog().findViewById(R.id.pay_btn_wx).performClick();
        payDialog(main).getDialog().findViewById(R.id.pay_dialog_close).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        d.settle();
        assertNull(payDialog(main));
        // No intent went to WeChat and nothing crashed.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(Collections.emptyList(), crashes);
    }

    /** Another price's coupons: those it cannot use show no mark left from the price tapped before. */
    @Test
    public void couponsOfTheNextPriceKeepNoMarkFromTheLast() {
        MainActivity main = d.launch(MainActivity.class);
        main.findViewById(R.id.home_recharge_coin_layout).performClick();
        d.settle();
        RecyclerView prices = payDialog(main).getDialog().findViewById(R.id.pay_price_rv);
        RecyclerView coupons = payDialog(main).getDialog().findViewById(R.id.pay_coupon_rv);
        // at ¥98 all three coupons can be used, the first is marked; at ¥6 only the last
        prices.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.pay_money_item_layout).performClick();
        d.settle();
        prices.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pay_money_item_layout).performClick();
        d.settle();
        // The first two coupons, which ¥6 cannot use, must carry no selection image left from ¥98.
        for (int i = 0; i < 2; i++) {
            View row = coupons.findViewHolderForAdapterPosition(i).itemView;
            assertNull(((ImageView) row.findViewById(R.id.pay_coupon_select_img)).getDrawable());
        }
    }

    // ------------------------------------------------------------------------------------------------ helpers

    private static DollsListFragment shownList(MainActivity main) {
        // The doll list whose user-visible hint is set belongs to the current tab; null is
        // returned if none is set.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DollsListFragment && f.getUserVisibleHint()) {
                return (DollsListFragment) f;
            }
        }
        return null;
    }

    private static RecyclerView dolls(DollsListFragment list) {
        return list.getView().findViewById(R.id.toys_list);
    }

    /** The texts of a doll's row: title, sub-title, price, tag. */
    private static List<String> row(DollsListFragment list, int position) {
        // The holder exists only for laid-out rows, so the position must be on screen.
        View row = dolls(list).findViewHolderForAdapterPosition(position).itemView;
        return Arrays.asList(text(row, R.id.item_title_brand), text(row, R.id.item_title_name),
                text(row, R.id.item_price), text(row, R.id.item_tag_text));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The parent of the tab's custom view is the tab view that handles the click, and settling
     * lets the selected list load.
     */
    private void selectCategory(MainActivity main, int position) {
        XTabLayout tabs = main.findViewById(R.id.tablayout_home_page);
        ((View) tabs.getTabAt(position).getCustomView().getParent()).performClick();
        d.settle();
    }

    private void tapDoll(MainActivity main, int position) {
        dolls(shownList(main)).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_layout)
                .performClick();
        d.settle();
    }

    private GameActivity play(MainActivity main, int position) {
        // The game screen is the next activity the main screen starts after the tap.
        tapDoll(main, position);
        return (GameActivity) d.next(main);
    }

    /** The page's "play again" (type 10005); waits for the game start it asks the server for. */
    private void playAgain(GameActivity game) {
        // The loop polls up to 40 settles until the start count rises, and one more settle handles
        // the answer; a refused call just runs the loop out.
        int before = gameStarts();
        ((WebJsBridge) page(game).getJavascriptInterface("android")).callAndroid(10005, "");
        for (int i = 0; i < 40 && gameStarts() == before; i++) {
            d.settle();
        }
        d.settle();
    }

    /** The X5 view's page: without the X5 core it runs on the system WebView, whose shadow keeps what it was asked. */
    private static ShadowWebView page(GameActivity game) {
        return shadowOf((WebView) ((X5WebView) game.findViewById(R.id.container)).getView());
    }

    /** The game screen as the game order history opens it: no pay options handed over. */
    private Intent fromOrderHistory() {
        return new Intent(Driver.app(), GameActivity.class).putExtra("goodsid", "101")
                .putExtra("url", d.server.url("/game/play.html?goods_id=101&game=1"));
    }

    private int gameStarts() {
        // Every POST /game/start in the server log counts, refused ones included.
        return (int) d.server.calls.stream().filter(c -> c.startsWith("POST /game/start")).count();
    }

    private static PayDialogFragment payDialog(FragmentActivity activity) {
        // The fragment tagged pay, or null once it has been dismissed.
        return (PayDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("pay");
    }

    private static String nextScreen(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        next = next != null ? next : shadowOf(Driver.app()).getNextStartedActivity();
        // Only the part after the last dot is kept, for example MyCoinActivity.
        return next == null ? null : next.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    /**
     * Taps WeChat in the pay dialog with WeChat on the phone; returns what the WeChat SDK then sent to WeChat.
     */
    private Intent payWithWeChat(FragmentActivity activity) throws Exception {
        Payments.installWeChat();
        payDialog(activity).getDialog().findViewById(R.id.pay_btn_wx).performClick();
        d.settle();
        // The WeChat SDK starts WeChat's activity from this activity, so the sent intent is its
        // next started one.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(sent);
        return sent;
    }

    /** WeChat calls back the app's WXPayEntryActivity with its answer, as it does after a payment. */
    private void weChatAnswers(int errCode) throws Exception {
        Intent answer = Payments.weChatAnswer(errCode);
        // The entry activity hands the answer on and must already be finishing.
        assertTrue(d.launch(WXPayEntryActivity.class, answer).isFinishing());
        d.settle();
    }
}
