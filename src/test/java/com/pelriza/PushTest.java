/*
 * Starts AppActivity, fetches the FCM token through JsbCommonUtil, then builds FCMPushService
 * directly and calls the service's methods with messages made by the message helper. It checks
 * that the token the script reads changes to the one handed to the service. Messages missing a
 * title or a body post no notification, while a complete one posts exactly one. That notification
 * opens a VIEW Intent whose data is the scheme and host of the message's uri, whose uri extra
 * gains push=true, and whose notificationId extra names the notification itself.
 * MessageManager.cancelNotification then clears it.
 */
package com.pelriza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.c;
import com.module.push.firebase.FCMPushService;
import com.pelriza.message.MessageManager;
import com.pelriza.utils.JsbCommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * FCM starts FCMPushService; here the test plays the push server.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Arguments must come in key, value pairs; the sender and the last argument are fixed values
     * the test never checks.
     */
    private static c message(String... keyValues) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            data.put(keyValues[i], keyValues[i + 1]);
        }
        return new c("sender-1", data, new c.a("ignored", "ignored"));
    }

    @Test
    public void tokensAreKeptAndCompleteMessagesPostANotificationThatOpensTheApp() {
        Robolectric.buildActivity(AppActivity.class).setup();
        String fetched = JsbCommonUtil.getFcmToken();
        // A token exists as soon as the activity is set up, so the later change can be told apart
        // from it.
        assertFalse(fetched.isEmpty());

        FCMPushService service = Robolectric.buildService(FCMPushService.class).create().get();
        service.b("fcm-token-2");
        assertEquals("fcm-token-2", JsbCommonUtil.getFcmToken());
        // Confirms the new value replaced the fetched one rather than matching it by chance.
        assertNotEquals(fetched, JsbCommonUtil.getFcmToken());

        ShadowNotificationManager notifications = shadowOf((NotificationManager)
                MessageManager.getContext().getSystemService(Context.NOTIFICATION_SERVICE));
        // Malformed or incomplete messages are dropped.
        service.a(new c("sender-1", Collections.<String, String>emptyMap(), null));
        service.a(message("title", "Daily bonus"));
        service.a(message("body", "Your chips are waiting"));
        service.a(); // messages deleted on the server: nothing to show
        assertEquals(0, notifications.size());

        // Complete message; its uri carries a query with a quoted note, which must come through
        // unescaped before push=true is appended.
        service.a(message("title", "Daily bonus", "body", "Your chips are waiting", "uri", "pelriza://rummy/bonus?url=daily&note=\"vip\""));
        assertEquals(1, notifications.size());
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("Daily bonus", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your chips are waiting", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, opens.getAction());
        // Only scheme and host are set as the Intent's data; the full uri travels in the extra.
        assertEquals("pelriza://rummy", opens.getDataString());
        assertEquals("pelriza://rummy/bonus?url=daily&note=\"vip\"&push=true", opens.getStringExtra("uri"));
        // notificationId is a string extra that parses to the id the notification was posted
        // under.
        assertSame(notification, notifications.getNotification(Integer.parseInt(opens.getStringExtra("notificationId"))));

        MessageManager.cancelNotification();
        assertEquals(0, notifications.size());
    }
}
