/*
 * Robolectric tests that open links the way a menu item does and then inspect the resulting
 * WebView through its shadow, using the inherited driver d and signed-in user ann. They check that
 * the server's pages load with the user's token, and that page images are fetched only once. They
 * also check that the page's JavaScript bridge opens native screens and returns MD5-signed URLs
 * only while a server page is showing, that a cancelled file chooser still answers the page, and
 * that the marquee adds texts on a timer.
 */
package com.kj.box.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.kj.box.SignedInTest;
import com.kj.box.R;
import com.kj.box.bean.WebJsData;
import com.kj.box.module.mine.withdraw.withdrawhistory.WithdrawHistoryActivity;
import com.kj.box.module.web.WebActivity;
import com.kj.box.module.web.WebJsBridge;
import com.kj.box.util.UriActions;
import com.kj.box.widget.MarqueeTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Driver;


/** Jobs 46-48 (web page, JS bridge, server links) and the marquee's text timer. */
@RunWith(RobolectricTestRunner.class)
public class WebTest extends SignedInTest {

    /**
     * The link names a different host from d.server, yet the tests expect its path to load from
     * d.server's URL with the token appended.
     */
    private static final String AGREEMENT = "http://app-api.example/page/agreement.html";

    /** Opens link as a menu item does; the screen it opens. */
    private Activity open(String link) {
        // A bare Activity serves as the host because handleWebJsData needs a context to start the
        // next screen from; d.next(host) then returns the screen it started.
        Activity host = d.launch(Activity.class);
        // 10000 is the link type the tests pass for web and in-app links alike; the same value is
        // given to the bridge's callAndroid in job47.
        UriActions.handleWebJsData(host, new WebJsData(10000, link));
        return d.next(host);
    }

    private static WebView view(Activity web) {
        // The web screen's layout puts its WebView under R.id.container, so every test finds the
        // WebView through this id.
        return web.findViewById(R.id.container);
    }

