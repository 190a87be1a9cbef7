package com.module.push.sdk;

import android.content.Context;

import com.module.push.firebase.FirebasePushManager;

/**
 * Starts the push channel the config names and answers for its token.
 */
public final class PushManager {

	private static final PushManager INSTANCE = new PushManager();

	private PushManager() {}

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public void init(PushConfig config) {
		if (config.getChannelMode() == PushConfig.PushChannelMode.ONLY_FCM) {
			FirebasePushManager.getInstance().init(new com.module.push.firebase.PushConfig.Builder()
					.setApplication(config.getApplication())
					.setMainActivity(config.getTargetClass())
					.setTurnOn(config.isDebug())
					.setReceiver(config.getMessageListener())
					.build());
		}
	}

	public String getFcmToken(Context context) {
		return FirebasePushManager.getInstance().getToken(context);
	}
}
