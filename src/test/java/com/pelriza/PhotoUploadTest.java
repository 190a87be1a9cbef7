/*
 * Runs AppActivity against a MockWebServer set as RetrofitClient's base URL and walks both photo
 * paths the script can start. The camera path is interrupted: the activity's state is saved, its
 * static file fields are cleared by reflection, and a new instance is restored from that state
 * before the camera result arrives, yet the crop must still start. The crop helper plays the crop
 * app by writing bytes to the output Uri and reporting OK, then reads the uploaded form and
 * decodes the picture back. After each upload the script sees the loading indicator shown and
 * hidden, and gets the picture URL only when the server answers ErrCode 0.
 */
package com.pelriza;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;

import com.module.net.converter.RetrofitClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The script opens the camera or the gallery, the picture is cropped, and the crop is
 * posted to the game's API, played here by a local MockWebServer.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoUploadTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * The crop app writes the 500x500 picture where it was told and answers OK; the result is
     * then uploaded.
     */
    private byte[] crop(ShadowActivity shadowActivity, byte[] picture) throws Exception {
        // The crop request is the next activity started for a result after the camera's or the
        // gallery's answer.
        Intent crop = shadowActivity.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(500, crop.getIntExtra("outputX", 0));
        assertEquals(500, crop.getIntExtra("outputY", 0));
        // Its path is written to as a file on disk, so this Uri must name a local file.
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            out.write(picture);
        }
        // Answers with no data Intent, so the app must find the crop at the output it chose.
        shadowActivity.receiveResult(crop, Activity.RESULT_OK, null);
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("nothing was uploaded", request);
        assertEquals("/api/uploadImage", request.getPath());
        String form = request.getBody().readUtf8();
        assertTrue(form.startsWith("Image="));
        // The form field is URL-encoded Base64; undoing both steps gives the uploaded bytes, which
        // the first call compares with the bytes it wrote.
        return Base64.decode(URLDecoder.decode(form.substring("Image=".length()), "UTF-8"), Base64.DEFAULT);
    }

    private static List<String> scriptsOnceLoadingHides(int hides) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // Counts hideLoading calls among everything the script was told, waiting up to 10 s
        // because the upload answer arrives asynchronously.
        while (Scripts.evaluated().stream().filter("window.Loading.hideLoading()"::equals).count() < hides
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return Scripts.evaluated();
    }

    @Test
    public void croppedPhotoIsUploadedAndARefusalOnlyHidesTheLoading() throws Exception {
        server.start();
        // Points the API client at the local server, so uploads land at /api/uploadImage there.
        RetrofitClient.getInstance().init(server.url("/api/").toString(), 10, 10, 10, null, null);
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();

        // The script calls the private helpers through the engine's bridge.
        Method capture = AppActivity.class.getDeclaredMethod("gotoCaptureCrop");
        capture.setAccessible(true);
        // Static and without parameters, so it is invoked on null.
        capture.invoke(null);
        ShadowActivity.IntentForResult camera = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera writes into a FileProvider Uri under the app's authority, not into a raw file
        // path.
        assertEquals("com.pelriza.fileProvider", ((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());

        // The process dies while the camera is in front: the activity comes back from its saved
        // state with the static fields empty, and then gets the camera's result.
        Bundle saved = new Bundle();
        controller.pause().saveInstanceState(saved).stop();
        for (String name : new String[]{"imageFile", "imageCropFile"}) {
            Field field = AppActivity.class.getDeclaredField(name);
            field.setAccessible(true);
            // Clearing the kept file references mimics a new process in which static fields start
            // empty.
            field.set(null, null);
        }
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup(saved).get();
        ShadowActivity shadowActivity = shadowOf(activity);
        // The camera result reaches the restored instance, which must still start the crop from
        // what it saved.
        activity.onActivityResult(camera.requestCode, Activity.RESULT_OK, null);

        // The returned URL holds a quote and a backslash, which must reach the script escaped
        // inside the call's string literal.
        server.enqueue(new MockResponse().setBody("{\"ErrCode\":\"0\",\"Url\":\"https://cdn.example/p/a\\\"b\\\\c.png\"}"));
        byte[] picture = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        assertArrayEquals(picture, crop(shadowActivity, picture));
        assertEquals(Arrays.asList("window.Loading.showLoading()", "window.Loading.hideLoading()",
                "window.uploadPhoto.updateAccount(\"https://cdn.example/p/a\\\"b\\\\c.png\")"), scriptsOnceLoadingHides(1));

        Method gallery = AppActivity.class.getDeclaredMethod("gotoGallery");
        gallery.setAccessible(true);
        gallery.invoke(null);
        Intent pick = shadowActivity.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery answers with a content Uri, and the next activity started must be the crop.
        shadowActivity.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/9")));

        // A nonzero ErrCode: the loading is still hidden, but nothing else reaches the script.
        server.enqueue(new MockResponse().setBody("{\"ErrCode\":\"7\",\"ErrMsg\":\"image too large\"}"));
        crop(shadowActivity, new byte[]{9, 8, 7});
        List<String> scripts = scriptsOnceLoadingHides(2);
        // Skips the three lines from the first upload; the failed upload adds only show and hide.
        assertEquals(Arrays.asList("window.Loading.showLoading()", "window.Loading.hideLoading()"), scripts.subList(3, scripts.size()));
    }
}
