package com.kj.box;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.kj.box.bean.PayResult;
import com.kj.box.module.Shoot.pay.WeChatApiProvider;
import com.kj.box.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.Driver;

/** The phone's side of a payment: WeChat installed and answering, no route to Alipay, the pay results posted. */
public final class Payments {

    private Payments() {
    }

    /** The pay results the app posts (EventBus), as its screens receive them; unregister when done. */
    public static class PayResults {
        /**
         * EventBus's default mode delivers on the posting thread, so the list is kept safe to read
         * from the test thread.
         */
        public final List<Boolean> success = new CopyOnWriteArrayList<>();

        public PayResults() {
            // Registered on the shared default bus from construction on; without unregister() it
            // also records results of later tests.
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void onPayResult(PayResult result) {
            success.add(result.isSuc());
        }

        public void unregister() {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Installs WeChat (with the signature its SDK checks for), so that the app's WeChat SDK sends its requests to it.
     */
    public static void installWeChat() throws ReflectiveOperationException {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The signature is read from the SDK's own constant, so it always matches what that SDK
        // version checks.
        weChat.signatures = new Signature[]{new Signature((String) ReflectionHelpers.getStaticField(
                Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.PayEntry");
        shadowOf(Driver.app().getPackageManager()).installPackage(weChat);
        // the app keeps its first WeChat API for the process, and the sandbox outlives each test's app
        ReflectionHelpers.setStaticField(WeChatApiProvider.class, "wxApiWithAppId", null);
    }

    /** How WeChat opens the app's WXPayEntryActivity with its answer (errCode) after a payment. */
    public static Intent weChatAnswer(int errCode) throws ReflectiveOperationException {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        // The response goes in the SDK's own Bundle format, as WeChat would send it.
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        // This value is used both in the checksum and in the extras below; the two must match.
        int sdk = 0x27000d00;
        // the SDK's own checksum of a WeChat message (its class is named "a" in the jar)
        byte[] checksum = (byte[]) Class.forName("com.tencent.mm.opensdk.channel.a.a")
                .getMethod("a", String.class, int.class, String.class).invoke(null, content, sdk, "com.tencent.mm");
        return new Intent(Driver.app(), WXPayEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", checksum);
    }

    /**
     * Cuts every connection but those to 127.0.0.1, as on a phone with no route to Alipay's servers (where the served
     * Alipay SDK turns for an app order when the Alipay app is missing); returns what to restore.
     */
    public static ProxySelector offline() throws IOException {
        // Binds a free port and closes it at once, leaving a local port with nothing listening for
        // the dead proxy to point at.
        ServerSocket closed = new ServerSocket(0);
        final SocketAddress nowhere = new InetSocketAddress("127.0.0.1", closed.getLocalPort());
        closed.close();
        ProxySelector before = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList("127.0.0.1".equals(uri.getHost()) ? Proxy.NO_PROXY
                        : new Proxy(uri.getScheme().startsWith("http") ? Proxy.Type.HTTP : Proxy.Type.SOCKS, nowhere));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        // The default selector is process-wide; the caller must put this back with
        // ProxySelector.setDefault.
        return before;
    }
}
