/*
 * Ignores the params and asks the game's JavaScript side to resync Adjust data, posting the
 * evalString call to the Cocos2d-x GL thread.
 */
package com.pelriza.adjust;

import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class TrackingSuccessReport implements IReport {

    @Override
    public void onReport(Map<String, String> params) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window.adjustSync.adjustSyncData()");
            }
        });
    }
}
