/*
 * Converts between JSON strings, intent extras and the shared preference cache, and formats
 * timestamps given in seconds. bundleToJson saves an intent's extras under a key. jsonToBundle
 * reads them back once as string extras and clears the stored value.
 */
package com.pelriza.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelriza.platform.sp.SpCache;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageUtils {

    private static final DateFormat YMD_HM = new SimpleDateFormat("yyyy.MM.dd HH:mm");

    /**
     * The map is never null; a malformed string, or a failure partway through, gives the entries
     * collected so far.
     */
    public static Map<String, String> getMapForJson(String jsonStr) {
        Map<String, String> data = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            Iterator<String> iterator = jsonObject.keys();
            String key;
            String value;
            while (iterator.hasNext()) {
                key = iterator.next();
                // getString turns numbers and booleans into text, so 5 is stored as "5".
                value = jsonObject.getString(key);
                data.put(key, value);
            }

        } catch (Exception e) {
            // 解析失败时返回已取到的内容
        }
        return data;
    }

    /**
     * Bundle 转换为json串
     * @param jsonName
     * @param intent
     */
    public static void bundleToJson(String jsonName, Intent intent) {
        // Stores the intent extras as one JSON string under jsonName. Keys whose values JSONObject
        // rejects are skipped. An intent without extras stores an empty object.
        JSONObject data = new JSONObject();
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        for (String key : extras.keySet()) {
            try {
                data.put(key, extras.get(key));
            } catch (JSONException e) {
                // 忽略无法写入的键
            }
        }
        SpCache.getInstance().put(jsonName, data.toString());
    }

    public static Intent jsonToBundle(String jsonName, String defValue) {
        String jsonStr = SpCache.getInstance().get(jsonName, defValue);
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        // The stored value is cleared before parsing, so each saved bundle is returned once, even
        // when parsing then fails.
        SpCache.getInstance().put(jsonName, "");
        Intent intent = new Intent();
        JSONObject data;
        try {
            data = new JSONObject(jsonStr);
            for (Iterator iterator = data.keys(); iterator.hasNext(); ) {
                String key = (String) iterator.next();
                // Every value is put back as a string, so extras saved as numbers come back as
                // text.
                String value = data.optString(key);
                intent.putExtra(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return intent;
    }

    /**
     *  时间戳转 YMD_HM 格式 时间
     * @param time 时间戳(秒)
     * @return String
     */
    public static String formatDateYMDHM(long time) {
        TimeZone defaultTimeZone = TimeZone.getDefault();
        // The shared formatter is reset to the current default zone on each call, so a change of
        // zone takes effect.
        YMD_HM.setTimeZone(defaultTimeZone);
        // The input is in seconds: 90 becomes 90000 ms, and the pattern drops the seconds.
        return YMD_HM.format(new Date(time * 1000));
    }

    public static String safeString(String value) {
        // Null and empty both become "".
        return TextUtils.isEmpty(value) ? "" : value;
    }
}
