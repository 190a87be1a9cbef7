package com.pelriza;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * What the game's script was told: the lines the engine stand-in logged, once the main looper
 * (the stand-in's GL thread) has run what was posted to it.
 */
public final class Scripts {

    public static List<String> evaluated() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            lines.add(item.msg);
        }
        return lines;
    }
}
