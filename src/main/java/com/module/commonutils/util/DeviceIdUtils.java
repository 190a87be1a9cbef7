/*
 * Reads device identifiers through the application context: the Android ID from secure settings,
 * the telephony device ID, and an MD5 hex digest of that device ID. Every public method catches
 * failures and returns an empty string instead, so callers test for emptiness rather than catch
 * exceptions.
 */
package com.module.commonutils.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.module.commonutils.AppContext;

import java.security.MessageDigest;

/**
 *  获取设备唯一标识
 */
public class DeviceIdUtils {

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        String androidId = "";
        try {
            final ContentResolver contentResolver = AppContext.getContext().getContentResolver();
            androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);
        } catch (Exception e) {

        }
        // Can still be null if the settings lookup returns null without throwing.
        return androidId;
    }

    public static String getDeviceId() {
        String deviceId = "";
        try {
            final TelephonyManager telephonyManager = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String imei = getImei(telephonyManager);
            if (!TextUtils.isEmpty(imei)) {
                deviceId = imei;
            }
        } catch (Exception e) {

        }
        return deviceId;
    }

    public static String getImeiDigest() {
        String imeiDigest = "";
        try {
            final TelephonyManager telephonyManager = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String imei = getImei(telephonyManager);
            // A null device ID makes getBytes throw, so the empty result stands; an empty device
            // ID still hashes to a 32-character digest.
            imeiDigest = digestToHex(imei.getBytes());
        } catch (Exception e) {

        }
        return imeiDigest;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String getImei(TelephonyManager tm) {
        String imei;
        try {
            // A refusal for lack of phone-state permission is caught and gives ""; a null return
            // passes through to the caller.
            imei = tm.getDeviceId();
        } catch (Exception e) {
            imei = "";
        }
        return imei;
    }

    private static String digestToHex(byte[] array) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(array);
            array = digest.digest();
            int length = array.length;
            // Each digest byte becomes two hex characters, so a 16-byte MD5 gives 32.
            char[] chars = new char[length * 2];
            int k = 0;
            for (int i = 0; i < length; i++) {
                byte b = array[i];
                // The upper nibble comes first: byte 0x3c gives '3' then 'c'. The mask after >>>
                // drops the sign bits that a negative byte gets when widened to int.
                chars[k++] = HEX_DIGITS[b >>> 4 & 0xf];
                chars[k++] = HEX_DIGITS[b & 0xf];
            }
            return new String(chars);
        } catch (Exception e) {
            return "";
        }
    }
}
