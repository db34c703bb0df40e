/*
 * Checks the sign-in entry screen. Its login and register buttons start their screens only while a
 * network is active. Once a login has finished, pausing and resuming the entry screen sends the
 * user to the home page and closes the entry screen.
 */
package com.zenvetia.exam.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.zenvetia.exam.R;
import com.zenvetia.exam.launching.ScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** J8: the sign-in entry opens login or registration, needs a network, and sends a logged-in user home. */
public class ZenvetiaSignInTest extends ScreenTest {

    /**
     * Takes the next started intent off the activity's shadow and returns its target class; it
     * throws on a null intent, so call it only when a start is expected.
     */
    private static String next(ZenvetiaSignInActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void buttonsOpenLoginAndRegistrationWithANetworkOnly() {
        ZenvetiaSignInActivity activity = Robolectric.buildActivity(ZenvetiaSignInActivity.class).setup().get();
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals(PhoneLoginActivity.class.getName(), next(activity));
        activity.findViewById(R.id.btn_register).performClick();
        assertEquals(SignUpActivity.class.getName(), next(activity));

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the login tap shows the network toast and the register tap
        // starts nothing, so the started-intent queue is empty.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("网络不可用，请检查网络设置", toast());
        activity.findViewById(R.id.btn_register).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loggingInSendsTheUserHome() {
        ActivityController<ZenvetiaSignInActivity> controller = Robolectric.buildActivity(ZenvetiaSignInActivity.class).setup();
        ZenvetiaSignInActivity activity = controller.get();
        activity.findViewById(R.id.btn_login).performClick();
        // The login screen is built from the intent the entry screen started, so it gets the same
        // extras a real start would.
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class, shadowOf(activity).getNextStartedActivity())
                .setup().get();
        type(login.findViewById(R.id.et_account), "13800000001");
        type(login.findViewById(R.id.et_password), "abc123");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);

        // The logged-in state is picked up when the entry screen resumes. The pause and resume
        // make that happen, and it must come after the login screen has finished.
        controller.pause().resume();
        assertEquals("com.zenvetia.exam.ui.home.HomePageActivity", next(activity));
        assertTrue(activity.isFinishing());
    }
}
