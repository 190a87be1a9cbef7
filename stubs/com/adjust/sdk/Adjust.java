package com.adjust.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for the Adjust SDK (no Adjust server is reached). onCreate keeps the config and gives
 * the install an adid, made once and kept in the app's preferences; trackEvent logs the event
 * under TAG and answers the success listener with that adid.
 */
public class Adjust {

    public static final String TAG = "Adjust";

    private static AdjustConfig config;
    private static String adid;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        Log.i(TAG, "onCreate " + adjustConfig.appToken);
        SharedPreferences prefs = adjustConfig.context.getSharedPreferences("adjust_stand_in", Context.MODE_PRIVATE);
        adid = prefs.getString("adid", null);
        if (adid == null) {
            adid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("adid", adid).apply();
        }
    }

    public static String getAdid() {
        return adid;
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void trackEvent(AdjustEvent event) {
        Log.i(TAG, "trackEvent " + event.eventToken + " " + event.callbackParameters);
        if (config != null && config.succeededListener != null) {
            AdjustEventSuccess success = new AdjustEventSuccess();
            success.adid = adid;
            config.succeededListener.onFinishedEventTrackingSucceeded(success);
        }
    }
}
