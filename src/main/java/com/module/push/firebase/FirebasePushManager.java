/*
 * Process-wide holder for the Firebase push setup. init stores the listener and receiver from a
 * PushConfig and opens the "push" SharedPreferences into a static field. It also registers
 * lifecycle callbacks so that creating the configured main activity triggers a Play services check
 * and a token fetch. Fetched tokens are written under KEY_TOKEN, where getToken reads them and
 * where FCMPushService stores refreshed tokens. init must run before getToken, since prefs is set
 * only there.
 */
package com.module.push.firebase;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.tasks.e;
import com.google.android.gms.tasks.f;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.a_2;
import com.module.push.sdk.PushLogger;
import com.module.push.sdk.PushMessageListener;

public class FirebasePushManager {

	private static final String KEY_PREFIX = "com.module.push_fb_";
	/**
	 * Package-private so FCMPushService writes the token under the same key that getToken reads.
	 */
	static final String KEY_TOKEN = KEY_PREFIX + "token";

	private FirebasePushManager() {}

	private static class SingletonHolder {
		/**
		 * Holder idiom: the instance is created when getInstance first touches this class, and
		 * class initialization makes that happen once.
		 */
		private static FirebasePushManager INSTANCE = new FirebasePushManager();
	}

	public static FirebasePushManager getInstance() {
		return SingletonHolder.INSTANCE;
	}


	private boolean enabled;
	private static SharedPreferences prefs;
	private PushListener listener;
	private PushMessageListener receiver;

	/**
	 * Get the Firebase token from SharedPreferences.
	 * 从 SharedPreferences 中，获取 FirebaseMessaging 的设备令牌。
	 */
	public String getToken(Context context) {
		// Returns "" until a token has been stored.
		return prefs.getString(KEY_TOKEN, "");
	}

	/**
	 * Put the Firebase token into SharedPreferences.
	 * 将 FirebaseMessaging 的设备令牌 存入 SharedPreferences 。
	 */
	private void saveToken(String token) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(KEY_TOKEN, token);
		edit.apply();
	}

	public void init(final PushConfig config) {
		// isTurnOn controls logging only. Delivery to the listener and receiver is governed by
		// enabled.
		PushLogger.enabled = config.isTurnOn();
		this.listener = config.getListener();
		this.receiver = config.getReceiver();
		prefs = config.getApplication().getSharedPreferences("push", Context.MODE_PRIVATE);
		// enabled is true when the key is absent.
		this.enabled = prefs.getBoolean(KEY_PREFIX + "is_turn_on", true);
		config.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				// Only the configured main activity triggers the fetch, and it does so on every
				// creation of that activity.
				if (activity.getComponentName().getClassName().equals(config.getMainActivity().getCanonicalName())) {
					// main activity created.
					checkAndFetchToken(activity);
				}
			}

			@Override
			public void onActivityStarted(Activity activity) {

			}

			@Override
			public void onActivityResumed(Activity activity) {

			}

			@Override
			public void onActivityPaused(Activity activity) {

			}

			@Override
			public void onActivityStopped(Activity activity) {

			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

			}

			@Override
			public void onActivityDestroyed(Activity activity) {

			}
		});
	}

	private void checkAndFetchToken(final Activity activity) {
		final int result = getPlayServicesStatus(activity);
		// The token is fetched only when the status equals ConnectionResult.SUCCESS. Otherwise the
		// failure is logged and nothing is saved.
		if (result == ConnectionResult.SUCCESS) {
			fetchToken();
		} else {
			PushLogger.log("no google services");
		}
	}

	private void fetchToken() {
		// Four callbacks are chained on the returned task. The first two save a non-empty token
		// and the last two do nothing.
		FirebaseInstanceId.a().d().a(new com.google.android.gms.tasks.c<a_2>() {
			@Override
			public void a(@NonNull f<a_2> task) {
				// Returns early unless task.b() is true, and also skips a null result or an empty
				// token, so a stored token is never replaced with an empty one.
				if (!task.b()) {
					return;
				}
				a_2 instance = task.d();
				if (instance == null) {
					return;
				}
				String token = instance.a();
				if (TextUtils.isEmpty(token)) {
					return;
				}
				saveToken(token);
			}
		}).a(new e<a_2>() {
			@Override
			public void a(a_2 result) {
				String token = result.a();
				if (TextUtils.isEmpty(token)) {
					return;
				}
				saveToken(token);
			}
		}).a(new com.google.android.gms.tasks.d() {
			@Override
			public void a(@NonNull Exception e) {
			}
		}).a(new com.google.android.gms.tasks.b() {
			@Override
			public void a() {
			}
		});
	}

	private static int getPlayServicesStatus(Context context) {
		return com.google.android.gms.common.c.a().a(context);
	}

	PushListener getListener() {
		// When enabled is false, FCMPushService gets null and skips delivery, though it still
		// stores refreshed tokens.
		return enabled ? listener : null;
	}

	PushMessageListener getReceiver() {
		return enabled ? receiver : null;
	}

}
