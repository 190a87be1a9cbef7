/*
 * Static helpers that gather device, app, network, location, battery and push-token data into
 * plain values or JSON strings. They also copy text, log, and pass crash text into the Cocos2d-x
 * JavaScript context. Values are read again on each call. AdjustId falls back to the copy stored
 * in SpCache under "adjust_id" when AdjustManager returns none.
 */
package com.pelriza.utils;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.pelriza.RummyApplication;
import com.pelriza.adjust.AdjustManager;
import com.pelriza.platform.sp.SpCache;
import com.module.commonutils.network.NetworkUtil;
import com.module.commonutils.util.ClipboardUtils;
import com.module.commonutils.util.CpuUtils;
import com.module.commonutils.util.DeviceIdUtils;
import com.module.commonutils.util.DeviceInfoUtils;
import com.module.commonutils.util.ScreenUtils;
import com.module.push.sdk.PushManager;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class JsbCommonUtil {
    /**
     * Matches a single newline or tab character; reportCrashInfo uses it.
     */
    public static String regEx = "[\n\t]";

    public static boolean getNetworkState() {
        return NetworkUtil.isConnected();
    }

    public static String getVersionName() {
        String versionName = "";
        try {
            Context context = RummyApplication.getApp();
            // Any failure, such as the package lookup throwing, leaves the empty string.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static boolean isDebug() {
        return false;
    }

    public static String getNativePackageName() {
        return RummyApplication.getApp().getPackageName();
    }

    public static String getLocationInfo() {
        Location location = LocationUtils.getInstance().getLocation();
        JSONObject jsonObject = new JSONObject();
        try {
            // With no fix, both keys are still present with empty strings; coordinates are always
            // written as strings, not JSON numbers.
            if (location == null) {
                jsonObject.put("latitude", "");
                jsonObject.put("longitude", "");
            } else {
                jsonObject.put("latitude", String.valueOf(location.getLatitude()));
                jsonObject.put("longitude", String.valueOf(location.getLongitude()));
            }
        } catch (JSONException e) {

        }
        return jsonObject.toString();
    }


    public static String getCommonParams() {
        // Serialized by Gson as a flat JSON object; HashMap gives no key order.
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("DSys", "android");
        eventMap.put("DId", DeviceIdUtils.getImeiDigest());
        eventMap.put("DIdStore", UuidHelper.getInstance().getUUIDValue());
        eventMap.put("DName", DeviceInfoUtils.getManufacturer() + "_" + DeviceInfoUtils.getModel());
        eventMap.put("DImei", DeviceIdUtils.getDeviceId());
        eventMap.put("DSysVer", DeviceInfoUtils.getSystemVersion());
        eventMap.put("DCpuId", CpuUtils.getCpuHardware() + "_" + CpuUtils.getCpuSerial() + "_" + CpuUtils.getProcessorCount() + "_" + CpuUtils.getCpuCoreCount());
        eventMap.put("DScreen", ScreenUtils.getScreenWidth() + "_" + ScreenUtils.getScreenHeight());
        eventMap.put("DTimez", DeviceInfoUtils.getTimeZone());
        eventMap.put("DNet", NetworkUtil.getNetworkType().name());
        eventMap.put("AndroidId", DeviceIdUtils.getAndroidId());
        // Prefers the live AdjustManager id; when that is null or empty, falls back to the SpCache
        // value under "adjust_id", or "" if it is absent.
        if (TextUtils.isEmpty(AdjustManager.getInstance().getAdjustId())) {
            eventMap.put("AdjustId", SpCache.getInstance().get("adjust_id", ""));
        } else {
            eventMap.put("AdjustId", AdjustManager.getInstance().getAdjustId());
        }

        eventMap.put("GoogleAdid",  AdjustManager.getInstance().getGoogleId());
        eventMap.put("Package", RummyApplication.getApp().getPackageName());
        return new Gson().toJson(eventMap);
    }

    /**
     * Same fallback rule as AdjustId in getCommonParams.
     */
    public static String getAdjustId() {
        if (TextUtils.isEmpty(AdjustManager.getInstance().getAdjustId())) {
            return SpCache.getInstance().get("adjust_id", "");
        } else {
            return AdjustManager.getInstance().getAdjustId();
        }
    }

    public static String getAllCommonData() {
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("DeviceName", DeviceInfoUtils.getManufacturer() + "_" + DeviceInfoUtils.getModel() + "_" + CpuUtils.getCpuHardware());
        eventMap.put("Network", NetworkUtil.getNetworkType().name());
        eventMap.put("AppVersion", getVersionName());
        eventMap.put("PackageName", getNativePackageName());
        // Same UuidHelper value that getCommonParams sends as DIdStore.
        eventMap.put("DeviceId", UuidHelper.getInstance().getUUIDValue());
        return new Gson().toJson(eventMap);
    }

    public static void copyText(String text) {
        ClipboardUtils.copyText(text);
    }

    public static void Logger(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * 上传JS中的本地Crash信息
     *
     * @param type Crash类型
     * @param info Crash信息
     */
    public static void reportCrashInfo(String type, final String info) {
        String value = type + "--" + info;
        // 转义反斜杠和双引号，避免破坏JS字符串
        value = value.replace("\\", "\\\\").replace("\"", "\\\"");
        // Every newline or tab becomes the literal text \n\t, so a tab and a newline look the same
        // in the result; quoteReplacement stops replaceAll from reading those backslashes as
        // escapes.
        value = value.replaceAll(regEx, Matcher.quoteReplacement("\\n\\t"));
        final String finalValue = value;
        // evalString runs on the GL thread, so the call is queued there instead of running on the
        // caller's thread.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window.reportCrash.reportCrashInfo(\"" + finalValue + "\")");
            }
        });
    }

    public static boolean isChargingDisable() {
        return BatteryUtil.isChargingDisable();
    }

    public static int getBatteryLevel() {
        // Rounds half up: 45.5 becomes 46 and 45.4 becomes 45.
        return (int) (BatteryUtil.getBatteryLevel() + 0.5);
    }

    public static String getFcmToken() {
        return PushManager.getInstance().getFcmToken(RummyApplication.getApp());
    }
}
