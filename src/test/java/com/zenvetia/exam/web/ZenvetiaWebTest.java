/*
 * Drives ZenvetiaWebActivity under Robolectric and checks its URL building, its web view client
 * callbacks, its closing and the JSBridge object the page calls. The helpers build the screen from
 * ZenvetiaWebActivity.createIntent with the title "咨询" and reach the web view through its
 * ShadowWebView. They fetch the bridge only after replaying onPageStarted for a chosen page URL,
 * because the page's origin decides what getData hands back. server, awaitRequests, idle and toast
 * are inherited from ScreenTest. logIn saves a VIP user through AccountUtils, and decrypt undoes
 * the bridge's encryption so that plain values can be compared.
 */
package com.zenvetia.exam.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenvetia.exam.R;
import com.zenvetia.exam.launching.ScreenTest;
import com.zenvetia.exam.net.security.AESEncryption;
import com.zenvetia.exam.ui.home.HomeFixtures;
import com.zenvetia.exam.ui.home.HomePageActivity;
import com.zenvetia.exam.util.AccountUtils;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/** J12: the in-app web page and its JSBridge. */
public class ZenvetiaWebTest extends ScreenTest {

    /**
     * setup runs the activity through create, start and resume, so the web view has been given its
     * URL; the controller is returned so that a test can later pause, stop and destroy the
     * activity.
     */
    private ActivityController<ZenvetiaWebActivity> controller(String url, boolean dontAppend) {
        Intent intent = ZenvetiaWebActivity.createIntent(RuntimeEnvironment.getApplication(), url, dontAppend, "咨询");
        return Robolectric.buildActivity(ZenvetiaWebActivity.class, intent).setup();
    }

    private ZenvetiaWebActivity open(String url, boolean dontAppend) {
        return controller(url, dontAppend).get();
    }

    private static ShadowWebView web(ZenvetiaWebActivity activity) {
        // The cast picks the WebView overload of shadowOf, which gives a ShadowWebView.
        return shadowOf((WebView) activity.findViewById(R.id.wv_fragment_zenvetia_web));
    }

    /** The bridge as the page the screen loaded sees it, once that page has started. */
    private static JSBridge bridge(ZenvetiaWebActivity activity) {
        // Uses the URL the screen loaded as the page URL, so the page is on the opened origin.
        return bridge(activity, web(activity).getLastLoadedUrl());
    }

    private static JSBridge bridge(ZenvetiaWebActivity activity, String pageUrl) {
        // The shadow web view loads no page, so onPageStarted is replayed by hand; the interface
        // is looked up after it, because its answers depend on the page URL passed here (see
        // onlyPagesOfTheOpenedOriginGetData).
        web(activity).getWebViewClient().onPageStarted(activity.findViewById(R.id.wv_fragment_zenvetia_web), pageUrl, null);
        return (JSBridge) web(activity).getJavascriptInterface("JSBridge");
    }

    /** A request of the main frame or of a part of the page, as the web view reports a failed load. */
    private static WebResourceRequest request(boolean mainFrame) {
        // Only isForMainFrame answers, with the given flag; every other method returns null, so a
        // call to any other method that returns a primitive would fail on unboxing.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("isForMainFrame") ? mainFrame : null);
    }

    /** What the web page does with a value JSBridge encrypted: AES/CBC, the IV first, Base64. */
    private static String decrypt(String encrypted, String key) throws Exception {
        // Layout of the value: the first 16 bytes are the IV and the rest is the ciphertext.
        byte[] in = android.util.Base64.decode(encrypted, android.util.Base64.NO_WRAP);
        // The AES key is the first 16 bytes of the SHA-256 digest of the UTF-8 key string, so the
        // 32-byte digest is cut to an AES-128 key.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(digest, 16), "AES"), new IvParameterSpec(in, 0, 16));
        // Decrypts from offset 16 for in.length - 16 bytes, which skips the IV.
        return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
    }

    private static void logIn() throws Exception {
        JSONObject user = new JSONObject("{\"userId\":10001,\"imUserId\":\"im10001\",\"mobile\":\"13800000001\","
                + "\"address\":\"\",\"nickName\":\"会员学员\",\"userName\":\"13800000001\",\"sex\":\"\","
                + "\"imageUrl\":\"\",\"signature\":\"\",\"hasNicknameLog\":0,\"isVip\":1}");
        // The third argument is what getData later returns, encrypted, as token; isVip 1 is read
        // back as "true".
        AccountUtils.saveUserFromJson(RuntimeEnvironment.getApplication(), user, "13800000001");
    }

