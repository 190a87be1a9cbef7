/*
 * Reads battery state from the sticky ACTION_BATTERY_CHANGED broadcast, which registerReceiver
 * with a null receiver returns without registering anything.
 */
package com.pelriza.utils;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.Log;

import com.pelriza.RummyApplication;

public class BatteryUtil {
    private static final String TAG = BatteryUtil.class.getName();


    public static boolean isChargingDisable() {
        return isCharging();
    }

    public static boolean isCharging() {
        //判断此时设备是否在充电
        Intent batteryStatus = RummyApplication.getApp().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int chargePlug = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        // EXTRA_PLUGGED is 0 on battery power and a plug-type value otherwise; a missing extra
        // gives -1, which this test also counts as charging.
        boolean isCharging =  chargePlug != 0;
        Log.d(TAG, "isCharging = " + isCharging);
        return isCharging;
    }

    public static float getBatteryLevel() {
        try {
            Intent batteryStatus = RummyApplication.getApp().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (batteryStatus == null) {
                return 0f;
            }
            int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            if (level == -1 || scale == -1) {
                return 0F;
            }
            // Converts to a percentage: level 45 of scale 100 gives 45.0, and level 3 of scale 4
            // gives 75.0; a missing extra or any exception gives 0.
            return ((float) level / (float) scale) * 100.0f;
        }catch (Exception e){
            return 0f;
        }
    }

}
