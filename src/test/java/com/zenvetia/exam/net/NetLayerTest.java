/*
 * Runs the app's request builder against a local HTTP server. Before each test the server starts
 * on a free port and is set as the server through the system property; after the test it is
 * stopped and the property cleared. The server records each request's method, path and body, and
 * answers with the envelope held in answer. Callbacks arrive through the main looper, so each test
 * polls until one fills an AtomicReference, then asserts on the test thread.
 */
package com.zenvetia.exam.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zenvetia.exam.net.OkHttp.ZenvetiaOkHttp;
import com.zenvetia.exam.net.OkHttp.callback.JSONObjectCallback;
import com.zenvetia.exam.net.OkHttp.callback.JSONObjectCallback2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Call;

/**
 * The app's request path: a relative url goes to the server of the exam.server setting as a POST
 * form, and the answer envelope {rs, resultMessage} reaches the callbacks on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class NetLayerTest {
    private HttpServer server;
    /**
     * Written on the server's thread and read on the test thread; only the latest request is kept.
     */
    private final AtomicReference<String> lastRequest = new AtomicReference<>();
    /**
     * Set by each test before it sends; volatile so the server's handler thread sees the new
     * value.
     */
    private volatile String answer;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back for the property; a
        // backlog of 0 leaves the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                byte[] buf = new byte[1024];
                // Reads the body in 1024-byte chunks and stops when read returns no bytes or -1 at
                // the end of the stream.
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            // Records one line such as "POST /start/getLocationInfo" followed by the decoded form
            // body, for exact comparison in the tests.
            lastRequest.set(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " "
                    + body.toString("UTF-8"));
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            // The exact byte length is sent, so the client reads a fixed-size body rather than a
            // chunked one.
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // The trailing slash lets a relative path such as
        // mobile_um/userManage/checkAccountIsExist.action follow the base directly.
        System.setProperty(NetEnv.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty(NetEnv.SERVER_PROPERTY);
    }

    /**
     * Polls up to 500 times, 20 ms apart, which is about ten seconds, running due main-looper
     * tasks each round because callbacks are posted there. On timeout it returns quietly and
     * leaves the asserts to report the miss.
     */
    private void waitFor(AtomicReference<?> ref) throws InterruptedException {
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void relativePathIsPostedToTheSettingServerAndPayloadIsUnwrapped() throws Exception {
        // rs 1 marks success, and the first callback type then receives only the resultMessage
        // object, here {"isExist":1}.
        answer = "{\"rs\":1,\"resultMessage\":{\"isExist\":1}}";
        final AtomicReference<JSONObject> received = new AtomicReference<>();
        final AtomicReference<Boolean> onMain = new AtomicReference<>();
        // putDataAsString sends the int 2 as the form value "2"; the recorded body
        // account=13800000000&type=2 shows the form encoding and the field order.
        ZenvetiaOkHttp.newPostFormBuilder()
                .setResolvedUrl("mobile_um/userManage/checkAccountIsExist.action")
                .putData("account", "13800000000")
                .putDataAsString("type", 2)
                .build()
                .execute(new JSONObjectCallback() {
                    @Override
                    public void onResponse(JSONObject response, int id) {
                        onMain.set(Looper.myLooper() == Looper.getMainLooper());
                        received.set(response);
                    }
                });
        waitFor(received);

        assertEquals("POST /mobile_um/userManage/checkAccountIsExist.action account=13800000000&type=2",
                lastRequest.get());
        assertEquals(1, received.get().getInt("isExist"));
        assertTrue(onMain.get());
    }

    @Test
    public void refusedAnswerGoesToOnErrorWithTheServerMessage() throws Exception {
        // rs 0 with a string message: the first callback type turns this into an error whose
        // message is that string.
        answer = "{\"rs\":0,\"resultMessage\":\"密码错误\"}";
        final AtomicReference<Exception> error = new AtomicReference<>();
        final AtomicReference<JSONObject> received = new AtomicReference<>();
        ZenvetiaOkHttp.newPostFormBuilder()
                .setResolvedUrl(NetEnv.getBaseUrl() + "/start/getLocationInfo")
                .build()
                .execute(new JSONObjectCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        error.set(e);
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        received.set(response);
                    }
                });
        waitFor(error);

        assertEquals("密码错误", error.get().getMessage());
        // A refused answer must reach onError only and never onResponse.
        assertNull(received.get());
        assertTrue(lastRequest.get().startsWith("POST /start/getLocationInfo"));
    }

    @Test
    public void secondCallbackGetsTheWholeEnvelopeWhateverRs() throws Exception {
        answer = "{\"rs\":0,\"resultMessage\":\"手机号码未注册\"}";
        final AtomicReference<JSONObject> received = new AtomicReference<>();
        ZenvetiaOkHttp.newPostFormBuilder()
                .setResolvedUrl("login/userManage/userLoginNew.action")
                .build()
                .execute(new JSONObjectCallback2() {
                    @Override
                    public void onResponse(JSONObject response, int id) {
                        received.set(response);
                    }
                });
        waitFor(received);

        assertEquals(0, received.get().getInt("rs"));
        assertEquals("手机号码未注册", received.get().getString("resultMessage"));
    }
}
