/*
 * Holds one process-wide application Context that the other utilities read through getContext;
 * init must run before any such read, or getContext throws.
 */
package com.module.commonutils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;

/**
 * <p>
 * Application上下文
 */
public final class AppContext {

    @SuppressLint(value = {"StaticFieldLeak"})
    private static Context appContext;

    public static void init(@NonNull Context context) {
        // Keeping the application context, not the passed one, stops this static field from
        // holding an Activity.
        appContext = context.getApplicationContext();
    }

    /**
     * 得到上下文
     *
     * @return Application Context
     */
    public static Context getContext() {
        if (appContext == null)
            throw new NullPointerException("u should init first");
        return appContext;
    }
}
