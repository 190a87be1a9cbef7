package com.module.commonutils.util;

import android.os.Build;

import java.util.TimeZone;

/**
 *  <p>
 *  设备信息工具类
 */
public final class DeviceInfoUtils {

    /**
     * 获取设备厂商
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 获取设备型号
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 获取系统版本
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取时区
     */
    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }
}
