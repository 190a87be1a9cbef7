/*
 * Starts the FCM-only push SDK once and turns each received push text into a notification that is
 * shown. init stores the application context and registers a listener. Each message then passes
 * through handlePushMsg, handleMsg and messageNotification and reaches BaseNotificationController.
 * getContext and cancelNotification need init to have run first and throw otherwise.
 */
package com.pelriza.message;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.module.commonutils.util.StringUtils;
import com.module.push.sdk.PushConfig;
import com.module.push.sdk.PushManager;
import com.module.push.sdk.PushMessageListener;
import com.pelriza.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class MessageManager {

    private static Context sContext;

    public static synchronized void init(Application application, boolean isDebug,
                                         Class targetClass) {
        // Only the first call takes effect; later calls return without changes, even with other
        // arguments. Null arguments on that first call throw.
        if (sContext == null) {
            if (application == null || targetClass == null) {
                throw new NullPointerException("params can not be null");
            }
            sContext = application.getApplicationContext();
            PushManager manager = PushManager.getInstance();
            manager.init(new PushConfig.Builder()
                    .setApplication(application)
                    .setChannelMode(PushConfig.PushChannelMode.ONLY_FCM)
                    .setDebug(isDebug)
                    .setTargetClass(targetClass)
                    .setMessageListener(new PushMessageListener() {
                        @Override
                        public void onMessage(Context context, String channel, String text) {
                            handlePushMsg(text, channel);
                        }
                    })
                    .build());
        }
    }

    private static void handlePushMsg(String text, String channel) {
        try {
            // Text that is not a JSON object is printed and dropped, as is any exception thrown
            // further down this path.
            JSONObject data = new JSONObject(text);
            handleMsg(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static void handleMsg(JSONObject data) {
        String content = data.optString(Constant.BODY, "");
        String title = data.optString(Constant.TITLE, "");
        String url = data.optString(Constant.URI, "");
        // Seconds since the epoch serve as the notification id, so messages arriving at 5000 ms
        // and at 5999 ms both get id 5, and the second replaces the first.
        int type = (int) (System.currentTimeMillis() / 1000);

        messageNotification(title, content, url, type);
    }

    private static void messageNotification(String title, String content, String url, int type) {
        // Messages missing a title or a body are ignored.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
            MessageNotification info = new MessageNotification();
            info.setTitle(title);
            info.setTickerText(title);
            info.setContent(content);
            info.setType(type);
            // The notification always opens the app's launch scheme; the pushed link travels only
            // as an extra.
            Uri.Builder uri = Uri.parse(sContext.getString(R.string.app_launch_schema)).buildUpon();
            info.setUriStr(uri.toString());

            Uri.Builder builder = Uri.parse(url).buildUpon();
            //拼接一个标识，确定是从推送进入的
            String urlInfo = Uri.parse(url).getQueryParameter(Constant.URL);
            // A link whose query has url=x gains &push=true. An opaque link makes
            // getQueryParameter throw, which is caught in handlePushMsg.
            if (!TextUtils.isEmpty(urlInfo)) {
                builder.appendQueryParameter(Constant.PUSH, Constant.TRUE);
            }
            Map<String, String> extra = new HashMap<>();
            extra.put(Constant.URI, builder.toString());
            // The extras are passed as JSON because the controller parses them back into intent
            // extras.
            extra.put(Constant.NOTIFICATION_ID, String.valueOf(type));
            info.setExtra(StringUtils.mapToJson(extra));
            BaseNotificationController.getInstance(sContext).notify(info);
        }
    }

    public static Context getContext() {
        checkInit();
        return sContext;
    }

    private static void checkInit() {
        if (sContext == null) {
            throw new RuntimeException("call init");
        }
    }

    public static void cancelNotification() {
        checkInit();
        BaseNotificationController.getInstance(getContext()).cancelAllNotification();
    }
}
