package com.module.push.sdk;

import android.util.Log;

/**
 * Push debug log, written only while enabled.
 */
public final class PushLogger {

	private static final String TAG = "PushLogger";

	public static boolean enabled;

	public static void log(String msg) {
		if (enabled) {
			Log.d(TAG, msg);
		}
	}
}
