/*
 * Keeps only context, app token and success listener; unlike Adjust's config, the environment and
 * other settings are ignored.
 */
package com.adjust.sdk;

import android.content.Context;

/**
 * Stand-in for the Adjust SDK's configuration: it keeps what Adjust.onCreate needs.
 */
public class AdjustConfig {

    public static final String ENVIRONMENT_PRODUCTION = "production";
    public static final String URL_STRATEGY_CHINA = "china";

    final Context context;
    final String appToken;
    OnEventTrackingSucceededListener succeededListener;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.context = context.getApplicationContext();
        this.appToken = appToken;
    }

    public void setLogLevel(LogLevel logLevel) {
    }

    public void setDefaultTracker(String defaultTracker) {
    }

    public void setUrlStrategy(String urlStrategy) {
    }

    public void setOnEventTrackingSucceededListener(OnEventTrackingSucceededListener listener) {
        this.succeededListener = listener;
    }

    public void setOnEventTrackingFailedListener(OnEventTrackingFailedListener listener) {
    }
}
