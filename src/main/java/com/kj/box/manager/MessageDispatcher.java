/*
 * Turns push messages and an app notice into system notifications. dispatch sends type 0 to
 * showMessage and type 1 to buildAppNotification, which is posted under id 1. showMessage builds a
 * custom-layout notification from the message's title, text and ticker. With no image it is built
 * right away with the app logo; otherwise it is built once Glide has loaded the image, which
 * replaces the logo. Tapping opens StartActivity in the first case and MainActivity in the second,
 * both carrying the message's custom field as push_data. Every push notification is posted under
 * id 0, so a new one replaces the one still showing.
 */
package com.kj.box.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.kj.box.R;
import com.kj.box.StartActivity;
import com.kj.box.module.main.MainActivity;
import com.kj.box.util.LogUtil;
import com.umeng.message.entity.UMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class MessageDispatcher {

    /**
     * Holds the context from the first getInstance call for the life of the process; contexts
     * passed to later calls are ignored.
     */
    private static MessageDispatcher instance;
    private static final String TAG = MessageDispatcher.class.getSimpleName();
    private Context context;

    private MessageDispatcher(Context context) {
        this.context = context;
    }

    public static MessageDispatcher getInstance(Context context) {
        // Locks on the class object on every call, so two threads cannot each create an instance.
        synchronized (MessageDispatcher.class) {
            if (instance == null) {
                instance = new MessageDispatcher(context);
            }
            return instance;
        }
    }

    // type 0: push message, type 1: app notification
    public void dispatch(int type, UMessage message) {
        switch (type) {
            case 0:
                showMessage(message);
                break;
            // default sits between the cases, but Java matches case 1 by its value, so only types
            // other than 0 and 1 reach the log line.
            default:
                LogUtil.error(TAG, "Unknown type of notification!");
                break;
            case 1:
                postNotification(1, buildAppNotification());
                break;
        }
    }

    /**
     * Posting again with the same id updates the notification already shown under it rather than
     * adding another.
     */
    private void postNotification(int id, Notification notification) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(id, notification);
    }

    public void showMessage(final UMessage message) {
        // 不含图片
        if (TextUtils.isEmpty(message.img)) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder;
            // Notification channels exist from API 26; creating a channel whose id already exists
            // does not add a second one, so this can run on every message.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 通知渠道的id
                String id = "KOUHONG_PUSHCHANNEL";
                // 用户可以看到的通知渠道的名字.
                CharSequence name = "KOUHONG_PUSHCHANNEL";
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel mChannel = new NotificationChannel(id, name, importance);
                //配置通知渠道的属性
                //设置通知出现时的闪灯颜色（如果 android 设备支持的话）
                mChannel.setLightColor(Color.GREEN);
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                //最后在notificationmanager中创建该通知渠道
                notificationManager.createNotificationChannel(mChannel);

                // Create a notification and set the notification channel.
                builder = new NotificationCompat.Builder(context, id);
            } else {
                builder = new NotificationCompat.Builder(context);
            }

            // The custom layout carries the title, text, logo and the posting time as HH:mm, e.g.
            // 09:05 or 21:40, on the 24-hour clock whatever the device locale.
            RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_come_in);
            contentView.setTextViewText(R.id.notification_title, message.title);
            contentView.setTextViewText(R.id.notification_text, message.text);
            contentView.setImageViewBitmap(R.id.notification_large_icon, BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo));
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
            contentView.setTextViewText(R.id.time_stamp, formatter.format(new Date()));

            builder.setContent(contentView);
            builder.setAutoCancel(true);
            builder.setTicker(message.ticker);
            builder.setDefaults(Notification.DEFAULT_ALL);
            builder.setSmallIcon(R.mipmap.logo);
            builder.setTicker(message.ticker);

            Notification notification = builder.build();
            notification.contentView = contentView;
            // Plain assignment, so after this line the flag set is FLAG_AUTO_CANCEL only.
            notification.flags = Notification.FLAG_AUTO_CANCEL;

            Intent notificationIntent = new Intent();
            notificationIntent.setClass(context, StartActivity.class);
            Bundle bundle = new Bundle();
            // message.custom becomes the push_data extra that StartActivity reads in
            // handleIntentExtras and passes on to the main screen when a user is logged in.
            bundle.putString("push_data", message.custom);
            notificationIntent.putExtras(bundle);

            // NEW_TASK is required to start an activity from a non-activity context; CLEAR_TOP
            // drops activities above an existing instance of the target.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // PendingIntents compare intents without their extras, so a fixed request code would
            // make each new notification reuse the earlier PendingIntent and, with
            // FLAG_UPDATE_CURRENT, overwrite its extras. A random code gives each notification its
            // own payload unless two codes collide.
            int requestCode = new Random().nextInt();
            PendingIntent intent = PendingIntent.getActivity(context, requestCode, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notification.contentIntent = intent;

            notificationManager.notify(0, notification);
        } else {
            // 通知栏含图片
            SimpleTarget<Drawable> target = new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    NotificationCompat.Builder builder;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // 通知渠道的id
                        String id = "KOUHONG_PUSHCHANNEL";
                        // 用户可以看到的通知渠道的名字.
                        CharSequence name = "KOUHONG_PUSHCHANNEL";
                        int importance = NotificationManager.IMPORTANCE_DEFAULT;
                        NotificationChannel mChannel = new NotificationChannel(id, name, importance);
                        //配置通知渠道的属性
                        //设置通知出现时的闪灯颜色（如果 android 设备支持的话）
                        mChannel.setLightColor(Color.GREEN);
                        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                        //最后在notificationmanager中创建该通知渠道
                        notificationManager.createNotificationChannel(mChannel);

                        // Create a notification and set the notification channel.
                        builder = new NotificationCompat.Builder(context, id);
                    } else {
                        builder = new NotificationCompat.Builder(context);
                    }

                    RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_come_in);
                    contentView.setTextViewText(R.id.notification_title, message.title);
                    contentView.setTextViewText(R.id.notification_text, message.text);
                    // Requires the loaded drawable to be a BitmapDrawable; any other drawable type
                    // fails this cast.
                    contentView.setImageViewBitmap(R.id.notification_large_icon, ((BitmapDrawable) drawable).getBitmap());
                    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
                    contentView.setTextViewText(R.id.time_stamp, formatter.format(new Date()));

                    builder.setContent(contentView);
                    builder.setAutoCancel(true);
                    builder.setTicker(message.ticker);
                    builder.setDefaults(Notification.DEFAULT_ALL);
                    builder.setSmallIcon(R.mipmap.logo);
                    builder.setTicker(message.ticker);

                    Notification notification = builder.build();
                    notification.contentView = contentView;
                    notification.flags = Notification.FLAG_AUTO_CANCEL;

                    Intent notificationIntent = new Intent();
                    // Unlike the text-only path, tapping opens MainActivity directly, skipping the
                    // splash and its login check.
                    notificationIntent.setClass(context, MainActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("push_data", message.custom);
                    notificationIntent.putExtras(bundle);

                    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    int requestCode = new Random().nextInt();
                    PendingIntent intent = PendingIntent.getActivity(context, requestCode, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    notification.contentIntent = intent;

                    notificationManager.notify(0, notification);
                }
            };

            // Loads asynchronously and returns at once, so showMessage finishes before this
            // notification is posted.
            Glide.with(context).load(message.img).into(target);
        }
    }

    /**
     * Builds, but does not post, the fixed app notice with strings from resources, its own channel
     * and the logo; dispatch posts it under id 1, apart from push notifications under id 0.
     */
    private Notification buildAppNotification() {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder;

        // A channel id separate from the push channel lets the two kinds be controlled separately
        // in system settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 通知渠道的id
            String id = "KOUHONG_APPCHANNEL";
            // 用户可以看到的通知渠道的名字.
            CharSequence name = "KOUHONG_APPCHANNEL";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            //配置通知渠道的属性
            //设置通知出现时的闪灯颜色（如果 android 设备支持的话）
            mChannel.setLightColor(Color.GREEN);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            //最后在notificationmanager中创建该通知渠道
            notificationManager.createNotificationChannel(mChannel);

            // Create a notification and set the notification channel.
            mBuilder = new NotificationCompat.Builder(context, id);
        } else {
            mBuilder = new NotificationCompat.Builder(context);
        }

        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_come_in);
        contentView.setImageViewBitmap(R.id.notification_large_icon, BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo));
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
        contentView.setTextViewText(R.id.time_stamp, formatter.format(new Date()));
        contentView.setTextViewText(R.id.notification_title, context.getString(R.string.app_name));
        contentView.setTextViewText(R.id.notification_text, context.getString(R.string.notification_come_in_content));

        mBuilder.setContent(contentView);
        mBuilder.setAutoCancel(true);
        mBuilder.setTicker(context.getString(R.string.notification_come_in_ticker));
        mBuilder.setDefaults(Notification.DEFAULT_ALL);
        mBuilder.setSmallIcon(R.mipmap.logo);

        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A fixed request code 0 is enough, because this intent carries no extras for
        // FLAG_UPDATE_CURRENT to overwrite.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pendingIntent);

        Notification notification = mBuilder.build();
        notification.contentView = contentView;

        return notification;
    }
}