    @Test
    public void homeConsultEntryOpensTheConsultPage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The location and the major are set so that the home screen can build its page;
        // awaitRequests lets its requests finish before the click.
        AccountUtils.setLocationId(context, 11);
        AccountUtils.setChooseLocation(context, "北京市");
        HomeFixtures.chooseMajor(context, 1, "BACHELOR", "汉语言文学");
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        awaitRequests();
        home.findViewById(R.id.tv_advise).performClick();
        // Opens the intent the consult entry started, so the URL and the title come from the home
        // screen's own call.
        ZenvetiaWebActivity activity = Robolectric.buildActivity(ZenvetiaWebActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(AccountUtils.getConsultUrl(context), web(activity).getLastLoadedUrl());
        assertEquals("咨询", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // the page the web view asks for, channel suffix and all, is served
        try (Response page = new OkHttpClient().newCall(new Request.Builder().url(web(activity).getLastLoadedUrl()).build()).execute()) {
            // The URL, fetched as the web view would fetch it, must be served by the test server.
            assertEquals(200, page.code());
            assertTrue(page.body().string().contains("在线咨询"));
        }
    }

    @Test
    public void urlGetsUserAndVersionUnlessDontAppend() throws Exception {
        logIn();
        // The URL already has a query, so userId (from logIn) and appVersion are joined with "&":
        // page?a=1 becomes page?a=1&userId=10001&appVersion=1.1.0.2.
        ZenvetiaWebActivity appended = open(server().baseUrl() + "page?a=1", false);
        assertEquals(server().baseUrl() + "page?a=1&userId=10001&appVersion=1.1.0.2", web(appended).getLastLoadedUrl());
        assertEquals("咨询", ((TextView) appended.findViewById(R.id.tv_title)).getText().toString());
        // With dontAppend the URL is loaded exactly as given.
        ZenvetiaWebActivity plain = open(server().baseUrl() + "page", true);
        assertEquals(server().baseUrl() + "page", web(plain).getLastLoadedUrl());
    }

    @Test
    public void schemeLinksErrorsAndClose() {
        ActivityController<ZenvetiaWebActivity> controller = controller(server().baseUrl() + "page", true);
        ZenvetiaWebActivity activity = controller.get();
        WebView webView = activity.findViewById(R.id.wv_fragment_zenvetia_web);
        // A custom-scheme link is taken over (true) and handed on as an ACTION_VIEW intent
        // carrying the same data.
        assertTrue(web(activity).getWebViewClient().shouldOverrideUrlLoading(webView, "examappscheme://open?x=1"));
        Intent out = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("examappscheme://open?x=1", out.getDataString());

        // A failed load of a part of the page leaves the empty view hidden; only a main-frame
        // failure shows it.
        web(activity).getWebViewClient().onReceivedError(webView, request(false), null);
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view_web).getVisibility());
        web(activity).getWebViewClient().onReceivedError(webView, request(true), null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view_web).getVisibility());

        // The close button finishes with RESULT_OK and an "isLoadFinished" extra.
        activity.findViewById(R.id.iv_footer_close).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().hasExtra("isLoadFinished"));
        // Destroying the activity must also destroy its web view.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }

    @Test
    public void getDataIsEmptyWhenLoggedOut() {
        JSBridge bridge = bridge(open(server().baseUrl() + "page", true));
        // Logged out, every key and the whole-data call give an empty string.
        assertEquals("", bridge.getData());
        assertEquals("", bridge.getData("userInfo"));
        assertEquals("", bridge.getData("token"));
    }

    @Test
    public void getDataGivesUserDeviceAndTokenWhenLoggedIn() throws Exception {
        logIn();
        JSBridge bridge = bridge(open(server().baseUrl() + "page", true));
        // The whole data is one JSON object with userInfo, token and deviceInfo; userId is given
        // both plainly and encrypted.
        JSONObject data = new JSONObject(bridge.getData());
        JSONObject user = data.getJSONObject("userInfo");
        assertEquals("10001", user.getString("userId"));
        assertEquals("true", user.getString("isVip"));
        // The user id is encrypted with secretKey, while the token below is encrypted with
        // primaryKey.
        assertEquals("10001", decrypt(user.getString("encryptedUserId"), AESEncryption.secretKey));
        assertEquals("13800000001", decrypt(data.getString("token"), AESEncryption.primaryKey));
        assertEquals("1.1.0.2", data.getJSONObject("deviceInfo").getString("appVersion"));

        JSONObject part = new JSONObject(bridge.getData("userInfo"));
        assertEquals("10001", decrypt(part.getString("encryptedUserId"), AESEncryption.secretKey));
        assertEquals("13800000001", decrypt(bridge.getData("token"), AESEncryption.primaryKey));
        // An unknown key yields an empty string, and the update prompt is the toast shown last.
        assertEquals("", bridge.getData("unknown"));
        assertEquals("请更新至最新版本app", toast());
    }

    @Test
    public void onlyPagesOfTheOpenedOriginGetData() throws Exception {
        logIn();
        ZenvetiaWebActivity activity = open(server().baseUrl() + "page", true);
        // The page may not load plain-http content into the screen.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW,
                ((WebView) activity.findViewById(R.id.wv_fragment_zenvetia_web)).getSettings().getMixedContentMode());
        // Another path on the opened origin still gets the user.
        assertEquals("10001", new JSONObject(bridge(activity, server().baseUrl() + "other").getData("userInfo")).getString("userId"));
        // A page on another origin gets empty strings; no request is made to this host.
        JSBridge bridge = bridge(activity, "http://pages.example/page");
        assertEquals("", bridge.getData());
        assertEquals("", bridge.getData("token"));
    }

    @Test
    public void doActionSetsTitleClosesOrAsksForUpdate() {
        ZenvetiaWebActivity activity = open(server().baseUrl() + "page", true);
        JSBridge bridge = bridge(activity);
        bridge.doAction("actionSetTitle", "{}", "{\"title\":\"模拟考试\"}");
        // Lets any work that the action posted to the main looper run before the title is read.
        idle();
        assertEquals("模拟考试", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // An action the bridge does not handle shows the prompt to update the app.
        bridge.doAction("share", "{}", "{}");
        assertEquals("请更新至最新版本app", toast());
        bridge.doAction("closeWindow", "{}", "{}");
        assertTrue(activity.isFinishing());
    }
}
