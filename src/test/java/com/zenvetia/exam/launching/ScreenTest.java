package com.zenvetia.exam.launching;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.zenvetia.exam.AppTest;
import com.zhy.http.okhttp.request.RequestCall;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowToast;

/** AppTest with what the screen tests of launch, login, web and gallery share. */
public abstract class ScreenTest extends AppTest {
    private static final AtomicLong MOBILES = new AtomicLong(13900000000L + System.nanoTime() % 90000000L);

    /** A mobile number no test of this JVM used before. */
    protected static String newMobile() {
        return String.valueOf(MOBILES.incrementAndGet());
    }

    /** Idles the main looper until the app's requests are answered and their callbacks have run. */
    protected void awaitRequests() {
        waitFor(() -> {
            OkHttpClient client = client();
            return client == null || client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0;
        });
        idle();
    }

    private static OkHttpClient client() {
        try {
            Field f = RequestCall.class.getDeclaredField("client");
            f.setAccessible(true);
            return (OkHttpClient) f.get(null);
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
        view.requestFocus();
        view.setText(text);
    }

    /** Registers an account on the server stand-in the way the app does: code, token, code login. */
    protected static void register(String mobile, String password) throws Exception {
        post("login/util/sendSMS.action", "mobile", mobile, "type", "0");
        String token = post("login/util/checkSMS.action", "mobile", mobile, "code", server().smsCode(mobile))
                .getString("smsToken");
        post("login/userManage/userLoginNew.action", "loginAccount", mobile, "loginSMSToken", token,
                "loginPsw", password, "loginMethod", "code", "buildAccount", "true");
    }

    private static JSONObject post(String path, String... keyValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        Request request = new Request.Builder().url(server().baseUrl() + path).post(form.build()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }
}
