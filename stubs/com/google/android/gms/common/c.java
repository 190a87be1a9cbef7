package com.google.android.gms.common;

import android.content.Context;

/**
 * Stand-in for Play services' availability check: the stand-in services are always available.
 */
public class c {

    private static final c INSTANCE = new c();

    public static c a() {
        return INSTANCE;
    }

    public int a(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
