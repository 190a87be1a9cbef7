package com.module.push.firebase;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.module.push.sdk.PushLogger;
import com.module.push.sdk.PushMessageListener;

import java.util.Map;

import org.json.JSONObject;

/**
 * Forwards FCM callbacks to the listener and receiver held by FirebasePushManager. Both are null
 * while push is disabled, so every call is null-checked.
 */
public class FCMPushService extends FirebaseMessagingService {

	@Override
	public void b(String token) {
		// This is the same "push" file and KEY_TOKEN that FirebasePushManager reads, so getToken
		// sees a refreshed token without fetching.
		getApplicationContext().getSharedPreferences("push", Context.MODE_PRIVATE)
				.edit().putString(FirebasePushManager.KEY_TOKEN, token)
				.apply();
		if (getPushListener() != null) {
			getPushListener().onNewToken(token);
		}
	}

	@Override
	public void a(com.google.firebase.messaging.c message) {
		// data stays an empty string when the map from c() is null or empty; otherwise it holds
		// that map as a JSON object.
		String data = "";
		if (message.c() != null && !message.c().isEmpty()) {
			data = toJson(message.c());
		}
		String id = message.d();

		// The listener gets the whole message; the receiver gets only the id and the JSON string.
		if (getPushListener() != null) {
			getPushListener().onMessageReceived(message);
		}
		if (getPushReceiver() != null) {
			getPushReceiver().onMessage(this, id, data);
		}
		StringBuilder log = new StringBuilder().append("FCMPushService")
				.append(" call -> onMessageReceived")
				.append("\n->Msg:")
				.append("\nfrom=").append(message.a())
				.append("   to=").append(message.b())
				.append("\nmsgType=").append(message.e())
				.append("    msgId=").append(id)
				.append("\noriginData=").append(message.c())
				.append("   msgTime=").append(message.f())
				.append("\njsonData=").append(data);
		final com.google.firebase.messaging.c.a notification = message.g();
		if (notification != null) {
			log.append("\n->Notification:")
				.append("\ntitle=").append(notification.a())
				.append("    body=").append(notification.b());
		}
		PushLogger.log(log.toString());
	}

	@Override
	public void a() {
		super.a();
		if (getPushListener() != null) {
			getPushListener().onMessageDeleted();
		}
	}

	/**
	 * Get the listener from FirebasePushManager.
	 * 获取 FirebasePushManager 设置的 {@link PushListener} 对象。
	 */
	private PushListener getPushListener() {
		return FirebasePushManager.getInstance().getListener();
	}

	/**
	 * Get the receiver listener from FirebasePushManager.
	 * 获取 FirebasePushManager 设置的 {@link PushMessageListener} 对象。
	 */
	private PushMessageListener getPushReceiver() {
		return FirebasePushManager.getInstance().getReceiver();
	}

	/**
	 * Map to Json string.
	 * 将 Map 类型转换为 JSON 字符串。
	 */
	private static String toJson(Map<String, String> map) {
		// Any failure while serialising falls back to an empty JSON object, so receivers get
		// parseable text instead of an exception.
		String json;
		try {
			json = new JSONObject(map).toString();
		} catch (Exception e) {
			json = "{}";
		}
		return json;
	}

}
