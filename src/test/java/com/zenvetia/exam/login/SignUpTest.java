/*
 * Exercises the registration screen: sending an SMS code and signing up with it, the dialog for a
 * number already registered, a wrong code, the local input rules and the agreement link. The code
 * that was sent is read back from server() by mobile number. Tests that create an account take a
 * number from newMobile, so the account is new to the server.
 */
package com.zenvetia.exam.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenvetia.exam.R;
import com.zenvetia.exam.launching.ScreenTest;
import com.zenvetia.exam.util.AccountUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J10: registration through SignUpPresenter against the stand-in. */
public class SignUpTest extends ScreenTest {

    private SignUpActivity open() {
        return Robolectric.buildActivity(SignUpActivity.class).setup().get();
    }

    /**
     * Fills all three fields at once; no code is requested here, so a caller that needs a valid
     * code reads it from the server first.
     */
    private void fill(SignUpActivity activity, String mobile, String code, String password) {
        type(activity.findViewById(R.id.et_account), mobile);
        type(activity.findViewById(R.id.et_verifyCode), code);
        type(activity.findViewById(R.id.et_pwd), password);
    }

    @Test
    public void smsCodeCreatesTheAccountAndLogsIn() {
        SignUpActivity activity = open();
        String mobile = newMobile();
        type(activity.findViewById(R.id.et_account), mobile);
        activity.findViewById(R.id.btn_sendVerifyCode).performClick();
        // The code exists on the server only once the send request has been handled, so the toast
        // and countdown are checked only after it appears.
        waitFor(() -> server().smsCode(mobile) != null);
        awaitRequests();
        assertEquals("验证码已发送", toast());
        // While a resend is blocked, the send button shows a countdown ending in the resend suffix
        // instead of its label.
        assertTrue(((TextView) activity.findViewById(R.id.btn_sendVerifyCode)).getText().toString().endsWith("s后重发"));

        fill(activity, mobile, server().smsCode(mobile), "abc123");
        activity.findViewById(R.id.btn_signUp).performClick();
        waitFor(activity::isFinishing);
        awaitRequests();
        assertTrue(AccountUtils.isLoggedIn(activity));
        assertEquals(mobile, AccountUtils.getMobile(activity));
    }

    @Test
    public void takenNumberLeadsToLogin() {
        SignUpActivity activity = open();
        type(activity.findViewById(R.id.et_account), "13800000001");
        // The voice-code link checks the number as well; for a registered number it opens a dialog
        // with the number in its message instead of sending a code.
        activity.findViewById(R.id.tv_sendVoiceVerifyCode).performClick();
        awaitRequests();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("手机号13800000001已注册，可直接登录",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(PhoneLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongCodeCreatesNoAccount() {
        SignUpActivity activity = open();
        String mobile = newMobile();
        type(activity.findViewById(R.id.et_account), mobile);
        activity.findViewById(R.id.btn_sendVerifyCode).performClick();
        waitFor(() -> server().smsCode(mobile) != null);
        // Chooses a code sure to differ from the real one: if the real code is 111111 the test
        // sends 222222, otherwise 111111.
        String wrong = server().smsCode(mobile).equals("111111") ? "222222" : "111111";
        fill(activity, mobile, wrong, "abc123");
        activity.findViewById(R.id.btn_signUp).performClick();
        waitFor(() -> "验证码输入错误".equals(toast()));
        assertTrue(!activity.isFinishing() && !AccountUtils.isLoggedIn(activity));
    }

    @Test
    public void inputRulesGiveTheirToasts() {
        SignUpActivity activity = open();
        String mobile = newMobile();
        // Each row is mobile, password and expected toast. The 21-character password is one past
        // the 20 limit, the 5-character one is one short of 6, and '#' is the special character.
        String[][] cases = {
                {"1234", "abc123", "请输入正确的手机号码"},
                {mobile, "abc12", "密码不能少于6位"},
                {mobile, "abcdefghij0123456789x", "密码不能超过20位"},
                {mobile, "abc#123", "密码不能包含特殊字符"},
        };
        for (String[] c : cases) {
            // The fixed code 123456 never reaches the server because every row is refused locally,
            // which the final check confirms: no code exists for the mobile and the screen is
            // still open.
            fill(activity, c[0], "123456", c[1]);
            activity.findViewById(R.id.btn_signUp).performClick();
            assertEquals(c[2], toast());
        }
        awaitRequests();
        assertTrue(server().smsCode(mobile) == null && !activity.isFinishing());
    }

    @Test
    public void agreementLineOpensTheAgreement() {
        SignUpActivity activity = open();
        activity.findViewById(R.id.textView_agreement).performClick();
        assertEquals(AgreementActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The agreement screen is built on its own, since only its agree button is under test; the
        // tap must finish it.
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        agreement.findViewById(R.id.bt_agree).performClick();
        assertTrue(agreement.isFinishing());
    }
}
