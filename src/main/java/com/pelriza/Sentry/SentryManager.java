package com.pelriza.Sentry;

import android.content.Context;

import io.sentry.Sentry;
import io.sentry.SentryEvent;

/**
 * Sends crashes and script errors to the Sentry server that the DSN names.
 */
public class SentryManager {

    public static void init(Context context, String dsn) {
        Sentry.init(dsn);
    }

    /**
     * Sends the throwable as one event carrying the tag and the type (e.g. "JsError").
     */
    public static void sendSentryExcepiton(String tag, String type, Throwable throwable) {
        SentryEvent event = new SentryEvent(throwable);
        event.setTag("tag", tag);
        event.setTag("type", type);
        Sentry.captureEvent(event);
    }
}
