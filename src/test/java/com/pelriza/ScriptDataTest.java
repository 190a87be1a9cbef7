/*
 * Checks what JsbCommonUtil and its helpers hand the script, and what tracking sends out. Tracking
 * waits for AdjustManager's Google id, then compares the Facebook and Adjust log lines and the
 * single script callback. Device data is read from a common-params JSON whose fields the test
 * pins, partly from values it sets in Settings and TelephonyManager. The device UUID is recreated
 * through UuidHelper's private constructor to play a restart, with its stored copies removed one
 * by one. Launch extras, date formatting and SpCache's hex-encoded object storage are checked for
 * their edge cases.
 */
package com.pelriza;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.adjust.sdk.Adjust;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelriza.adjust.AdjustManager;
import com.pelriza.message.MessageUtils;
import com.pelriza.platform.sp.SpCache;
import com.pelriza.utils.JsbCommonUtil;
import com.pelriza.utils.UuidHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.TimeZone;
import java.util.UUID;

/**
 * What the script reads of the device and the app, event tracking, and launch extras kept across
 * a restart; with the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ScriptDataTest {

    @Test
    public void trackingLogsTheFacebookEventAndSendsMappedAdjustTokens() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // The Google id is filled in asynchronously, so it is polled for up to 10 s; the Adjust
        // event must carry the same value.
        while (AdjustManager.getInstance().getGoogleId().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        String googleAdid = AdjustManager.getInstance().getGoogleId();

        StatisticalUtil.trackLoginEvent();
        assertTrue(Scripts.logged(AppEventsLogger.TAG).contains("login"));
        // Adjust logged its start, then the one event sent.
        assertEquals(Arrays.asList("onCreate adjust_app_token_placeholder",
                "trackEvent adjust_event_login_placeholder {sequence_id=, google_adid=" + googleAdid + "}"), Scripts.logged(Adjust.TAG));
        // Adjust.trackEvent hands the adid to the success listener, and the app saves it under
        // adjust_id.
        assertEquals(Adjust.getAdid(), SpCache.getInstance().get("adjust_id", ""));
        // The same success answer tells the script, once, to sync Adjust data.
        assertEquals(Collections.singletonList("window.adjustSync.adjustSyncData()"), Scripts.evaluated());

        // An id without an Adjust token reaches Facebook only.
        StatisticalUtil.trackDiscountPageClick();
        assertTrue(Scripts.logged(AppEventsLogger.TAG).contains("Discount_page"));
        assertEquals(2, Scripts.logged(Adjust.TAG).size());
        assertEquals(1, Scripts.evaluated().size());
    }

    @Test
    public void deviceAndAppDataForTheScript() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // Set before reading, so DImei and AndroidId below can be compared with these exact
        // values.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");

        JsonObject params = JsonParser.parseString(JsbCommonUtil.getCommonParams()).getAsJsonObject();
        assertEquals("android", params.get("DSys").getAsString());
        assertEquals("af2d48f2495881aed1737bb21017f9b6", params.get("DId").getAsString());
        assertEquals("356938035643809", params.get("DImei").getAsString());
        assertEquals("a1b2c3d4e5f60718", params.get("AndroidId").getAsString());
        String uuid = params.get("DIdStore").getAsString();
        // Round-tripping through UUID.fromString proves DIdStore is a canonical UUID string.
        assertEquals(uuid, UUID.fromString(uuid).toString());
        assertEquals(TimeZone.getDefault().getID(), params.get("DTimez").getAsString());
        // Screen size is width and height in pixels, joined by an underscore.
        assertEquals(app.getResources().getDisplayMetrics().widthPixels + "_"
                + app.getResources().getDisplayMetrics().heightPixels, params.get("DScreen").getAsString());
        assertEquals(Adjust.getAdid(), params.get("AdjustId").getAsString());
        assertEquals("com.pelriza", params.get("Package").getAsString());
        // These fields depend on the device, so only their presence is checked.
        assertTrue(params.has("DName") && params.has("DSysVer") && params.has("DCpuId")
                && params.has("DNet") && params.has("GoogleAdid"));

        JsonObject all = JsonParser.parseString(JsbCommonUtil.getAllCommonData()).getAsJsonObject();
        // DeviceId in the full data is the same UUID as DIdStore.
        assertEquals(uuid, all.get("DeviceId").getAsString());
        assertEquals("1.0.1.2", all.get("AppVersion").getAsString());
        assertEquals("1.0.1.2", JsbCommonUtil.getVersionName());
        assertEquals("com.pelriza", JsbCommonUtil.getNativePackageName());
        assertFalse(JsbCommonUtil.isDebug());
        assertEquals(Adjust.getAdid(), JsbCommonUtil.getAdjustId());
    }

    @Test
    public void deviceUuidSurvivesARestartThroughPrefsSdCopyOrTheAndroidId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Storage is granted so the UUID copy under external files can be written; the later
        // delete relies on it existing.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // The first reading creates the UUID and the copies it is later restored from.
        String first = UuidHelper.getInstance().getUUIDValue();
        assertEquals(first, restart());

        // Reinstalled: the prefs and the system setting are gone, the copy on the SD card is not.
        app.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE).edit().clear().commit();
        Settings.System.putString(app.getContentResolver(), "device_id", null);
        assertEquals(first, restart());

        // Nothing kept at all: the same android id gives the same UUID.
        app.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE).edit().clear().commit();
        Settings.System.putString(app.getContentResolver(), "device_id", null);
        // delete must return true, which proves the copy in the app's external uuid folder had
        // been written.
        assertTrue(new File(app.getExternalFilesDir("uuid"), ".dev_id.txt").delete());
        // With every copy gone the result still matches, so the UUID comes again from the android
        // id set above.
        assertEquals(first, restart());
    }

    private static String restart() throws Exception {
        // A fresh instance through the private constructor plays a restart, without the
        // singleton's held value.
        Constructor<UuidHelper> constructor = UuidHelper.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance().getUUIDValue();
    }

    @Test
    public void launchExtrasAreKeptOnceAcrossARestart() {
        Intent launch = new Intent().putExtra("uri", "pelriza://rummy?table=7").putExtra("notificationId", "1700000000");
        MessageUtils.bundleToJson("launch_extras", launch);
        // Reading the key yields an Intent with the saved extras; the second read returns null, so
        // the stored value is consumed once.
        Intent restored = MessageUtils.jsonToBundle("launch_extras", "");
        assertEquals("pelriza://rummy?table=7", restored.getStringExtra("uri"));
        assertEquals("1700000000", restored.getStringExtra("notificationId"));
        assertNull(MessageUtils.jsonToBundle("launch_extras", ""));
        MessageUtils.bundleToJson("launch_extras", new Intent());
        // An Intent with no extras is stored too, but comes back with getExtras() null.
        assertNull(MessageUtils.jsonToBundle("launch_extras", "").getExtras());

        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30"));
        // The argument is read as seconds: 90 s is 1 min 30 s past the epoch, and the 5 h 30 min
        // offset makes it 05:31; as milliseconds it would read 05:30.
        assertEquals("1970.01.01 05:31", MessageUtils.formatDateYMDHM(90));
        // safeString turns null into an empty string and returns any other string unchanged.
        assertEquals("", MessageUtils.safeString(null));
        assertEquals("x", MessageUtils.safeString("x"));
    }

    @Test
    public void spCacheRoundTripsObjectsThroughHex() {
        SpCache cache = SpCache.getInstance();
        // The cast selects the object overload of put; the list is stored and read back equal.
        cache.put("hand", (Object) new ArrayList<>(Arrays.asList("7H", "8H", "9H")));
        assertEquals(Arrays.asList("7H", "8H", "9H"), cache.get("hand"));
        cache.put("hand", (Object) null);
        // Storing null removes the key rather than keeping a null value.
        assertFalse(cache.contains("hand"));

        // Bytes become upper-case hex, two digits each, so 0x1F, 0xA0 gives 1FA0; an empty array
        // gives null, not an empty string.
        assertEquals("1FA0", SpCache.bytes2HexString(new byte[]{0x1F, (byte) 0xA0}));
        assertNull(SpCache.bytes2HexString(new byte[0]));
        // An odd length is read as if a leading zero were added: abc parses as 0abc, giving 0x0A
        // and 0xBC, and lower case is accepted.
        assertArrayEquals(new byte[]{0x0A, (byte) 0xBC}, SpCache.hexString2Bytes("abc"));
        cache.put("broken", "not hex");
        // A value stored as plain text rather than hex comes back from get as null.
        assertNull(cache.get("broken"));
    }
}
