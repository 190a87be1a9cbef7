package com.module.push.firebase;

/**
 * Called only while push is enabled, because FirebasePushManager hands out null instead of the
 * listener otherwise.
 */
public interface PushListener {

	/**
	 * Register device.
	 * 注册设备时，获取到设备令牌。
	 */
	void onNewToken(String newToken);

	/**
	 * Receive message.
	 * 当收到来自 FCM 的推送消息时，回调此方法。
	 */
	void onMessageReceived(com.google.firebase.messaging.c remoteMessage);

	/**
	 * Messages deleted.
	 * 消息被删除时回调此方法。
	 */
	void onMessageDeleted();

}
