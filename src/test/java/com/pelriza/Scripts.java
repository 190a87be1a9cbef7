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
        return logged(Cocos2dxJavascriptJavaBridge.TAG);
    }

    /**
     * The messages logged under a tag, in order.
     */
    public static List<String> logged(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }
}
