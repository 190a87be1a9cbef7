/*
 * Answers connectivity questions using system services obtained from AppContext's context: whether
 * an active network is connected, the raw ConnectivityManager type code, and a coarse NetworkType.
 * getNetworkType first reads the type code. Only for the mobile family of codes does it ask
 * TelephonyManager for the radio technology, which it maps to 2G, 3G or 4G. No field caches a
 * result, so each call looks the services up again.
 */
package com.module.commonutils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.module.commonutils.AppContext;

/**
 * 检查网络
 */
public class NetworkUtil {

    /**
     * 网络是否通畅
     */
    public static boolean isConnected() {
        ConnectivityManager mConnectivityManager = getConnectivityManager();
        // getActiveNetworkInfo returns null when no network is active, so the null check must come
        // before isConnected().
        NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * 获取网络连接管理器
     */
    public static ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager)
                AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * 获取手机网络连接管理器
     */
    public static TelephonyManager getTelephonyManager() {
        return (TelephonyManager) AppContext.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * 获取网络类型，无网络时返回 -1
     */
    public static int getNetworkTypeCode() {
        // Reads the active network afresh, so the result reflects the moment of the call.
        NetworkInfo info = getConnectivityManager().getActiveNetworkInfo();
        if (info != null) {
            // Logs the full NetworkInfo at info level on every call that finds a network.
            Log.i("NetworkUtil", "NetworkInfo: " + info.toString());
            return info.getType();
        } else {
            // No network gives -1. It matches none of the ConnectivityManager cases in
            // getNetworkType, so it ends up as UnKnown.
            return -1;
        }
    }

    /**
     * Coarse network classes. The numeric value is kept for callers and getNetworkType does not
     * read it.
     */
    public enum NetworkType {
        UnKnown(-1), Wifi(1), Net2G(2), Net3G(3), Net4G(4);
        public int value;

        NetworkType(int value) {
            this.value = value;
        }
    }

    public static NetworkType getNetworkType() {

        // Example: TYPE_WIFI returns Wifi, TYPE_MOBILE on LTE returns Net4G, and -1 or any
        // unlisted type such as Ethernet falls to the outer default and returns UnKnown.
        switch (getNetworkTypeCode()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.Wifi;
            case ConnectivityManager.TYPE_MOBILE:
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_SUPL:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
            case ConnectivityManager.TYPE_MOBILE_MMS:
                // Only the mobile connection types reach this query, which reports the cellular
                // radio technology.
                TelephonyManager telephonyManager = getTelephonyManager();
                switch (telephonyManager.getNetworkType()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return NetworkType.Net2G;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        return NetworkType.Net3G;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return NetworkType.Net4G;
                    // Radio types not listed above give UnKnown rather than a guessed generation.
                    default:
                        return NetworkType.UnKnown;
                }
            default:
                return NetworkType.UnKnown;
        }
    }
}
