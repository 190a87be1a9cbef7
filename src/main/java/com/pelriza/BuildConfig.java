package com.pelriza;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.pelriza";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "pelriza";
    public static final int VERSION_CODE = 13;
    public static final String VERSION_NAME = "1.0.1.2";
    public static final String Sentry_Url = "https://SENTRY_PUBLIC_KEY@sentry.example/45";
}
