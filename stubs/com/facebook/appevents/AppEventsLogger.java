package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Facebook SDK's app events (nothing is sent): logEvent logs the event name under
 * TAG.
 */
public class AppEventsLogger {

    public static final String TAG = "AppEventsLogger";

    public static void activateApp(Application application) {
        Log.i(TAG, "activateApp");
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        Log.i(TAG, eventName);
    }
}
