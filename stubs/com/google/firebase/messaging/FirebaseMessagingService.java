package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase Messaging's service (no FCM connection): b(String) is a new token, a(c) a
 * received message and a() deleted messages. A run plays the push server by calling them.
 */
public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void b(String token) {
    }

    public void a(c message) {
    }

    public void a() {
    }
}
