/*
 * Handles a push message from the Umeng SDK. It builds a UMessage from the JSON in the "body"
 * extra, logs its fields and reports a click to UTrack. It then hands the message to
 * MessageDispatcher on the main thread. Any exception, such as invalid JSON, is logged and the
 * message is dropped.
 */
package com.kj.box.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.kj.box.GloabApp;
import com.kj.box.manager.MessageDispatcher;
import com.kj.box.util.LogUtil;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class MyPushIntentService extends UmengMessageService {
    private static final String TAG = MyPushIntentService.class.getName();

    @Override
    public void onMessage(Context context, Intent intent) {
        try {
            String message = intent.getStringExtra("body");
            final UMessage msg = new UMessage(new JSONObject(message));
            LogUtil.error(TAG, "message=" + message);    //消息体
            LogUtil.error(TAG, "custom=" + msg.custom);    //自定义消息的内容
            LogUtil.error(TAG, "title=" + msg.title);    //通知标题
            LogUtil.error(TAG, "text=" + msg.text);    //通知内容
            LogUtil.error(TAG, "img=" + msg.img);    //通知图片
            UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
            // The dispatch is posted to the main looper so that MessageDispatcher runs on the UI
            // thread, using the application instance rather than the service context.
            Handler handler = new Handler(getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    MessageDispatcher.getInstance(GloabApp.getInstance()).dispatch(0, msg);
                }
            });
        } catch (Exception e) {
            LogUtil.error(TAG, e.getMessage());
        }
    }
}
