/*
 * Hosts a web page in a WebView with a title bar, progress bar, error view and close button, and
 * tells the caller whether the page finished loading. onCreate reads the url and options from the
 * intent, optionally appends the user id and app version, and extends the user agent. It then
 * configures the WebView with the JSBridge interface and loads the url. The WebViewClient records
 * each page's url in pageUrl, which JSBridge compares with the start url through isTrustedPage
 * before giving out account data. Back, close and the system back key all finish with the same
 * result.
 */
package com.zenvetia.exam.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvetia.exam.R;
import com.zenvetia.exam.base.BaseActivity;
import com.zenvetia.exam.util.AccountUtils;
import com.zenvetia.exam.util.OSUtils;
import com.zenvetia.exam.util.Utils;
import com.zenvetia.exam.view.ZenvetiaEmptyView;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class ZenvetiaWebActivity extends BaseActivity {

    /**
     * Start url from the intent, including the appended query parameters once initUrl has run;
     * isTrustedPage compares origins against it.
     */
    private String url;
    // the page now shown; set on the UI thread, read by JSBridge on its own thread
    private volatile String pageUrl;

    WebView webView;

    private ProgressBar progressBar;

    private ZenvetiaEmptyView emptyView;

    private TextView titleView;

    private WebView.HitTestResult hitTestResult;
    private String longClickUrl;

    private View shareButton;

    private boolean showShareButton = false;
    /**
     * Becomes true once any page finishes loading, stays true, and is sent back to the caller as
     * "isLoadFinished".
     */
    private boolean loadFinished = false;

    private ImageView closeButton;

    /**
     * Holds only the most recent long-pressed image url, because each image long press clears it
     * first.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();

    /**
     * Both exit paths report loadFinished under "isLoadFinished" with RESULT_OK, so the caller
     * sees the same result whichever control closed the screen.
     */
    private void finishWithResult() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("isLoadFinished", loadFinished);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    private void finishFromClose() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("isLoadFinished", loadFinished);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    private void onShareClick() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.toolbar_zenvetia_web;
    }

    @Override
    protected void initViews() {
        super.initViews();
        findViewById(R.id.layout_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });

        closeButton = findViewById(R.id.iv_footer_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishFromClose();
            }
        });

        titleView = findViewById(R.id.tv_title);

        shareButton = findViewById(R.id.btn_share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClick();
            }
        });
    }

    /**
     * Whether the page now shown has the origin (scheme, host and port) of the url this screen
     * was opened with: JSBridge gives the user's data to no other page.
     */
    boolean isTrustedPage() {
        Uri page = Uri.parse(String.valueOf(pageUrl));
        Uri start = Uri.parse(String.valueOf(url));
        return page.getHost() != null && TextUtils.equals(page.getScheme(), start.getScheme())
                && TextUtils.equals(page.getEncodedAuthority(), start.getEncodedAuthority());
    }

    public void setTitleText(String title) {
        if (titleView != null && title != null) {
            titleView.setText(title);
        }
    }

    private void appendUserAgent() {
        String oldUA = webView.getSettings().getUserAgentString();
        // Appends a fixed marker to the WebView's default agent so pages can tell they run inside
        // this app.
        String newUA = oldUA + " examapp 1.1.0.2-android";
        webView.getSettings().setUserAgentString(newUA);
        Log.i("ZenvetiaWebActivity", "userAgent:" + webView.getSettings().getUserAgentString());
    }

    private void initUrl() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        // The share button is shown only when the caller asked for it; otherwise it is invisible
        // but keeps its space.
        showShareButton = intent.getBooleanExtra("isShowShareBtn", false);
        if (shareButton != null) {
            shareButton.setVisibility(showShareButton ? View.VISIBLE : View.INVISIBLE);
        }

        url = intent.getStringExtra("url");
        boolean dontAppend = intent.getBooleanExtra("dontAppend", false);
        String title = intent.getStringExtra("title");

        Log.i("ZenvetiaWebActivity", "initUrl: " + url);

        if (url == null) {
            return;
        }

        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        }

        // With dontAppend set, the url is loaded exactly as given.
        if (dontAppend) {
            return;
        }

        // Adds the parameters after any existing query, so ".../p" becomes
        // ".../p?userId=7&appVersion=2.0" and ".../p?a=1" becomes
        // ".../p?a=1&userId=7&appVersion=2.0".
        url += url.contains("?") ? "&" : "?";
        url += "userId=" + AccountUtils.getUserId(this);
        url += "&appVersion=" + Utils.getAppVersion();
    }

    /**
     * Pages are loaded without cache (see configureWebView), so nothing an earlier page left is
     * kept either.
     */
    private void initWebView() {
        webView.clearCache(true);
        webView.clearHistory();
    }

    private void onPageLoaded() {
        // onProgressChanged also hides the bar at 100, and this runs again on every finished page.
        progressBar.setVisibility(View.GONE);
    }

    private void configureWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setDomStorageEnabled(true);

        // Mixed-content settings exist from API 21, and this mode blocks any http resource on an
        // https page.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Registered before onCreate calls loadUrl, so the first page loaded can already reach
        // window.JSBridge.
        webView.addJavascriptInterface(new JSBridge(this, webView), "JSBridge");

        initWebView();

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                onPageLoaded();
                loadFinished = true;
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                // Each main-frame navigation updates pageUrl, so isTrustedPage judges the page now
                // loading rather than the start page.
                pageUrl = url;

                // A new load hides the error view left from an earlier failure.
                emptyView.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 跳转到其它app处理
                try {
                    // Custom-scheme links go to whatever app handles them. If none does,
                    // startActivity throws, the catch logs it, and the WebView's default handling
                    // applies.
                    if (url != null && url.startsWith("examappscheme://")) {
                        Uri uri = Uri.parse(url);
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(it);
                        return true;
                    }
                    // Links starting with "mobile" are consumed and never loaded.
                    if (url != null && url.startsWith("mobile")) {
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, final WebResourceRequest request, final WebResourceError error) {
                Log.i("G_C", "onReceivedError: ");
                // Only main-frame failures show the error view, while failed images or scripts
                // leave the page as it is. The WebView calls this request-based form from API 23.
                if (request.isForMainFrame()) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes the load fail on any certificate error, with no way to proceed.
                handler.cancel();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Log.i("webview", consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // For example, progress 40 shows the bar at 40, and at 100 it is hidden until the
                // next partial value.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(progress);
                }
                super.onProgressChanged(view, progress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                return true;
            }
        });

        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                hitTestResult = webView.getHitTestResult();
                // Only image hits are consumed, with getExtra giving the image's url. Other long
                // presses return false so the default handling runs.
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                        hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    longClickUrl = hitTestResult.getExtra();//获取图片
                    imageUrls.clear();
                    imageUrls.add(longClickUrl);
                    return true;
                }
                return false;

            }
        });
    }

    /**
     * Builds the launch intent, but the share-button flag is not set here, so screens opened this
     * way hide the button.
     */
    public static Intent createIntent(Context context, String url, boolean dontAppend, String title) {
        Intent intent = new Intent();
        intent.setClass(context, ZenvetiaWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("dontAppend", dontAppend);
        intent.putExtra("title", title);
        return intent;
    }


    // Points the system GestureBoostManager singleton at the given context so it no longer holds this activity
    private void resetGestureBoostContext(Context context) {
        // Runs only where OSUtils reports GestureBoost, so elsewhere nothing is touched.
        if (!OSUtils.hasGestureBoost()) {
            return;
        }
        try {
            Class<?> sGBClass = Class.forName("android.gestureboost.GestureBoostManager");
            Field sInstanceField = sGBClass.getDeclaredField("sGestureBoostManager");
            sInstanceField.setAccessible(true);
            Field sContextField = sGBClass.getDeclaredField("mContext");
            sContextField.setAccessible(true);
            // The field is static, so get(null) reads it; a missing class or field is caught and
            // only logged.
            Object sInstance = sInstanceField.get(null);
            if (sInstance != null) {
                sContextField.set(sInstance, context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If setContentView throws, super.onCreate is still called, as every Activity must, and
        // the screen then finishes without loading.
        try {
            setContentView(R.layout.activity_zenvetia_web);
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            super.onCreate(savedInstanceState);
            finish();
            return;
        }

        webView = findViewById(R.id.wv_fragment_zenvetia_web);
        progressBar = findViewById(R.id.pb_zenvetia_web);

        emptyView = findViewById(R.id.empty_view_web);
        emptyView.setButtonVisible(false);
        emptyView.setNoNetworkTips("好像出了点问题，请重新试一下吧");
        // addFlags and setFlags both just turn on hardware acceleration for the window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // Order matters: initUrl sets url, the agent is extended before any load, and the bridge
        // and clients are in place before loadUrl.
        initUrl();
        appendUserAgent();
        configureWebView();

        Log.i("G_C", "H5onCreate: " + url);

        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the GestureBoost singleton from this activity before the WebView is destroyed.
        resetGestureBoostContext(this.getApplicationContext());
        if (webView != null) {
            webView.destroy();
        }

    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
