/*
 * Runs a phone-number sign-up screen: the user enters a phone number, requests an SMS or voice
 * code, types the code and a password, then submits. Taps go through onClick, which checks input
 * locally and passes the phone, the code type or the sign-up data to SignUpPresenter. The public
 * methods startCountDown, showPhoneConfirmDialog, showVerifyCodeError and finishPage update the
 * screen with results. A text watcher on all three fields recomputes which buttons are enabled.
 * One shared TimeCount drives the resend countdown for both code buttons through two counting
 * flags.
 */
package com.zenvetia.exam.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvetia.exam.R;
import com.zenvetia.exam.base.BaseActivity;
import com.zenvetia.exam.util.StatServiceManager;
import com.zenvetia.exam.util.T;
import com.zenvetia.exam.util.Utils;
import com.zenvetia.exam.view.ZenvetiaLoadingDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SignUpActivity extends BaseActivity implements View.OnClickListener, SignUpInterface,
        View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.et_account)
    EditText edit_account;

    @BindView(R.id.et_verifyCode)
    EditText edit_verifyCode;

    @BindView(R.id.et_pwd)
    EditText edit_pwd;

    @BindView(R.id.ib_account)
    ImageButton ib_account;

    @BindView(R.id.ib_pwd)
    ImageButton ib_pwd;

    @BindView(R.id.btn_signUp)
    Button btn_signUp;

    @BindView(R.id.btn_sendVerifyCode)
    Button btn_sendVerifyCode;

    @BindView(R.id.iv_eye)
    CheckBox iv_eye;

    @BindView(R.id.iv_line_account)
    ImageView line_account;

    @BindView(R.id.iv_line_verifycode)
    ImageView line_verifyCode;

    @BindView(R.id.iv_line_pwd)
    ImageView line_pwd;

    @BindView(R.id.iv_account)
    ImageView iv_account;

    @BindView(R.id.iv_verifycode)
    ImageView iv_verifyCode;

    @BindView(R.id.iv_pwd)
    ImageView iv_pwd;

    @BindView(R.id.tv_sendVoiceVerifyCode)
    TextView tv_sendVoiceVerifyCode;

    @BindView(R.id.textView_agreement)
    TextView text_agreement;

    private SignUpPresenter presenter;
    private Context context;

    private ZenvetiaLoadingDialog loadingDialog;
    // 0: SMS verify code, 1: voice verify code
    private int verifyCodeType;
    /**
     * True while the SMS button shows the countdown; set by startCountDown for type 0 and cleared
     * in TimeCount.onFinish.
     */
    private boolean accountCodeCounting = false;
    /**
     * True while the voice button shows the countdown; set by startCountDown for type 1 and
     * cleared in TimeCount.onFinish.
     */
    private boolean voiceCodeCounting = false;
    /**
     * One timer serves both buttons; it is created only when neither flag is set, so a second
     * request joins the countdown already running.
     */
    private TimeCount timeCount;


    /**
     * Asks before leaving sign-up and cannot be cancelled, so only its buttons close it. Confirm
     * hides the keyboard for the focused view and finishes; cancel has no listener and just
     * dismisses.
     */
    private void showExitDialog() {
        AlertDialog.Builder exitDialog = new AlertDialog.Builder(context);
        exitDialog.setTitle(getString(R.string.exit_sign_up_title));
        exitDialog.setMessage(getString(R.string.exit_sign_up_msg));
        exitDialog.setCancelable(false);
        exitDialog.setPositiveButton(getString(R.string.btn_text_confirm), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Utils.hideSoftInput(context, getCurrentFocus());
                finish();
            }
        });
        exitDialog.setNegativeButton(getString(R.string.btn_text_cancel), null);
        exitDialog.show();
    }

    /**
     * context must be set here before any dialog or toast uses it; the title view is looked up in
     * rootView inherited from BaseActivity.
     */
    private void initData() {
        presenter = new SignUpPresenter(this);
        context = this;
        TextView title_name = rootView.findViewById(R.id.title_name);
        title_name.setText(getString(R.string.title_text_register));
        initAgreementText();
    }

    /**
     * Shows the agreement as two joined strings with only the second part colored #CE0000.
     * Example: a 10-char first half and a 6-char second half color indexes 10 to 16. Tapping the
     * text opens AgreementActivity.
     */
    private void initAgreementText() {
        String first_half = getString(R.string.zenvetia_user_agreement);
        SpannableStringBuilder builder = new SpannableStringBuilder(first_half + getString(R.string.zenvetia_firmness));
        ForegroundColorSpan orangeColor = new ForegroundColorSpan(Color.parseColor("#CE0000"));
        builder.setSpan(orangeColor, first_half.length(), builder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text_agreement.setText(builder);
        text_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, AgreementActivity.class));
            }
        });
    }

    /**
     * Each field gets its own SignUpWatcher, but every watcher reads all three fields, so typing
     * in any of them refreshes the whole button state.
     */
    private void bindListeners() {
        btn_signUp.setOnClickListener(this);
        btn_sendVerifyCode.setOnClickListener(this);
        tv_sendVoiceVerifyCode.setOnClickListener(this);
        edit_account.addTextChangedListener(new SignUpWatcher());
        edit_verifyCode.addTextChangedListener(new SignUpWatcher());
        edit_pwd.addTextChangedListener(new SignUpWatcher());
        edit_account.setOnFocusChangeListener(this);
        edit_verifyCode.setOnFocusChangeListener(this);
        edit_pwd.setOnFocusChangeListener(this);
        ib_account.setOnClickListener(this);
        ib_pwd.setOnClickListener(this);
        iv_eye.setOnCheckedChangeListener(this);
    }

    private void showVoiceCodeDialog() {
        // Returns early because a dialog cannot be shown on a destroyed activity.
        if (this.isDestroyed()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(this.getString(R.string.voice_verify_code_error_msg));
        builder.setPositiveButton(this.getString(R.string.voice_verify_code_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Creates the loading dialog once and reuses it; does nothing when it is already showing or
     * the activity is finishing.
     */
    public void showLoadingDialog() {
        if ((loadingDialog != null && loadingDialog.isShowing())
                || this.isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ZenvetiaLoadingDialog(this);
        }
        loadingDialog.show();
    }

    /**
     * Only a showing dialog is dismissed, and not while the activity is finishing.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            if (!this.isFinishing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Checks the phone number, then password length 6 to 20, then special characters, and toasts
     * only the first failure. Example: pwd "abc12" fails with the short-password message; a
     * 21-char pwd fails as too long.
     */
    private boolean validateInput(String account, String verifyCode, String pwd) {
        int msg = 0;
        boolean pass = true;
        if (!Utils.isPhoneNumber(account)) {
            msg = R.string.signup_msg_input_account;
            pass = false;
        } else if (pwd.length() < 6) {
            msg = R.string.login_fail_short_pwd;
            pass = false;
        } else if (pwd.length() > 20) {
            msg = R.string.login_fail_long_pwd;
            pass = false;
        } else if (hasSpecialChars(pwd)){
            msg = R.string.login_fail_special_pwd;
            pass = false;
        }
        if (!pass) {
            T.show(context, this.getString(msg));
        }
        return pass;
    }

    /**
     * True if any single char of the class, ASCII or full-width punctuation, appears anywhere in
     * the string; letters, digits and spaces pass. Example: "abc123" gives false, "abc!123" gives
     * true.
     */
    private boolean hasSpecialChars(String string) {
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(string);
        return matcher.find();
    }

    /**
     * Builds the message from a fixed prefix, the phone and a resource string. Confirm opens
     * PhoneLoginActivity and finishes this page. Nothing is shown while finishing.
     */
    public void showPhoneConfirmDialog(final String phone) {
        String msg = "手机号" + phone + getString(R.string.phone_registered_msg);
        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(getString(R.string.exit_sign_up_title));
            builder.setMessage(msg);
            builder.setCancelable(false);
            builder.setPositiveButton(getString(R.string.btn_log_with_phone_no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(context, PhoneLoginActivity.class));
                    finish();
                }
            });
            builder.setNegativeButton(getString(R.string.btn_text_cancel), null);
            builder.show();
        }
    }

    /**
     * Starts a 60 s timer with 1 s ticks only if no countdown is running, then marks the channel
     * given by verifyCodeType. Example: SMS at 0 s and voice at 20 s make no second timer; both
     * buttons show the same remaining 40 s and reset together at 60 s.
     */
    public void startCountDown() {
        if(!accountCodeCounting && !voiceCodeCounting){
            timeCount = new TimeCount(60000, 1000);
            timeCount.start();
        }
        // Type 0 toasts that the code was sent; type 1 shows the voice dialog instead. Focus moves
        // to the code field either way.
        if(verifyCodeType == 0) {
            T.show(context, this.getString(R.string.verify_code_send));
            accountCodeCounting = true;
        } else if(verifyCodeType == 1){
            showVoiceCodeDialog();
            voiceCodeCounting = true;
        }
        edit_verifyCode.requestFocus();
    }

    public void finishPage() {
        finish();
    }

    public void showVerifyCodeError() {
        T.show(context, "验证码输入错误");
    }

    /**
     * The page's own layout holds its title bar (title_name and fl_back), so no action bar is shown.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    /**
     * Wires the back control in the title bar to track the back event and then ask before leaving,
     * instead of finishing at once. Does nothing if rootView or the view is absent.
     */
    @Override
    protected void bindBackButton() {
        if (this.rootView == null) {
            return;
        }
        View v = this.rootView.findViewById(R.id.fl_back);
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatServiceManager.trackEvent(context, "registerpage", "register_back");
                    showExitDialog();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the system back key also goes through the exit dialog.
        showExitDialog();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The caret end is saved before switching the transformation and restored after, so the
        // cursor stays where it was.
        int position = edit_pwd.getSelectionEnd();
        if (isChecked) {
            edit_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            edit_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        edit_pwd.setSelection(position);
    }

    @Override
    public void onClick(View v) {
        // All three fields are read and trimmed for every tap, including the clear buttons.
        String account = edit_account.getText().toString().trim();
        String verifyCode = edit_verifyCode.getText().toString().trim();
        String pwd = edit_pwd.getText().toString().trim();

        switch (v.getId()) {
            case R.id.btn_sendVerifyCode://重发验证码
                StatServiceManager.trackEvent(this, "registerpage", "register_getcode");
                if (!Utils.isPhoneNumber(account)) {
                    T.show(context, getString(R.string.signup_msg_input_account));
                    return;
                }
                // Stored so startCountDown knows which button to put into countdown.
                verifyCodeType = 0;
                presenter.checkAccount(account, verifyCodeType);
                break;
            case R.id.tv_sendVoiceVerifyCode:
                if (!Utils.isPhoneNumber(account)) {
                    T.show(context, getString(R.string.signup_msg_input_account));
                    return;
                }
                verifyCodeType = 1;
                presenter.checkAccount(account, verifyCodeType);
                break;
            case R.id.btn_signUp:
                StatServiceManager.trackEvent(this, "registerpage", "register_quick");
                // Only input that passes the local check reaches the presenter; failures are
                // toasted inside validateInput.
                if (validateInput(account, verifyCode, pwd)) {
                    presenter.verifySms(account, verifyCode, pwd);
                }
                break;
            case R.id.ib_account:
                edit_account.getText().clear();
                break;
            case R.id.ib_pwd:
                edit_pwd.getText().clear();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sign_up);
        super.onCreate(savedInstanceState);
        // Views must be bound before initData and bindListeners, which both use the bound fields.
        ButterKnife.bind(this);
        initData();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer so ticks stop updating the views of a destroyed activity.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    /**
     * Highlights the line and icon of the field that gained focus and grays the other two. Losing
     * focus changes nothing, since the field that gains focus repaints all six.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_account:
                if (hasFocus) {
                    line_account.setImageResource(R.drawable.line_blue);
                    line_verifyCode.setImageResource(R.drawable.line_gray);
                    line_pwd.setImageResource(R.drawable.line_gray);
                    iv_account.setImageResource(R.drawable.account_blue);
                    iv_verifyCode.setImageResource(R.drawable.verifycode);
                    iv_pwd.setImageResource(R.drawable.pwd);
                }
                break;
            case R.id.et_verifyCode:
                if (hasFocus) {
                    line_account.setImageResource(R.drawable.line_gray);
                    line_verifyCode.setImageResource(R.drawable.line_blue);
                    line_pwd.setImageResource(R.drawable.line_gray);
                    iv_account.setImageResource(R.drawable.account);
                    iv_verifyCode.setImageResource(R.drawable.verifycode_blue);
                    iv_pwd.setImageResource(R.drawable.pwd);
                }
                break;
            case R.id.et_pwd:
                if (hasFocus) {
                    line_account.setImageResource(R.drawable.line_gray);
                    line_verifyCode.setImageResource(R.drawable.line_gray);
                    line_pwd.setImageResource(R.drawable.line_blue);
                    iv_account.setImageResource(R.drawable.account);
                    iv_verifyCode.setImageResource(R.drawable.verifycode);
                    iv_pwd.setImageResource(R.drawable.pwd_blue);
                }
                break;
        }
    }

    /**
     * After each edit, recomputes the enabled state, colors and visibility of the controls from
     * all three fields.
     */
    class SignUpWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {

            String account = edit_account.getText().toString().trim();
            String verifyCode = edit_verifyCode.getText().toString().trim();
            String pwd = edit_pwd.getText().toString().trim();

            // Sign-up is enabled only when all three trimmed fields are non-empty.
            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(verifyCode) && !TextUtils.isEmpty(pwd)) {
                btn_signUp.setEnabled(true);
            } else {
                btn_signUp.setEnabled(false);
            }

            CharSequence currentText = btn_sendVerifyCode.getText();
            // The button text doubles as countdown state: onTick sets a seconds label that matches
            // neither idle string, so edits can't re-enable it. Example: "42s后重发" keeps it
            // disabled even with an 11-char number.
            boolean verifyCodeTextIdle = getString(R.string.remand_time_idle).equals(currentText) || getString(R.string.get_verify_code).equals(currentText);

            // Only length 11 is checked here; full phone validation happens in onClick.
            if (!TextUtils.isEmpty(account) && account.length() == 11 && verifyCodeTextIdle) {
                btn_sendVerifyCode.setEnabled(true);
                btn_sendVerifyCode.setTextColor(ResourcesCompat.getColor(context.getResources(),R.color.light_green, null));
            } else {
                btn_sendVerifyCode.setEnabled(false);
                btn_sendVerifyCode.setTextColor(ResourcesCompat.getColor(context.getResources(),R.color.cccccc, null));
            }

            String voice_current = tv_sendVoiceVerifyCode.getText().toString();
            boolean sendVoiceIdle = getString(R.string.get_voice_verify_code).equals(voice_current) || getString(R.string.get_verify_code).equals(voice_current);

            if (!TextUtils.isEmpty(account) && account.length() == 11 && sendVoiceIdle) {
                tv_sendVoiceVerifyCode.setEnabled(true);
                tv_sendVoiceVerifyCode.setTextColor(ResourcesCompat.getColor(context.getResources(),R.color.light_green, null));
            } else {
                tv_sendVoiceVerifyCode.setEnabled(false);
                tv_sendVoiceVerifyCode.setTextColor(ResourcesCompat.getColor(context.getResources(),R.color.deep_blue, null));
            }

            // Clear buttons and the eye toggle show only when their field has text; INVISIBLE
            // keeps their layout space.
            if (!TextUtils.isEmpty(account)) {
                ib_account.setVisibility(View.VISIBLE);
            } else {
                ib_account.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(pwd)) {
                ib_pwd.setVisibility(View.VISIBLE);
                iv_eye.setVisibility(View.VISIBLE);
            } else {
                ib_pwd.setVisibility(View.INVISIBLE);
                iv_eye.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Countdown before a code can be requested again. The caller passes 60000 ms with 1000 ms
     * ticks.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval); // 总时长,计时的时间间隔
        }

        /**
         * Resets each counting button to the get-code label, enabled and green, and clears its
         * flag. That label is one of the watcher's idle strings, so later edits can enable the
         * button again.
         */
        @Override
        public void onFinish() { // 计时完毕时触发
            if(accountCodeCounting) {
                btn_sendVerifyCode.setText(getString(R.string.get_verify_code));
                btn_sendVerifyCode.setEnabled(true);
                btn_sendVerifyCode.setTextColor(ContextCompat.getColor(context, R.color.light_green));
                accountCodeCounting = false;
            }
            if(voiceCodeCounting) {
                tv_sendVoiceVerifyCode.setText(getString(R.string.get_verify_code));
                tv_sendVoiceVerifyCode.setEnabled(true);
                tv_sendVoiceVerifyCode.setTextColor(ContextCompat.getColor(context, R.color.light_green));
                voiceCodeCounting = false;
            }

        }

        /**
         * Integer division shows whole seconds: 42999 ms left shows "42s后重发". Each counting button
         * is held disabled on every tick.
         */
        @Override
        public void onTick(long millisUntilFinished) { // 计时过程显示
            if(accountCodeCounting) {
                btn_sendVerifyCode.setEnabled(false);
                btn_sendVerifyCode.setTextColor(ContextCompat.getColor(context, R.color.cccccc));
                btn_sendVerifyCode.setText(millisUntilFinished / 1000 + "s后重发");
            }
            if(voiceCodeCounting) {
                tv_sendVoiceVerifyCode.setEnabled(false);
                tv_sendVoiceVerifyCode.setTextColor(ContextCompat.getColor(context, R.color.deep_blue));
                tv_sendVoiceVerifyCode.setText(millisUntilFinished / 1000 + "s后重发");
            }
        }
    }
}