    @Test
    public void job46_pageLoadsFromTheServerWithTheTokenThroughTheCache() {
        Activity web = open(AGREEMENT);
        WebView view = view(web);
        // The query parameter t carries ann's token, so a page load without it would fail this
        // assertion.
        assertEquals(d.server.url("/page/agreement.html?t=" + ann.token), shadowOf(view).getLastLoadedUrl());
        // the page's images come through the web cache: fetched once, then from disk
        String image = d.server.url("/img/ef5350.png");
        // Calling the client's intercept twice with the same image URL stands in for two page
        // loads. Only one server request may result, so the second call must be answered from
        // disk.
        shadowOf(view).getWebViewClient().shouldInterceptRequest(view, image);
        shadowOf(view).getWebViewClient().shouldInterceptRequest(view, image);
        assertEquals(1, d.server.calls.stream().filter(c -> c.contains("/img/ef5350.png")).count());
        // a long press on an image offers to save it (Robolectric's DownloadManager refuses the app's own folder,
        // which phones allow at the app's target SDK, so the download itself is not run here)
        shadowOf(view).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, image));
        // The hit-test result set above makes the long press look like a press on an image, which
        // is what makes the save-image menu appear.
        web.openContextMenu(view);
        d.settle();
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("保存图片", menu.getAdapter().getItem(0).toString());
    }

    /** A page of another host gets no token. */
    @Test
    public void tokenGoesToTheServersPagesOnly() {
        // Only the query differs from job46: this page loads from d.server's path but gets no ?t=
        // token, because its host is not the server's.
        assertEquals(d.server.url("/page/ad.html"),
                shadowOf(view(open("http://other.example/page/ad.html"))).getLastLoadedUrl());
    }

    /** The web screen recreated from its saved state (after the process was killed) loads its page again. */
    @Test
    public void pageLoadsAgainWhenRecreated() {
        // The web screen is built directly with its url_string extra rather than through open(),
        // so recreate() has an intent to restore from.
        ActivityController<WebActivity> c = Robolectric.buildActivity(WebActivity.class,
                new Intent(Driver.app(), WebActivity.class).putExtra("url_string", AGREEMENT)).setup();
        c.recreate();
        d.settle();
        assertEquals(d.server.url("/page/agreement.html?t=" + ann.token), shadowOf(view(c.get())).getLastLoadedUrl());
        // The controller-built activity is not tracked by the driver, so the test tears it down
        // itself.
        c.pause().stop().destroy();
    }

    @Test
    public void cancelledFileChooserAnswersThePageAndKeepsItOpen() {
        Activity web = open(AGREEMENT);
        WebView view = view(web);
        List<Uri[]> answers = new ArrayList<>();
        ValueCallback<Uri[]> page = answers::add;
        // FileChooserParams is abstract, so each accessor is implemented here to describe an
        // image-only, single-file request without capture.
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() {
                return MODE_OPEN;
            }

            public String[] getAcceptTypes() {
                return new String[]{"image/*"};
            }

            public boolean isCaptureEnabled() {
                return false;
            }

            public CharSequence getTitle() {
                return null;
            }

            public String getFilenameHint() {
                return null;
            }

            public Intent createIntent() {
                return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            }
        };
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, page, params);
        // Cancelling with null data must still call the page's callback, and exactly once with
        // null, or the page could never open a chooser again.
        shadowOf(web).receiveResult(shadowOf(web).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
        assertFalse(web.isFinishing());
    }

    @Test
    public void job47_pageOpensLinksAndGetsSignedUrlsThroughTheBridge() throws Exception {
        Activity web = open(AGREEMENT);
        WebJsBridge bridge = (WebJsBridge) shadowOf(view(web)).getJavascriptInterface("android");
        // the page calls from its own thread
        Thread js = new Thread(() -> bridge.callAndroid(10000, "/user/exchange_record"));
        js.start();
        js.join();
        d.settle();
        assertTrue(d.next(web) instanceof WithdrawHistoryActivity);

        // The old t value in the input URL must be replaced by ann's token.
        Uri signed = Uri.parse(bridge.getkouhong(d.server.url("/game/play?goods=7&t=old")));
        String timestamp = signed.getQueryParameter("timestamp");
        assertEquals(ann.token, signed.getQueryParameter("t"));
        assertEquals("7", signed.getQueryParameter("goods"));
        // The expected signature text lists goods, t and timestamp in that order and ends with key
        // set to the token. For example, token abc and timestamp 1700 give
        // goods=7&t=abc&timestamp=1700&key=abc.
        String signedText = "goods=7&t=" + ann.token + "&timestamp=" + timestamp + "&key=" + ann.token;
        // BigInteger drops leading zero bytes, so %032x pads the MD5 back to 32 lowercase hex
        // digits.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest(signedText.getBytes("UTF-8"))));
        assertEquals(md5, signed.getQueryParameter("sign"));
    }

    /** A link in the page leads to another host's page: the bridge neither opens links for it nor signs. */
    @Test
    public void bridgeAnswersTheServersPagesOnly() {
        Activity web = open(AGREEMENT);
        WebJsBridge bridge = (WebJsBridge) shadowOf(view(web)).getJavascriptInterface("android");
        // Reporting a page start on another host tells the client the page shown is no longer the
        // server's, and the bridge checks that before acting.
        shadowOf(view(web)).getWebViewClient().onPageStarted(view(web), "http://other.example/ad.html", null);
        bridge.callAndroid(10000, "/user/exchange_record");
        d.settle();
        assertNull(d.next(web));
        assertNull(bridge.getkouhong(d.server.url("/game/play?goods=7")));
    }

    @Test
    public void job48_withdrawBannerOpensItsWebPageFromTheServer() {
        // A bare path such as /user/myexchange opens a native menu screen rather than a web page.
        Activity menu = open("/user/myexchange");
        ViewGroup banner = menu.findViewById(R.id.banner);
        banner.getChildAt(0).performClick();
        Activity guide = d.next(menu);
        assertTrue(guide instanceof WebActivity);
        // The banner's first item links to the cash guide, which must load like any server page,
        // with the token.
        assertEquals(d.server.url("/page/cash_guide.html?t=" + ann.token), shadowOf(view(guide)).getLastLoadedUrl());
    }

    @Test
    public void marqueeAddsOneTextPerStillTime() {
        Activity host = d.launch(Activity.class);
        MarqueeTextView marquee = new MarqueeTextView(host);
        // Each text stays on screen for 2000 ms, and the loop below advances the clock by the same
        // step.
        marquee.setTextStillTime(2000);
        marquee.setTextArrays(Arrays.asList("a", "b"));
        marquee.addText("c");
        marquee.setTextArrays(Arrays.asList("d", "e", "f"));
        marquee.addText("g");
        ViewFlipper flipper = marquee.findViewById(R.id.viewFlipper);
        // The flipper gains one child per 2000 ms step and stops at 4. Four is the count of d, e
        // and f plus g, so the second setTextArrays replaced a, b and the added c rather than
        // adding to them.
        for (int shown : new int[]{1, 2, 3, 4, 4}) {
            d.settle();
            assertEquals(shown, flipper.getChildCount());
            d.advance(2000);
        }
    }
}
