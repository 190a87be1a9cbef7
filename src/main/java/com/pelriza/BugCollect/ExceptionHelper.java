package com.pelriza.BugCollect;

import com.pelriza.Sentry.SentryManager;

/**
 * Reports every uncaught exception through SentryManager, then hands it on to the handler that was
 * installed before.
 */
public class ExceptionHelper implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "ExceptionHelper";
    private static final ExceptionHelper INSTANCE = new ExceptionHelper();

    private boolean mInitialized;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static ExceptionHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Installs once per process: a second install would hand exceptions on to itself.
     */
    public synchronized void init() {
        if (mInitialized) {
            return;
        }
        mInitialized = true;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        SentryManager.sendSentryExcepiton(TAG, "UncaughtException", throwable);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, throwable);
        }
    }
}
