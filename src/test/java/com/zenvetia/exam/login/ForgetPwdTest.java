/*
 * Runs the password reset screens end to end against StubServer. passIdentityStep opens
 * ForgetPwdActivity from the login screen's link, sends a code, shows that a wrong code is
 * refused, and then enters the server's code to reach the reset step, which reuses the same two
 * fields and button. reset and login fill in those fields and PhoneLoginActivity. Each test first
 * registers an account under a fresh number, so tests never share an account.
 */
package com.zenvetia.exam.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.zenvetia.exam.R;
import com.zenvetia.exam.launching.ScreenTest;
import com.zenvetia.exam.util.AccountUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J11: password reset, reached from the login screen's 忘记密码, against the stand-in. */
public class ForgetPwdTest extends ScreenTest {

    /** Opens the reset from the login screen and passes the identity step with the code sent. */
    private ForgetPwdActivity passIdentityStep(String mobile) {
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_pwd).performClick();
        // The reset screen is built from the exact intent the login screen started, so it gets
        // whatever extras that intent carries.
        Intent intent = shadowOf(login).getNextStartedActivity();
        ForgetPwdActivity activity = Robolectric.buildActivity(ForgetPwdActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.title);
        assertEquals("身份验证", title.getText().toString());

        type(activity.findViewById(R.id.edit_up), mobile);
        activity.findViewById(R.id.btn_sendVerifyCode).performClick();
        awaitRequests();
        assertEquals("验证码已发送", toast());
        // A code the server is expected to refuse, entered before the real one to check the error
        // path.
        type(activity.findViewById(R.id.edit_down), "0");
        activity.findViewById(R.id.btn_nextStep).performClick();
        awaitRequests();
        assertEquals("验证码错误", toast());
        // The code read from StubServer for this mobile, as register does.
        type(activity.findViewById(R.id.edit_down), server().smsCode(mobile));
        activity.findViewById(R.id.btn_nextStep).performClick();
        awaitRequests();
        // The same activity switches its title to the reset step; no new screen is started.
        assertEquals("重置密码", title.getText().toString());
        return activity;
    }

    /**
     * No wait inside: the validation toasts are checked straight after the click, and callers call
     * awaitRequests when a request is expected.
     */
    private void reset(ForgetPwdActivity activity, String password, String again) {
        type(activity.findViewById(R.id.edit_up), password);
        type(activity.findViewById(R.id.edit_down), again);
        activity.findViewById(R.id.btn_nextStep).performClick();
    }

    private PhoneLoginActivity login(String mobile, String password) {
        PhoneLoginActivity activity = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        type(activity.findViewById(R.id.et_account), mobile);
        type(activity.findViewById(R.id.et_password), password);
        activity.findViewById(R.id.btn_login).performClick();
        awaitRequests();
        return activity;
    }

    @Test
    public void newPasswordReplacesTheOld() throws Exception {
        String mobile = newMobile();
        register(mobile, "old123");
        ForgetPwdActivity activity = passIdentityStep(mobile);
        reset(activity, "new456", "new456");
        awaitRequests();
        assertEquals("密码修改成功", toast());
        assertTrue(activity.isFinishing());

        PhoneLoginActivity old = login(mobile, "old123");
        assertEquals("密码错误", toast());
        // A wrong password must leave the login screen open and the user logged out.
        assertFalse(old.isFinishing() || AccountUtils.isLoggedIn(old));
        PhoneLoginActivity renewed = login(mobile, "new456");
        assertTrue(renewed.isFinishing() && AccountUtils.isLoggedIn(renewed));
    }

    @Test
    public void resetRulesKeepThePassword() throws Exception {
        String mobile = newMobile();
        register(mobile, "old123");
        ForgetPwdActivity activity = passIdentityStep(mobile);
        // A four-character password gets the length toast, and a long enough one with a differing
        // repeat gets the mismatch toast; both are checked without waiting for any request.
        reset(activity, "ab12", "ab12");
        assertEquals("密码不能少于6位", toast());
        reset(activity, "abc1234", "abc1235");
        assertEquals("两次输入的密码不一致", toast());
        // Waits in case a request went out, then checks that the old password still logs in.
        awaitRequests();
        assertFalse(activity.isFinishing());
        assertTrue(login(mobile, "old123").isFinishing());
    }
}
