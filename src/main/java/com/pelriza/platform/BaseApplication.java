/*
 * Exposes the running Application statically; getApp returns null until onCreate has stored this
 * instance.
 */
package com.pelriza.platform;

import android.app.Application;

public class BaseApplication extends Application {
    private static BaseApplication sApplication;


    public static BaseApplication getApp() {
        return sApplication;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
    }
}
