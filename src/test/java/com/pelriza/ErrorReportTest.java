package com.pelriza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelriza.BugCollect.ExceptionHelper;
import com.pelriza.Sentry.SentryManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.Okio;

/**
 * Script errors and uncaught exceptions reach Sentry, whose server is played here by a
 * local MockWebServer; script errors are also told back to the script, escaped.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorReportTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * The next envelope the Sentry server receives that holds the given text.
     */
    private String envelopeWith(String text) throws Exception {
        while (true) {
            RecordedRequest request = server.takeRequest(15, TimeUnit.SECONDS);
            assertTrue("no Sentry envelope holds " + text, request != null);
            assertEquals("/api/45/envelope/", request.getPath());
            Buffer body = request.getBody();
            String envelope = "gzip".equals(request.getHeader("Content-Encoding"))
                    ? Okio.buffer(Okio.source(new GZIPInputStream(body.inputStream()))).readUtf8() : body.readUtf8();
            if (envelope.contains(text)) {
                return envelope;
            }
        }
    }

    @Test
    public void scriptErrorsAndCrashesAreSentToSentry() throws Exception {
        for (int i = 0; i < 4; i++) {
            server.enqueue(new MockResponse());
        }
        server.start();
        SentryManager.init(RuntimeEnvironment.getApplication(), "http://public@" + server.getHostName() + ":" + server.getPort() + "/45");

        AppActivity.postException("GameScene", "bad \"card\" C:\\deck\nat line 3");
        assertEquals(Collections.singletonList("window.reportCrash.reportCrashInfo(\"GameScene--bad \\\"card\\\" C:\\\\deck\\n\\tat line 3\")"),
                Scripts.evaluated());
        String jsError = envelopeWith("GameScene");
        assertTrue(jsError.contains("\"type\":\"JsError\""));
        assertTrue(jsError.contains("at line 3"));

        // The handler the app installed: Sentry's own one now wraps it, as this test started Sentry again.
        ExceptionHelper.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException("deal failed"));
        String crash = envelopeWith("\"type\":\"UncaughtException\"");
        assertTrue(crash.contains("deal failed"));
    }
}
