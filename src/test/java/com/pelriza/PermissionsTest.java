/*
 * Starts AppActivity before each test, then checks what the script-facing permission calls do.
 * Each request opens PermissionAgent.PermissionActivity, which the answer helper builds, grants
 * the chosen permissions on, feeds a result to, and expects to finish. Location is checked
 * together with JsbCommonUtil.getLocationInfo, which yields empty strings before the grant and the
 * network provider's last fix after it. Camera access tells the script of success only once
 * storage and camera are all granted, and a second request asks only for what is still missing.
 * The last test calls PermissionAgent directly to see how it treats a permission absent from the
 * manifest and a request that is already fully granted.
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
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.module.permission.PermissionAgent;
import com.module.permission.PermissionCallback;
import com.pelriza.utils.JsbCommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Location and camera/gallery permissions as the script asks for them, answered
 * through PermissionAgent's transparent activity; and PermissionAgent's own rules.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {

    /**
     * The order the agent is expected to ask in; answer returns what was asked so the tests can
     * compare it with these arrays.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private static final String[] CAMERA = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    private Application app;

    @Before
    public void launch() {
        app = RuntimeEnvironment.getApplication();
        // Each test starts from a set-up AppActivity, as when the script runs.
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    /**
     * The user answers the system dialog that PermissionAgent's activity opened: the given
     * permissions are granted, the rest refused.
     */
    private String[] answer(String... granted) {
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionAgent.PermissionActivity.class.getName(), started.getComponent().getClassName());
        PermissionAgent.PermissionActivity dialog = Robolectric.buildActivity(PermissionAgent.PermissionActivity.class, started).setup().get();
        // Taken from the system request the dialog made, so the result is fed back for exactly the
        // permissions it asked for.
        String[] asked = shadowOf(dialog).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(granted);
        // new int[] holds zeros, which equal PackageManager.PERMISSION_GRANTED for every entry.
        // Yet the first camera answer leads to no success call, so the outcome follows the grants
        // set on the app just before.
        dialog.onRequestPermissionsResult(1, asked, new int[asked.length]);
        assertTrue(dialog.isFinishing());
        return asked;
    }

    @Test
    public void locationPermissionThenTheLastFix() {
        assertFalse(AppActivity.hasLocationPermissions());
        // Without the permission the script gets both fields as empty strings rather than an
        // error.
        assertEquals("{\"latitude\":\"\",\"longitude\":\"\"}", JsbCommonUtil.getLocationInfo());

        AppActivity.startLocationPermissions();
        // Both location permissions are asked for together, in this order, and both are granted.
        assertArrayEquals(LOCATION, answer(LOCATION));
        assertTrue(AppActivity.hasLocationPermissions());

        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The fix is read from the network provider, so that provider must be enabled and given a
        // last known location; the coordinates come back as strings, unchanged.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(12.9716);
        fix.setLongitude(77.5946);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        assertEquals("{\"latitude\":\"12.9716\",\"longitude\":\"77.5946\"}", JsbCommonUtil.getLocationInfo());
    }

    @Test
    public void cameraPermissionTellsTheScriptOnlyWhenAllThreeAreGranted() {
        assertFalse(AppActivity.hasCameraPermissions());
        AppActivity.startCameraPermissions();
        // Only CAMERA is granted and storage is refused, so nothing reaches the script.
        answer(Manifest.permission.CAMERA);
        assertTrue(Scripts.evaluated().isEmpty());

        AppActivity.startCameraPermissions();
        // The second request asks only for the two storage permissions, since CAMERA was granted
        // already; granting all three lets it succeed.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, answer(CAMERA));
        assertTrue(AppActivity.hasCameraPermissions());
        // Success is told exactly once, for the second request only.
        assertEquals(Collections.singletonList("window.callbackPermission.success()"), Scripts.evaluated());
    }

    @Test
    public void agentDeniesWhatTheManifestLacksAndAnswersAtOnceWhenAllAreGranted() {
        final List<List<String>> result = new ArrayList<>();
        PermissionCallback callback = new PermissionCallback() {
            @Override
            public void onResult(List<String> requested, List<String> granted, List<String> denied) {
                result.addAll(Arrays.asList(requested, granted, denied));
            }
        };
        // READ_CONTACTS is not declared by the app, so no dialog starts and the callback at once
        // gets it as both requested and denied.
        PermissionAgent.with(app).addPermissions(new String[]{Manifest.permission.READ_CONTACTS}).setCallback(callback).request();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(Arrays.asList(Collections.singletonList(Manifest.permission.READ_CONTACTS),
                Collections.emptyList(), Collections.singletonList(Manifest.permission.READ_CONTACTS)), result);
        // The refusal is not only reported: the app still lacks the permission afterwards.
        assertEquals(PackageManager.PERMISSION_DENIED, app.checkSelfPermission(Manifest.permission.READ_CONTACTS));

        result.clear();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PermissionAgent.with(app).addPermissions(new String[]{Manifest.permission.CAMERA}).setCallback(callback).request();
        assertNull(shadowOf(app).getNextStartedActivity());
        List<String> camera = Collections.singletonList(Manifest.permission.CAMERA);
        // Already granted: no activity starts, and the callback lists the permission as requested
        // and granted, with nothing denied.
        assertEquals(Arrays.asList(camera, camera, Collections.emptyList()), result);
    }
}
