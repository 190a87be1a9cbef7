package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Cocos2d-x engine's helper. There is no GL thread here, so runOnGLThread runs
 * the Runnable on the main looper.
 */
public class Cocos2dxHelper {

    public static void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
