/*
 * Starts an Alipay payment off the main thread. A new thread runs the blocking PayTask.payV2 call,
 * then sends the result map to the handler as a message with what set to 1, so the handler's own
 * thread receives it.
 */
package com.kj.box.module.Shoot.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 封装支付宝支付功能
 */

public class AlipayHelper {

    /**
     * 发起支付宝支付，结果通过 handler 返回
     */
    public static void pay(final Activity activity, final String payInfo, final Handler handler) {

        // 在子线程中调用
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // Passing true asks the SDK to show its loading view while it works.
                Map<String, String> result = alipay.payV2(payInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
