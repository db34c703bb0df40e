/*
 * Runs a two-step password recovery screen on one pair of input fields. In the identity step the
 * upper field takes an 11-digit phone number and the lower field takes a code sent by SMS or voice
 * call. The server checks that code and returns an smsToken, after which switchToResetPassword
 * reuses the same fields for a new password and its confirmation. The flag isIdentityStep is
 * flipped once and never back, and it decides which focus styling and which click handler run. One
 * shared 60-second CountDownTimer drives the resend labels of both send controls, and the text
 * watcher reads those labels to decide whether a send control may be enabled.
 */
package com.zenvetia.exam.login;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.LoginFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import butterknife.ButterKnife;

import com.zenvetia.exam.R;
import com.zenvetia.exam.base.BaseActivity;
import com.zenvetia.exam.net.OkHttp.ZenvetiaOkHttp;
import com.zenvetia.exam.net.OkHttp.ZenvetiaPostFormBuilder;
import com.zenvetia.exam.net.OkHttp.callback.JSONObjectCallback2;
import com.zenvetia.exam.util.AccountUtils;
import com.zenvetia.exam.util.StatServiceManager;
import com.zenvetia.exam.util.T;
import com.zenvetia.exam.util.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码
 * <p>
 * 设计原理：1.分2个步骤，输入框内变化的是使用状态字isIdentityStep值控制逻辑流程，
 * 但是头部标题，输入框提示文字，按钮文字有变化。
 * <p>
 * 2.第一步：“身份验证”业务逻辑，第二步：“重置密码”业务逻辑。
 */
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

    private static final String logTag = ForgetPwdActivity.class.getSimpleName();
    /**
     * Set to this activity in onCreate. The text watchers, network callbacks and MyInputFilter all
     * read it, so they depend on onCreate having run.
     */
    private Context context;
    Button btn_nextStep;
    Button btn_sendVerifyCode;
    EditText edit_up;
    EditText edit_down;
    ImageView line_up;
    ImageView line_down;
    ImageView iv_up;
    ImageView iv_down;
    ImageButton ib_clear;
    ImageButton ib_clear_down;
    TextView text_tips;
    LinearLayout llVoice;
    TextView tvSendVoiceCode;

    /**
     * True while the shared countdown is shown on the SMS button. onTick and onFinish update only
     * the controls whose flag is set.
     */
    private boolean sendCodeCounting;
    private boolean voiceCodeCounting;
    /**
     * Returned by checkSmsCode and sent by resetPassword as loginSMSToken. The reset step is
     * reached only after a reply with a non-empty token.
     */
    private String smsToken;
    private TextView titleView;
    /**
     * Starts true for the identity step. switchToResetPassword sets it false and nothing sets it
     * back.
     */
    private boolean isIdentityStep = true;
    /**
     * Captured when a code is sent. checkSmsCode and resetPassword use it rather than the field
     * text, because the reset step clears the upper field.
     */
    private String phoneNumber;

    /**
     * Each field gets its own listener instance, but the listener reads isIdentityStep when the
     * event fires, so the same listeners serve both steps without being replaced.
     */
    private View.OnFocusChangeListener createFocusListener() {
        return new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (isIdentityStep) {
                    updateIdentityFocus(view, hasFocus);
                } else {
                    updatePasswordFocus(view, hasFocus);
                }
            }
        };
    }

    /**
     * After any edit, each watcher re-evaluates the whole form from both fields, so the two
     * watcher instances behave identically.
     */
    private TextWatcher createTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String upStr = edit_up.getText().toString().trim();
                String downStr = edit_down.getText().toString().trim();

                // The send button is enabled only while its label is the idle or retry text.
                // During a countdown the label reads like "59s后重发", so typing cannot re-enable it
                // early. Example: "13800000000" has length 11, so with an idle label the button
                // becomes enabled and green.
                CharSequence sendCode = btn_sendVerifyCode.getText();
                boolean isGetCode = getString(R.string.forget_code_idle).equals(sendCode)
                    || getString(R.string.forget_get_code).equals(sendCode);
                if (!TextUtils.isEmpty(upStr) && upStr.length() == 11 && isGetCode) {
                    btn_sendVerifyCode.setEnabled(true);
                    btn_sendVerifyCode.setTextColor(context.getResources().getColor(R.color.light_green));
                } else {
                    btn_sendVerifyCode.setEnabled(false);
                    btn_sendVerifyCode.setTextColor(context.getResources().getColor(R.color.cccccc));
                }

                // The voice control is checked only in the identity step, because it is hidden
                // afterwards.
                if (isIdentityStep) {
                    String voiceCode = tvSendVoiceCode.getText().toString();
                    boolean isGetVoiceCode = getString(R.string.forget_get_voice_code).equals(voiceCode)
                        || getString(R.string.forget_get_code).equals(voiceCode);
                    if (!TextUtils.isEmpty(upStr) && upStr.length() == 11 && isGetVoiceCode) {
                        tvSendVoiceCode.setEnabled(true);
                        tvSendVoiceCode.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.light_green, null));
                    } else {
                        tvSendVoiceCode.setEnabled(false);
                        tvSendVoiceCode.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.deep_blue, null));
                    }
                }

                // Next/finish needs both trimmed fields to be non-empty. Length, format and
                // equality rules are enforced on click instead.
                if (!TextUtils.isEmpty(upStr) && !TextUtils.isEmpty(downStr)) {
                    // 按钮变为可点击
                    btn_nextStep.setEnabled(true);
                } else {
                    btn_nextStep.setEnabled(false);
                }

                // Each clear button shows only while its field has non-blank text. INVISIBLE keeps
                // the button's layout space.
                if (!TextUtils.isEmpty(downStr)) {
                    ib_clear_down.setVisibility(View.VISIBLE);
                } else {
                    ib_clear_down.setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(upStr)) {
                    ib_clear.setVisibility(View.VISIBLE);
                } else {
                    ib_clear.setVisibility(View.INVISIBLE);
                }
            }
        };
    }

    private void setTipsText() {
        text_tips.setText(R.string.forget_tips_identity);
    }

    /**
     * Relies on actionBarView from BaseActivity, which is why it is called after super.onCreate.
     */
    private void initTitle() {
        titleView = actionBarView.findViewById(R.id.title);
        titleView.setText("身份验证");
    }

    /**
     * The activity itself handles clicks for all five controls and routes them by view id in
     * onClick.
     */
    private void bindListeners() {
        edit_up.addTextChangedListener(createTextWatcher());
        edit_down.addTextChangedListener(createTextWatcher());

        edit_up.setOnFocusChangeListener(createFocusListener());
        edit_down.setOnFocusChangeListener(createFocusListener());

        btn_nextStep.setOnClickListener(this);
        btn_sendVerifyCode.setOnClickListener(this);
        tvSendVoiceCode.setOnClickListener(this);

        ib_clear.setOnClickListener(this);
        ib_clear_down.setOnClickListener(this);
    }

    /**
     * Called only from a checkSmsCode reply that carried a token. The flag is flipped first, so
     * the focus change caused by requestFocus paints password icons instead of phone icons.
     */
    private void switchToResetPassword() {
        isIdentityStep = false;
        titleView.setText("重置密码");
        btn_nextStep.setText("完成");
        // Plain text input replaces the phone and code input types. The filters drop characters
        // missing from password_digits and cap each field at 20 characters.
        edit_up.setInputType(InputType.TYPE_CLASS_TEXT);
        edit_down.setInputType(InputType.TYPE_CLASS_TEXT);
        edit_up.setFilters(new InputFilter[]{new MyInputFilter(), new InputFilter.LengthFilter(20)});
        edit_down.setFilters(new InputFilter[]{new MyInputFilter(), new InputFilter.LengthFilter(20)});
        edit_up.requestFocus();
        edit_up.getText().clear();
        edit_up.setHint("请设置6-20位密码");
        edit_down.getText().clear();
        edit_down.setHint("请再次输入密码");
        text_tips.setText(R.string.forget_tips_reset);
        // Once the code controls are hidden, ib_clear is re-anchored to the parent's right edge.
        btn_sendVerifyCode.setVisibility(View.GONE);
        llVoice.setVisibility(View.GONE);

        RelativeLayout.LayoutParams ib_clearLP = (RelativeLayout.LayoutParams) ib_clear.getLayoutParams();
        ib_clearLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ib_clear.setLayoutParams(ib_clearLP);
    }

    /**
     * 接听语音电话Dialog
     */
    private void showDialog() {
        // Shown by startCountdown when a voice code is requested. Its single button only dismisses
        // it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.forget_voice_notice));
        builder.setPositiveButton(getString(R.string.forget_voice_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Both fields are read and trimmed once here and then dispatched by step, so each handler
     * works on the same snapshot.
     */
    @Override
    public void onClick(View v) {
        String upStr = edit_up.getText().toString().trim();
        String downStr = edit_down.getText().toString().trim();
        if (isIdentityStep) {
            handleIdentityClick(v, upStr, downStr);
        } else {
            handlePasswordClick(v, upStr, downStr);
        }
    }

    /**
     * 输入手机号发送验证码
     */
    private void handleIdentityClick(View v, String upStr, String downStr) {
        switch (v.getId()) {
            case R.id.btn_sendVerifyCode: //发送验证码
                StatServiceManager.trackEvent(this, "identitypage", "identity_getcode");
                // Utils.isPhoneNumber is checked on top of the watcher's length rule. On failure a
                // message is shown and no request or countdown starts.
                if (!Utils.isPhoneNumber(upStr)) {
                    T.show(context, getString(R.string.forget_msg_input_account));
                    return;
                }
                // codeType must be set before startCountdown, which reads it to choose between the
                // toast and the voice dialog and to decide which counting flag to raise.
                codeType = 1;
                phoneNumber = upStr;
                sendSmsCode(phoneNumber);
                startCountdown();
                break;
            case R.id.btn_nextStep:
                StatServiceManager.trackEvent(this, "identitypage", "click_bangding");
                // Uses the number saved when a code was sent, not the current field. Editing the
                // phone after sending therefore still checks against the number the code went to.
                checkSmsCode(phoneNumber, downStr);
                break;
            case R.id.ib_clear:
                edit_up.getText().clear();
                break;
            case R.id.ib_clear_down:
                edit_down.getText().clear();
                break;
            case R.id.tvSendVoiceCode:
                if (!Utils.isPhoneNumber(upStr)) {
                    T.show(context, getString(R.string.forget_msg_input_account));
                    return;
                }
                codeType = 2;
                phoneNumber = upStr;
                sendVoiceCode(phoneNumber);
                startCountdown();
                break;
        }
    }

    /**
     * 1 means SMS and 2 means voice. It stays 0 until a code is first requested, and
     * startCountdown does nothing channel-specific for 0.
     */
    private int codeType;

    private void handlePasswordClick(View v, String upStr, String downStr) {
        switch (v.getId()) {
            case R.id.btn_nextStep: //完成
                StatServiceManager.trackEvent(this, "passwordpage", "click_down");
                // Checks run in order (length, then character set, then equality with the
                // confirmation), and only the first failure is shown. Example: "abc12" is too
                // short; "abc-123" passes length but fails the format; "abc_123" with confirmation
                // "abc_124" fails as differing.
                if (upStr.length() < 6) {
                    T.showRes(context, R.string.forget_password_too_short);
                    return;
                } else if (upStr.length() > 20) {
                    T.showRes(context, R.string.forget_password_too_long);
                    return;
                }
                boolean valid = isValidPassword(upStr);
                if (!valid) {
                    T.show(context, getString(R.string.forget_password_format));
                } else if (downStr.equals(upStr)) {
                    // Sends the confirmation, which at this point equals the first entry.
                    resetPassword(phoneNumber, downStr);
                } else {
                    T.show(context, getString(R.string.forget_password_differ));
                }
                break;
            case R.id.ib_clear:
                edit_up.getText().clear();
                break;
            case R.id.ib_clear_down:
                edit_down.getText().clear();
                break;
        }
    }

    /**
     * 重置密码的更新获得焦点事件的响应
     */
    private void updatePasswordFocus(View view, boolean hasFocus) {
        // Only the view gaining focus repaints. Losing focus changes nothing, because the other
        // field's gain repaints both lines and both icons.
        switch (view.getId()) {
            case R.id.edit_up: // 密码框
                if (hasFocus) {
                    line_up.setImageResource(R.drawable.line_focused);
                    line_down.setImageResource(R.drawable.line_unfocused);
                    iv_up.setImageResource(R.drawable.ic_password_focused);
                    iv_down.setImageResource(R.drawable.ic_password_normal);
                }
                break;
            case R.id.edit_down: // 确认密码框
                if (hasFocus) {
                    line_up.setImageResource(R.drawable.line_unfocused);
                    line_down.setImageResource(R.drawable.line_focused);
                    iv_up.setImageResource(R.drawable.ic_password_normal);
                    iv_down.setImageResource(R.drawable.ic_password_focused);
                }
                break;
        }
    }

    /**
     * 校验新密码格式
     */
    private boolean isValidPassword(String password) {
        // The whole string must consist of 6 to 20 ASCII letters, digits or underscores.
        Pattern pattern = Pattern.compile("[a-zA-Z\\d_]{6,20}");
        Matcher matcher = pattern.matcher(password);
        return matcher.matches(); //是否合法 true 合法，false 不合法
    }

    /**
     * 发送短信验证码
     */
    private void sendSmsCode(String phone) {

        // The caller starts the countdown whatever the outcome. The reply matters only when rs is
        // 0, in which case its resultMessage is shown. A missing rs is caught and printed.
        ZenvetiaPostFormBuilder builder = ZenvetiaOkHttp.newPostFormBuilder();
        builder.setResolvedUrl("mobile_um/userManage/msgVerification.action");
        builder.putData("mobile", phone);
        builder.build().execute(new JSONObjectCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                T.show(context, "网络连接异常");
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                Log.i(logTag, "sendSmsAuthCode");
                if (response == null) {
                    return;
                }

                try {
                    if (response.getInt("rs") == 0) {
                        T.show(context, response.getString("resultMessage"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 发送语音验证码
     */
    private void sendVoiceCode(String phone) {
        // Same handling as sendSmsCode, but against the voice endpoint.
        ZenvetiaPostFormBuilder builder = ZenvetiaOkHttp.newPostFormBuilder();
        builder.setResolvedUrl("mobile_um/userManage/voiceMsgVerification.action");
        builder.putData("mobile", phone);
        builder.build().execute(new JSONObjectCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                T.show(context, "网络连接异常");
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                Log.i(logTag, "sendVoiceAuthCode");
                if (response == null) {
                    return;
                }
                try {
                    if (response.getInt("rs") == 0) {
                        T.show(context, response.getString("resultMessage"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 由服务器校验验证码，通过后得到重置密码所需的 smsToken
     */
    private void checkSmsCode(String phone, String code) {
        // A reply without a non-empty smsToken counts as a wrong code. optString yields an empty
        // string rather than throwing when the key is missing.
        ZenvetiaPostFormBuilder builder = ZenvetiaOkHttp.newPostFormBuilder();
        builder.setResolvedUrl("login/util/checkSMS.action");
        builder.putData("mobile", phone);
        builder.putData("code", code);
        builder.build().execute(new JSONObjectCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                T.show(context, "网络连接异常");
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                if (response == null) {
                    return;
                }
                // Overwritten on every reply, so a failed retry leaves the token empty.
                smsToken = response.optString("smsToken");
                if (TextUtils.isEmpty(smsToken)) {
                    T.show(context, getString(R.string.forget_code_wrong));
                } else {
                    switchToResetPassword();
                }
            }
        });
    }

    /**
     * 重置密码
     */
    private void resetPassword(String phone, String pwd) {

        // The reply is handled in stages. If rs is 0, resultMessage is shown as text and handling
        // stops; a reply without rs also stops. Otherwise userAuth is stored if present, and
        // resultMessage is then read as an object whose state "success" shows a toast and closes
        // the screen.
        ZenvetiaPostFormBuilder builder = ZenvetiaOkHttp.newPostFormBuilder();
        builder.setResolvedUrl("mobile_um/userManage/forgetPassword.action");
        builder.putData("loginAccount", phone);
        builder.putData("newPassword", pwd);
        builder.putData("loginSMSToken", smsToken);
        builder.putData("channelCode", "shuatiApp");
        builder.build().execute(new JSONObjectCallback2() {

            @Override
            public void onError(Call call, Exception e, int id) {
                T.show(context, "网络连接异常");
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                Log.i("ykn", "doResetPassword");
                if (response == null) {
                    return;
                }
                try {
                    if (response.getInt("rs") == 0) {
                        String resultMessage = response.getString("resultMessage");
                        T.show(context, resultMessage);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    // Stored application-wide even when the later state check does not report
                    // success. A missing userAuth is only logged.
                    String userAuth = response.getString("userAuth");
                    AccountUtils.setUserAuth(context.getApplicationContext(), userAuth);
                } catch (Exception e) {
                    Log.e("LoginPresenter", "{login} getString(\"userAuth\") exception : " + e.getMessage());
                }
                try {
                    JSONObject res = response.getJSONObject("resultMessage");
                    if (res == null) {
                        return;
                    }
                    String state = res.getString("state");
                    if ("success".equals(state)) {
                        Toast.makeText(context, "密码修改成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * UsernameFilterGeneric calls isAllowed for each typed or pasted character and drops every
     * character for which it returns false.
     */
    public class MyInputFilter extends LoginFilter.UsernameFilterGeneric {

        /**
         * Read through the outer activity's context when the filter is constructed, so instances
         * can only be created after onCreate has set context.
         */
        private String allowedChars = ForgetPwdActivity.this.context.getString(R.string.password_digits);

        @Override
        public boolean isAllowed(char c) {
            if (allowedChars.indexOf(c) != -1) {
                return true;
            }
            return false;
        }
    }

    /**
     * 验证码重发倒计时
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Restores only the controls whose counting flag is set. Clearing those flags lets
         * startCountdown create a fresh timer next time.
         */
        @Override
        public void onFinish() {
            if (sendCodeCounting) {
                //计时结束发送验证码按钮可用
                btn_sendVerifyCode.setText(getString(R.string.forget_get_code));
                btn_sendVerifyCode.setEnabled(true);
                btn_sendVerifyCode.setTextColor(ContextCompat.getColor(context, R.color.light_green));
                sendCodeCounting = false;
            }
            if (voiceCodeCounting) {
                tvSendVoiceCode.setText(getString(R.string.forget_get_code));
                tvSendVoiceCode.setEnabled(true);
                tvSendVoiceCode.setTextColor(ContextCompat.getColor(context, R.color.light_green));
                voiceCodeCounting = false;
            }
        }

        /**
         * Seconds come from integer division, so 59999 ms remaining shows "59s后重发". Disabling on
         * every tick undoes anything the watcher enabled in between.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            if (sendCodeCounting) {
                btn_sendVerifyCode.setEnabled(false);
                btn_sendVerifyCode.setTextColor(ContextCompat.getColor(context, R.color.cccccc));
                btn_sendVerifyCode.setText(millisUntilFinished / 1000 + "s后重发");
            }
            if (voiceCodeCounting) {
                tvSendVoiceCode.setEnabled(false);
                tvSendVoiceCode.setTextColor(ContextCompat.getColor(context, R.color.deep_blue));
                tvSendVoiceCode.setText(millisUntilFinished / 1000 + "s后重发");
            }
        }
    }

    /**
     * Kept so onDestroy can cancel it. It is replaced only when neither channel is counting.
     */
    private TimeCount timeCount;

    /**
     * Only one timer exists at a time. A request on the second channel while the first is counting
     * joins the running timer, so both controls re-enable at the same finish instead of each
     * getting a full 60 seconds.
     */
    public void startCountdown() {

        if (!sendCodeCounting && !voiceCodeCounting) {
            timeCount = new TimeCount(60000, 1000);
            timeCount.start();
        }
        if (codeType == 1) {
            T.show(context, getString(R.string.forget_code_sent));
            sendCodeCounting = true;
        } else if (codeType == 2) {
            showDialog();
            voiceCodeCounting = true;
        }
        //把焦点移到输入验证码EditText框
        edit_down.requestFocus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from updating views of a destroyed activity.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    @Override
    protected void onBackClick(View v) {
        super.onBackClick(v);
        // The page name sent to tracking follows the step that was showing when back was pressed.
        if (isIdentityStep) {
            StatServiceManager.trackEvent(this, "identitypage", "identity_back");
        } else {
            StatServiceManager.trackEvent(this, "passwordpage", "password_back");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind fills the view fields, so it must come before initTitle, bindListeners
        // and setTipsText, which all use them.
        setContentView(R.layout.activity_forget_pwd);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        context = this;
        initTitle();
        bindListeners();
        setTipsText();
    }

    /**
     * 更新身份验证获取到焦点事件的响应
     */
    private void updateIdentityFocus(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.edit_up: // 手机号输入框
                if (hasFocus) {
                    line_up.setImageResource(R.drawable.line_focused);
                    line_down.setImageResource(R.drawable.line_unfocused);
                    iv_up.setImageResource(R.drawable.ic_phone_focused);
                    iv_down.setImageResource(R.drawable.ic_code_normal);
                }
                break;
            case R.id.edit_down: // 验证码输入框
                if (hasFocus) {
                    line_up.setImageResource(R.drawable.line_unfocused);
                    line_down.setImageResource(R.drawable.line_focused);
                    iv_up.setImageResource(R.drawable.ic_phone_normal);
                    iv_down.setImageResource(R.drawable.ic_code_focused);
                }
                break;
        }
    }
}
