package com.pelriza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.login.LoginManager;
import com.pelriza.utils.JsbCommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;

/**
 * What the script asks of AppActivity, on the activity Android starts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    private AppActivity activity;
    private ShadowActivity shadowActivity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        shadowActivity = shadowOf(activity);
    }

    @Test
    public void facebookLoginHandsTheTokenToTheScriptAndCancelSendsNothing() {
        AppActivity.authByFacebook();
        Intent login = shadowActivity.getNextStartedActivityForResult().intent;
        assertEquals(Collections.singletonList("email"), login.getStringArrayListExtra(LoginManager.EXTRA_PERMISSIONS));
        shadowActivity.receiveResult(login, Activity.RESULT_CANCELED, null);
        assertTrue(Scripts.evaluated().isEmpty());

        AppActivity.authByFacebook();
        login = shadowActivity.getNextStartedActivityForResult().intent;
        shadowActivity.receiveResult(login, Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "tok-1"));
        assertEquals(Collections.singletonList("window.facebook.facebookResult(\"tok-1\")"), Scripts.evaluated());
    }

    @Test
    public void deviceHelpers() {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        AppActivity.vibrator(1);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
        AppActivity.vibrator(0);
        assertFalse(shadowOf(vibrator).isVibrating());

        JsbCommonUtil.copyText("invite-42");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        Context app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 896).putExtra(BatteryManager.EXTRA_SCALE, 1000)
                .putExtra(BatteryManager.EXTRA_PLUGGED, 0));
        assertEquals(90, JsbCommonUtil.getBatteryLevel());
        assertFalse(JsbCommonUtil.isChargingDisable());
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
        assertTrue(JsbCommonUtil.isChargingDisable());
        assertEquals(0, JsbCommonUtil.getBatteryLevel());

        assertTrue(JsbCommonUtil.getNetworkState());
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(JsbCommonUtil.getNetworkState());

        JsbCommonUtil.Logger("GameTag", "round 3 started");
        assertEquals("round 3 started", ShadowLog.getLogsForTag("GameTag").get(0).msg);
    }

    @Test
    public void orientationSwapsTheContentSizeAndTogglesTheKeyboardWorkaround() throws Exception {
        View child = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        child.layout(0, 0, 480, 320);
        // Landscape with no size saved leaves the layout as it is.
        AppActivity.setscreenLandscape();
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, child.getLayoutParams().width);

        AppActivity.setscreenPortrait();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(320, child.getLayoutParams().width);
        assertEquals(480, child.getLayoutParams().height);
        assertNotNull(keyboardWorkaround());

        AppActivity.setscreenLandscape();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(480, child.getLayoutParams().width);
        assertEquals(320, child.getLayoutParams().height);
        assertNull(keyboardWorkaround());
    }

    private static Object keyboardWorkaround() throws Exception {
        Field field = AppActivity.class.getDeclaredField("androidBug5497Workaround");
        field.setAccessible(true);
        return field.get(null);
    }

    @Test
    public void storePageFallsBackToTheWebAndBrowserOpensTheUrl() {
        AppActivity.gotoGooglePlay();
        assertNull(shadowActivity.getNextStartedActivity());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.pelriza"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, handler("browser"));
        AppActivity.gotoGooglePlay();
        assertEquals(web.getData(), shadowActivity.getNextStartedActivity().getData());

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.pelriza"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(market, handler("store"));
        AppActivity.gotoGooglePlay();
        assertEquals(market.getData(), shadowActivity.getNextStartedActivity().getData());

        AppActivity.openBrowser("https://rummy.example/rules");
        Intent browser = shadowActivity.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://rummy.example/rules", browser.getDataString());
    }

    private static ResolveInfo handler(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        return info;
    }

    @Test
    public void firstBackReleaseShowsTheExitToast() {
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertEquals("Press again to exit the game", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
