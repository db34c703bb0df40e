/*
 * Renders the agreement_text string resource as HTML in a WebView under a titled toolbar. Its only
 * action is finish, so the caller gets no result from this screen.
 */
package com.zenvetia.exam.login;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.zenvetia.exam.R;
import com.zenvetia.exam.base.BaseActivity;

/**
 * The user agreement, opened from the agreement line of the registration screen. The agree button
 * closes the page.
 */
public class AgreementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_agreement);
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.agreement_title));
        WebView webView = findViewById(R.id.wb_agreement);
        // The text is loaded as HTML data straight from the resources, with no network request.
        webView.loadDataWithBaseURL(null, getString(R.string.agreement_text), "text/html", "utf-8", null);
        findViewById(R.id.bt_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
