/*
 * Drives the phone login screen from input to outcome. Each case builds its own login activity,
 * types a mobile number and password and taps login, then checks the stored account values and the
 * toast. An accepted login finishes the screen and stores the user. A refused one leaves the
 * screen open and names the reason.
 */
package com.zenvetia.exam.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenvetia.exam.R;
import com.zenvetia.exam.launching.ScreenTest;
import com.zenvetia.exam.util.AccountUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J9: phone and password login through LoginPresenter against the stand-in. */
public class PhoneLoginTest extends ScreenTest {

    /**
     * A new activity is built on each call, so several logins in one test each get their own
     * screen; it is returned so the caller can check whether it finished.
     */
    private PhoneLoginActivity login(String mobile, String password) {
        PhoneLoginActivity activity = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        type(activity.findViewById(R.id.et_account), mobile);
        type(activity.findViewById(R.id.et_password), password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void rightPasswordStoresTheUserAndReadsTheTeacherFlag() {
        PhoneLoginActivity activity = login("13800000002", "abc123");
        // The teacher flag is set after the answer is handled, so the wait covers it as well as
        // the finish before the other stored values are read.
        waitFor(() -> activity.isFinishing() && AccountUtils.isTeacher(activity));
        assertTrue(AccountUtils.isLoggedIn(activity));
        assertEquals("13800000002", AccountUtils.getMobile(activity));
        assertFalse(AccountUtils.getUserAuth(activity).isEmpty());
    }

    @Test
    public void refusedLoginsSayWhy() {
        PhoneLoginActivity unknown = login("13911119999", "abc123");
        waitFor(() -> "手机号码未注册".equals(toast()));
        PhoneLoginActivity wrong = login("13800000001", "wrong1");
        waitFor(() -> "密码错误".equals(toast()));
        // Five digits fail the local mobile check and no request is sent, so the toast is checked
        // at once with no wait.
        PhoneLoginActivity notMobile = login("12345", "abc123");
        assertEquals("请输入正确的手机号码", toast());
        awaitRequests();
        assertFalse(unknown.isFinishing() || wrong.isFinishing() || notMobile.isFinishing());
        assertFalse(AccountUtils.isLoggedIn(unknown));
    }
}
