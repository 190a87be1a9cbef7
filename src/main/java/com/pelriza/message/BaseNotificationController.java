/*
 * Builds and posts system notifications from MessageNotification data through one process-wide
 * instance that holds the application context. notify passes the data to showNotification. That
 * method turns the stored URI and the JSON extras into a view intent and wraps it in a
 * PendingIntent with a fresh request code from the shared counter. It then posts the notification
 * under an id taken from the message type. On Android O and later it registers the shared channel
 * first; the cancel methods remove posted notifications through the same system service.
 */
package com.pelriza.message;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.pelriza.R;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 推送通知相关 NotificationController
 */

public class BaseNotificationController implements NotificationController {

    private Context context;
    /**
     * Source of PendingIntent request codes, incremented atomically so concurrent callers get
     * distinct codes.
     */
    private AtomicInteger count = new AtomicInteger();

    private BaseNotificationController(Context context) {
        this.context = context;
    }

    @Override
    public void setAlarm() {

    }

    /**
     * Returns the current value and then increments it, so the first call yields 0 and the next
     * yields 1.
     */
    public int getCount() {
        return count.getAndIncrement();
    }

    private static volatile BaseNotificationController instance;

    /**
     * Double-checked locking on the volatile field creates the instance once. The application
     * context is stored rather than the caller's, so an activity passed in is not held. Later
     * calls ignore their context argument.
     */
    public static BaseNotificationController getInstance(Context context) {
        if (instance == null) {
            synchronized (BaseNotificationController.class) {
                if (instance == null) {
                    instance = new BaseNotificationController(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void notify(MessageNotification info) {
        showNotification(info);
    }

    /**
     * Synchronized so that notifications built on several threads are posted one at a time.
     */
    private synchronized void showNotification(MessageNotification info) {
        Uri uri = Uri.parse(info.getUriStr());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!TextUtils.isEmpty(info.getExtra())) {
            // Each top-level JSON entry becomes a string extra; if the extra string is malformed,
            // only the entries read before the failure are added.
            Map<String, String> data = MessageUtils.getMapForJson(info.getExtra());
            if (data != null) {
                for (Map.Entry<String, String> entry : data.entrySet()) {
                    intent.putExtra(entry.getKey(), entry.getValue());
                }
            }
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Android treats PendingIntents with the same request code and an equal intent as one, and
        // FLAG_UPDATE_CURRENT would overwrite the older one's extras; a new code on each call
        // keeps every notification's extras separate.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, getCount(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification;
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = Constant.COMMON;
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // Registering an existing channel id again leaves that channel as it is, so this runs
            // on every notification.
            createNotificationChannel(channelId, context.getString(R.string.notification_channel_name), importance);
            builder = new Notification.Builder(context, channelId);
        } else {
            builder = new Notification.Builder(context);
            // Before O there are no channels, so sound, lights and vibration are set on each
            // notification. The light gets 0 ms on and 2000 ms off. The vibration starts at once,
            // runs 100 ms, then pauses 300 ms.
            builder.setDefaults(Notification.DEFAULT_SOUND);
            builder.setLights(Color.YELLOW, 0, 2000);
            builder.setVibrate(new long[]{0, 100, 300});
        }
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.push));
        builder.setSmallIcon(R.drawable.small_push);
        builder.setContentTitle(info.getTitle());
        builder.setTicker(info.getTickerText());
        builder.setContentText(info.getContent());
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        builder.setContentIntent(pendingIntent);
        // build() exists from Jelly Bean on; older releases use getNotification().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder.build();
        } else {
            notification = builder.getNotification();
        }
        // The message type doubles as the notification id, so a later message with the same type
        // replaces the one shown instead of adding another.
        int notifyId = info.getType();
        manager.notify(notifyId, notification);
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(String channelId, String channelName, int importance) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.setShowBadge(true);
            // Vibration and lights are set before registering: a registered channel keeps them.
            channel.enableVibration(true);
            channel.enableLights(true);
            channel.setLightColor(Color.YELLOW);
            channel.setVibrationPattern(new long[]{0, 100, 300});
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * 取消指定Id的通知
     *
     * @param id
     */
    public void cancelNotification(int id) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Removes only the notification posted with this id and no tag.
            notificationManager.cancel(id);
        }
    }

    /**
     * 取消全部通知
     */
    public void cancelAllNotification() {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Removes every notification this app has posted, not only the ones from this class.
            notificationManager.cancelAll();
        }
    }
}
