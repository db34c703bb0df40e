/*
 * Start screen for signed-out users, with login and registration buttons. Each button opens its
 * own screen only when the network is available. The screen skips straight to the home page
 * whenever a logged-in account is found on resume.
 */
package com.zenvetia.exam.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.zenvetia.exam.R;
import com.zenvetia.exam.base.BaseActivity;
import com.zenvetia.exam.ui.home.HomePageActivity;
import com.zenvetia.exam.util.AccountUtils;
import com.zenvetia.exam.util.StatServiceManager;
import com.zenvetia.exam.util.T;

/**
 * Feature:
 * - login startups activity
 */
public class ZenvetiaSignInActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by the generated view binding during ButterKnife.bind, so both buttons are null until
     * onCreate has run it.
     */
    Button btnLogin;
    Button btnRegister;

    /**
     * finish removes this screen, so Back from the home page does not return here.
     */
    private void goToHomePage() {
        Intent intent = new Intent(this, HomePageActivity.class);
        startActivity(intent);
        finish();
    }

    private void bindClickListeners() {
        btnLogin.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_login:
                // Tracked before the network check, so the click is counted even when no screen
                // opens.
                StatServiceManager.trackEvent(this, "firstpage", "click_login", "登录");
                if (!isNetworkAvailable()) {
                    T.show(this, getString(R.string.no_net_error_msg));
                    return;
                }
                intent = new Intent(this, PhoneLoginActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_register:
                StatServiceManager.trackEvent(this, "firstpage", "click_register", "注册");
                if (!isNetworkAvailable()) {
                    T.show(this, getString(R.string.no_net_error_msg));
                    return;
                }
                intent = new Intent(this, SignUpActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_signin_zenvetia);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, since the buttons are null before binding.
        bindClickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, not only on creation, so returning after a successful login or
        // sign-up goes straight to the home page.
        if (AccountUtils.isLoggedIn(this)) {
            goToHomePage();
        }
    }

}
