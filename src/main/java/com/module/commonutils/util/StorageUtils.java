/*
 * Finds a directory path for external storage. When storage is mounted, it scans /proc/mounts for
 * an sdcard line that mentions .android_secure and returns that mount point. If no such line is
 * found, it falls back to the app's external files folder, then to a data folder under internal
 * files. Returned paths end with a separator, and only an unmounted state gives null.
 */
package com.module.commonutils.util;

import android.os.Environment;

import com.module.commonutils.AppContext;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 *  <p>
 *  本地存储工具类(内部/外部)
 */

public final class StorageUtils {

    /**
     * Throwing here keeps the static-only class from being instantiated, even through reflection.
     */
    private StorageUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }
    
    /**
     * 判断外部存储是否可用
     */
    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
    
    /**
     * 得到外部存储路径  
     */
    public static String getExternalStoragePath(){
        if(!isExternalStorageMounted()){
            return null;
        }
        Runtime runtime = Runtime.getRuntime();
        Process proc = null;
        BufferedReader reader = null;
        try {
            proc = runtime.exec("cat /proc/mounts");
            BufferedInputStream in = new BufferedInputStream(proc.getInputStream());
            reader = new BufferedReader(new InputStreamReader(in));
            String line;
            while((line = reader.readLine()) != null){
                if(line.contains("sdcard") && line.contains(".android_secure")){
                    String[] parts = line.split(" ");
                     if(parts.length >= 5){
                         // The second space-separated field is the mount point, so "dev
                         // /mnt/sdcard/.android_secure fs opts 0 0" gives "/mnt/sdcard/".
                         String path = parts[1].replace("/.android_secure", "")+File.separator;
                         return path;
                     }
                }
                // stop once the process has failed with exit code 1
                if(proc.waitFor() != 0 && proc.exitValue() == 1){
                    break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (proc != null) {
                proc.destroy();
            }
            try {
                assert reader != null;
                reader.close();
            }catch (IOException e){
            }
        }
        // Reached when no matching mount line was found or the reading failed.
        File externalFilesDir = AppContext.getContext().getExternalFilesDir("sdcard");
        if(externalFilesDir == null){
            return AppContext.getContext().getFilesDir().getPath()+File.separator+"data"+File.separator;
        }
        return externalFilesDir.getPath()+File.separator;
    }
    
}
