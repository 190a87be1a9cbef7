package com.google.firebase.messaging;

import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Firebase Messaging's received message: a() sender, b() recipient (none for a
 * downstream message), c() data, d() message id, e() message type (none for a plain message),
 * f() sent time, g() notification. A run builds one from data to play the push server.
 */
public final class c {

    private final String from;
    private final Map<String, String> data;
    private final a notification;
    private final String messageId = UUID.randomUUID().toString();
    private final long sentTime = System.currentTimeMillis();

    public c(String from, Map<String, String> data, a notification) {
        this.from = from;
        this.data = data;
        this.notification = notification;
    }

    public String a() {
        return from;
    }

    public String b() {
        return null;
    }

    public Map<String, String> c() {
        return data;
    }

    public String d() {
        return messageId;
    }

    public String e() {
        return null;
    }

    public long f() {
        return sentTime;
    }

    public a g() {
        return notification;
    }

    /**
     * The message's notification: a() title, b() body.
     */
    public static final class a {

        private final String title;
        private final String body;

        public a(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String a() {
            return title;
        }

        public String b() {
            return body;
        }
    }
}
