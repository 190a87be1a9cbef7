package com.module.push.sdk;

import android.content.Context;

/**
 * Receives each push message as text, with the channel it came through.
 */
public interface PushMessageListener {

	void onMessage(Context context, String channel, String text);
}
