package com.pelriza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.facebook.appevents.AppEventsLogger;
import com.module.net.converter.RetrofitClient;
import com.pelriza.BugCollect.ExceptionHelper;
import com.pelriza.adjust.AdjustManager;
import com.pelriza.http.ApiUrls;
import com.pelriza.utils.JsbCommonUtil;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import io.sentry.Sentry;

/**
 * The README's start command: Robolectric creates the manifest's RummyApplication, then AppActivity
 * is launched as Android launches it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsAndShowsTheEngineView() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof RummyApplication);
        assertTrue(AdjustManager.getInstance().checkInit());
        assertFalse(AdjustManager.getInstance().getAdjustId().isEmpty());
        assertFalse(ShadowLog.getLogsForTag(AppEventsLogger.TAG).isEmpty());
        assertTrue(Sentry.isEnabled());
        assertSame(ExceptionHelper.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        assertEquals(ApiUrls.BaseUrl, RetrofitClient.getInstance().getRetrofit().baseUrl().toString());
        assertEquals("", JsbCommonUtil.getFcmToken());

        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(activity, AppActivity.mActivity);
        assertEquals(Stage.RESUMED, ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity));
        FrameLayout content = activity.findViewById(android.R.id.content);
        assertTrue(((FrameLayout) content.getChildAt(0)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        // The push token is fetched when the main activity is created.
        assertFalse(JsbCommonUtil.getFcmToken().isEmpty());

        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            System.out.println("script: " + item.msg);
        }
        System.out.println("AppActivity " + ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity));
    }
}
