/*
 * Lazily created singleton that returns the device's last known location. On creation, if both
 * fine and coarse permissions are granted, it gets the LocationManager and registers no-op
 * listeners on the enabled network and GPS providers. Those registrations keep fixes coming that
 * getLastKnownLocation can return. getLocation prefers the network provider over GPS and retries
 * setup if the manager is still missing.
 */
package com.pelriza.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.pelriza.RummyApplication;

public class LocationUtils {
    private LocationManager mLocationManager;

    private LocationUtils() {
        initManager();
    }


    /**
     * 初始化location相关
     */
    private void initManager() {
        try {
            if (this.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION)) {
                mLocationManager = (LocationManager) RummyApplication.getApp().getSystemService(Context.LOCATION_SERVICE);

                if(mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){
                    // At most one update every 300000 ms (5 minutes) or per 100 m moved; on a
                    // thread without a Looper this call throws, and the catch below swallows it.
                    mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,300000, 100, new NoOpLocationListener());
                }
                if(mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
                    mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,300000, 100, new NoOpLocationListener());
                }
            }
        } catch (Exception ignored) {

        }
    }

    private static class LocationUtilsHolder {
        private static LocationUtils instance = new LocationUtils();
    }

    public static LocationUtils getInstance() {
        return LocationUtilsHolder.instance;
    }

    public Location getLocation() {
        if (!this.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return null;
        }
        // If setup was skipped at construction, for example because permission was missing then,
        // it is retried here.
        if (null == mLocationManager) {
            this.initManager();
        }
        if (null == mLocationManager) {
            return null;
        }
        // When the network provider is enabled, its fix is returned even if null, without trying
        // GPS.
        if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        return null;
    }

    /**
     * Returns true only if every given permission is granted; below API 23 nothing is checked and
     * all count as granted, and an empty argument list returns true.
     */
    public boolean checkPermission(String ... permissions) {
        for(String permission: permissions){
            boolean flag = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 获取权限
                // 如果返回值是 PERMISSION_GRANTED 则代表已经拥有了这项权限，而 PERMISSION_DENIED 则代表没有。
                int hasPermission = ContextCompat.checkSelfPermission(RummyApplication.getApp(), permission);
                if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                    flag = false;
                }
            }
            if(!flag){
                return false;
            }
        }
        return true;
    }

    /**
     * Ignores every callback; only its registration for updates matters.
     */
    class NoOpLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    }

}
