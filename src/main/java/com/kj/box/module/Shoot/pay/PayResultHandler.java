/*
 * Turns the Alipay result map sent by AlipayHelper into an app event and a toast. A resultStatus
 * of "9000" posts PayResult(true) with a success message; any other value posts PayResult(false)
 * and shows the map's memo text. It runs on the looper of the thread that created it.
 */
package com.kj.box.module.Shoot.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.kj.box.R;
import com.kj.box.bean.PayResult;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付宝返回支付结果
 */

public class PayResultHandler extends Handler {

    private Context context;

    public PayResultHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        @SuppressWarnings("unchecked")
        Map<String, String> result = (Map<String, String>) msg.obj;

        String resultInfo = result.get("resultStatus");
        if (resultInfo.equals("9000")) {
            EventBus.getDefault().post(new PayResult(true));
            Toast.makeText(context, R.string.pay_success, Toast.LENGTH_LONG).show();
        } else {
            EventBus.getDefault().post(new PayResult(false));
            Toast.makeText(context, result.get("memo"), Toast.LENGTH_LONG).show();
        }
    }
}
