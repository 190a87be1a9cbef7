package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the Cocos2d-x script bridge. No script engine runs here: evalString logs the script
 * under TAG, so a run can read what the game was told.
 */
public class Cocos2dxJavascriptJavaBridge {

    public static final String TAG = "JavascriptJavaBridge";

    public static int evalString(String value) {
        Log.i(TAG, value);
        return 0;
    }
}
