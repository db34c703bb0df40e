/*
 * Adds to AppTest the helpers the screen tests share. recordRequests uses reflection to swap
 * RequestCall's static OkHttpClient for a copy with an interceptor that logs each request, and
 * restoreClient puts the saved client back after the test. awaitRequests polls that same client's
 * dispatcher until no calls are running or queued. register creates an account on StubServer
 * through a separate plain client, and newMobile hands out fresh mobile numbers.
 */
package com.zenvetia.exam.launching;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.zenvetia.exam.AppTest;
import com.zhy.http.okhttp.request.RequestCall;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import okio.Buffer;

import org.json.JSONObject;
import org.junit.After;
import org.robolectric.shadows.ShadowToast;

/** AppTest with what the screen tests of launch, login, web and gallery share. */
public abstract class ScreenTest extends AppTest {
    /**
     * Starts at 13900000000 plus an offset from System.nanoTime whose size is under 90000000, so
     * numbers stay at 11 digits and different JVMs start at different points; e.g. offset 12345678
     * makes the first number 13912345679.
     */
    private static final AtomicLong MOBILES = new AtomicLong(13900000000L + System.nanoTime() % 90000000L);

    /** A mobile number no test of this JVM used before. */
    protected static String newMobile() {
        // incrementAndGet keeps numbers unique across threads within the JVM.
        return String.valueOf(MOBILES.incrementAndGet());
    }

    /**
     * The client found before the swap, possibly null; clientReplaced, not a null check, decides
     * whether to restore it, so a null original is also put back.
     */
    private OkHttpClient replacedClient;
    private boolean clientReplaced;

    /** Records the path and form of each request the app sends from now on (until the test ends). */
    protected List<String> recordRequests() {
        final List<String> sent = Collections.synchronizedList(new ArrayList<String>());
        replacedClient = client();
        clientReplaced = true;
        // A null client means none had been created yet, so a fresh builder is used; otherwise the
        // existing client's settings are kept and the interceptor is added.
        OkHttpClient.Builder builder = replacedClient == null ? new OkHttpClient.Builder() : replacedClient.newBuilder();
        setClient(builder.addInterceptor(chain -> {
            Request request = chain.request();
            // Copies the body into a buffer to read it; a form body writes the same bytes again,
            // so the request still proceeds with its body.
            Buffer body = new Buffer();
            if (request.body() != null) {
                request.body().writeTo(body);
            }
            // Each entry is the encoded path, '?', then the raw form, e.g.
            // /login/util/sendSMS.action?mobile=…&type=0; a request without a body ends with a
            // bare '?'.
            sent.add(request.url().encodedPath() + "?" + body.readUtf8());
            return chain.proceed(request);
        }).build());
        return sent;
    }

    @After
    public void restoreClient() {
        // Tests that never recorded leave the client untouched.
        if (clientReplaced) {
            setClient(replacedClient);
        }
    }

    /** Idles the main looper until the app's requests are answered and their callbacks have run. */
    protected void awaitRequests() {
        // Busy means running plus queued calls; with no client, no request can be in flight.
        waitFor(() -> {
            OkHttpClient client = client();
            return client == null || client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0;
        });
        // One more idle after the dispatcher empties, so main-thread callbacks posted by the last
        // response run before the test asserts.
        idle();
    }

    private static Field clientField() throws ReflectiveOperationException {
        // The field is static, so get and set use a null target.
        Field f = RequestCall.class.getDeclaredField("client");
        f.setAccessible(true);
        return f;
    }

    private static OkHttpClient client() {
        try {
            return (OkHttpClient) clientField().get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void setClient(OkHttpClient client) {
        try {
            clientField().set(null, client);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void type(TextView view, String text) {
        // Focuses the field before setting the text, as a user's typing would.
        view.requestFocus();
        view.setText(text);
    }

    /** Registers an account on the server stand-in the way the app does: code, token, code login. */
    protected static void register(String mobile, String password) throws Exception {
        post("login/util/sendSMS.action", "mobile", mobile, "type", "0");
        // Reads the code the server issued for this mobile straight from StubServer and exchanges
        // it for the smsToken.
        String token = post("login/util/checkSMS.action", "mobile", mobile, "code", server().smsCode(mobile))
                .getString("smsToken");
        // A code login with buildAccount true creates the account with the given password.
        post("login/userManage/userLoginNew.action", "loginAccount", mobile, "loginSMSToken", token,
                "loginPsw", password, "loginMethod", "code", "buildAccount", "true");
    }

    private static JSONObject post(String path, String... keyValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // Arguments are key, value pairs; an odd count throws on the missing value.
        for (int i = 0; i < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        Request request = new Request.Builder().url(server().baseUrl() + path).post(form.build()).build();
        // A plain client, not the app's, so these calls are neither recorded nor counted by
        // awaitRequests; try-with-resources closes the response.
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }
}
