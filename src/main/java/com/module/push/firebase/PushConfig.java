/*
 * Settings passed to FirebasePushManager.init, assembled by the nested Builder. build() requires
 * an Application and a main activity class. The on flag defaults to false, and the listener and
 * receiver may stay null.
 */
package com.module.push.firebase;

import android.app.Application;
import android.support.annotation.NonNull;

import com.module.push.sdk.PushInitException;
import com.module.push.sdk.PushMessageListener;

public class PushConfig {

	private Application application;
	/**
	 * Its canonical name is compared with each created activity's class name to decide when to
	 * fetch the token.
	 */
	private Class mainActivity;
	private boolean turnOn;
	private PushListener listener;
	private PushMessageListener receiver;

	private PushConfig() {}

	public Application getApplication() {
		return application;
	}

	public Class getMainActivity() {
		return mainActivity;
	}

	public boolean isTurnOn() {
		return turnOn;
	}

	public PushListener getListener() {
		return listener;
	}

	public PushMessageListener getReceiver() {
		return receiver;
	}

	public static class Builder {

		/**
		 * The builder fills one PushConfig and build() returns that same object, so setters called
		 * after build() still change it.
		 */
		private PushConfig config = new PushConfig();

		public Builder setApplication(@NonNull Application application) {
			config.application = application;
			return this;
		}

		public Builder setMainActivity(@NonNull Class clazz) {
			config.mainActivity = clazz;
			return this;
		}

		public Builder setTurnOn(boolean turnOn) {
			config.turnOn = turnOn;
			return this;
		}

		public Builder setListener(@NonNull PushListener listener) {
			config.listener = listener;
			return this;
		}

		public Builder setReceiver(@NonNull PushMessageListener receiver) {
			config.receiver = receiver;
			return this;
		}

		public PushConfig build() {
			// Only application and mainActivity are checked. A missing one throws
			// PushInitException.
			if (config.application == null) {
				throw new PushInitException("Application can not be set!");
			}
			if (config.mainActivity == null) {
				throw new PushInitException("MainActivity must be set!");
			}
			return config;
		}

	}
}
