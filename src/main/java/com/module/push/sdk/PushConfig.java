package com.module.push.sdk;

import android.app.Application;

/**
 * What PushManager.init needs: the application, which channel to use, debug logging, the main
 * activity and the listener for incoming messages. Fields are set only through Builder.
 */
public class PushConfig {

	public enum PushChannelMode {
		ONLY_FCM
	}

	private Application application;
	private PushChannelMode channelMode;
	private boolean debug;
	private Class targetClass;
	private PushMessageListener messageListener;

	private PushConfig() {}

	public Application getApplication() {
		return application;
	}

	public PushChannelMode getChannelMode() {
		return channelMode;
	}

	public boolean isDebug() {
		return debug;
	}

	public Class getTargetClass() {
		return targetClass;
	}

	public PushMessageListener getMessageListener() {
		return messageListener;
	}

	public static class Builder {

		private PushConfig config = new PushConfig();

		public Builder setApplication(Application application) {
			config.application = application;
			return this;
		}

		public Builder setChannelMode(PushChannelMode channelMode) {
			config.channelMode = channelMode;
			return this;
		}

		public Builder setDebug(boolean debug) {
			config.debug = debug;
			return this;
		}

		public Builder setTargetClass(Class targetClass) {
			config.targetClass = targetClass;
			return this;
		}

		public Builder setMessageListener(PushMessageListener messageListener) {
			config.messageListener = messageListener;
			return this;
		}

		public PushConfig build() {
			return config;
		}
	}
}
