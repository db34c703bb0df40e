/*
 * Phone-number login screen with an account field, a password field, clear buttons, a
 * show-password checkbox and a login button. The button is enabled only while both fields are
 * non-empty. ButterKnife.bind fills the view fields through PhoneLoginActivity_ViewBinding, and
 * setListeners then wires watchers and click handlers, so binding must happen before any listener
 * setup. Tapping login checks the number format locally and passes account and password to
 * LoginPresenter. The presenter calls this activity's showLoading and hideLoading and finishes it
 * on success. Back, login and forgot-password taps are also reported to StatServiceManager under
 * fixed event names.
 */
package com.zenvetia.exam.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.zenvetia.exam.R;
import com.zenvetia.exam.base.BaseActivity;
import com.zenvetia.exam.util.StatServiceManager;
import com.zenvetia.exam.util.Utils;

public class PhoneLoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These view fields are package-private so the binding class in the same package can assign
     * them. They are null before bind and again after unbind.
     */
    EditText et_account;//手机号码
    ImageView iv_user_account;//用户图标
    ImageButton ib_user_clear_text;//用户名清除按钮
    ImageView input_number_line;//手机号输入框下划线
    EditText et_password;//密码
    ImageView iv_user_pwd;//密码图标
    CheckBox iv_pwd_visible; //密码显示
    ImageButton ib_pwd_clear_text;//密码清除按钮
    ImageView input_pwd_line;//用户密码框下划线
    Button btn_login;//登录按钮
    TextView tv_forget_pwd;//忘记密码
    /**
     * Created with this activity, so the presenter can cast it back to PhoneLoginActivity and
     * drive the loading indicator.
     */
    private LoginPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_phone_login);
        super.onCreate(savedInstanceState);
        // bind must come before setListeners and requestFocus, because both dereference the bound
        // view fields.
        ButterKnife.bind(this);
        setToolbarTitle("手机号登录");
        presenter = new LoginPresenter(this);
        setListeners();
        // Focus is requested after setListeners, so the focus listener can apply the account
        // style.
        et_account.requestFocus();
    }

    /**
     * 清除密码
     */
    private void clearPassword() {
        // Clearing the text also fires the password watcher, which hides both the clear button and
        // the checkbox and disables login.
        et_password.getText().clear();
        ib_pwd_clear_text.setVisibility(View.INVISIBLE);
    }
    /**
     * 清除用户名
     */
    private void clearAccount() {
        // Clearing the text also fires the account watcher, which disables login.
        et_account.getText().clear();
        ib_user_clear_text.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示用户名输入框焦点时的样式
     */
    private void showAccountFocusStyle() {
        // Account-focused state: the account underline and icon switch to the focus drawables, and
        // the password ones switch to normal and alpha. showPasswordFocusStyle is the mirror
        // image.
        input_number_line.setImageResource(R.drawable.icon_input_line_focus);
        input_pwd_line.setImageResource(R.drawable.icon_input_line_normal);
        iv_user_account.setImageResource(R.drawable.icon_user_account_focus);
        iv_user_pwd.setImageResource(R.drawable.icon_user_pwd_alpha);
    }

    /**
     * 显示密码输入框得到焦点时的样式
     */
    private void showPasswordFocusStyle() {
        input_number_line.setImageResource(R.drawable.icon_input_line_normal);
        input_pwd_line.setImageResource(R.drawable.icon_input_line_focus);
        iv_user_account.setImageResource(R.drawable.icon_user_account_alpha);
        iv_user_pwd.setImageResource(R.drawable.icon_user_pwd_focus);
    }

    /**
     * 获取用户名
     */
    private String getAccountText() {
        // Returns an empty string when the view is not bound, so the watchers' length checks never
        // touch null.
        String account = "";
        if (null != et_account) {
            account = et_account.getText().toString();
        }
        return account;
    }

    /**
     * 获取密码
     */
    private String getPasswordText() {
        String password = "";
        if (null != et_password) {
            password = et_password.getText().toString();
        }
        return password;
    }

    private void setListeners() {
        ib_user_clear_text.setOnClickListener(this);
        ib_pwd_clear_text.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        tv_forget_pwd.setOnClickListener(this);

        // The callback ignores hasFocus, so both gaining and losing focus apply the account style.
        // Whichever callback fires last decides the final look.
        et_account.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                showAccountFocusStyle();
            }
        });
        et_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                showPasswordFocusStyle();
            }
        });
        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing "1" into an empty account field while a password is present
                // shows the account clear button and enables login. Deleting it hides the button
                // and disables login again.
                if (getAccountText().length() > 0) {
                    setAccountClearVisible(true);
                } else {
                    setAccountClearVisible(false);
                }
                if (getAccountText().length() > 0 && getPasswordText().length() > 0) {
                    setLoginEnabled(true);
                } else {
                    setLoginEnabled(false);
                }
            }
        });

        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The password clear button and the visibility checkbox appear and disappear
                // together through setPasswordClearVisible.
                if (getPasswordText().length() > 0) {
                    setPasswordClearVisible(true);
                } else {
                    setPasswordClearVisible(false);
                }

                if (getAccountText().length() > 0 && getPasswordText().length() > 0) {
                    setLoginEnabled(true);
                } else {
                    setLoginEnabled(false);
                }
            }
        });
        // Checked means the password is shown as plain text; unchecked masks it again.
        iv_pwd_visible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setPasswordVisible(isChecked);

            }
        });
    }

    /**
     * 设置密码是否可见
     */
    private void setPasswordVisible(boolean isVisible) {
        // The cursor end is saved before the transformation is swapped and restored afterwards, so
        // the caret stays where the user left it.
        int selection = et_password.getSelectionEnd();
        if (isVisible) {
            // HideReturnsTransformationMethod shows the characters as typed and only hides
            // carriage returns.
            et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        et_password.setSelection(selection);
    }

    /**
     * 设置登录按钮是否可用
     */
    private void setLoginEnabled(boolean enabled) {
        // Does nothing when the button is not bound.
        if (null != btn_login) {
            btn_login.setEnabled(enabled);
        }

    }

    /**
     * 用户名右侧的X
     */
    private void setAccountClearVisible(boolean isVisible) {
        // INVISIBLE rather than GONE keeps the button's space, so the field layout does not shift
        // as text appears.
        ib_user_clear_text.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 密码右侧的X
     */
    private void setPasswordClearVisible(boolean isVisible) {
        ib_pwd_clear_text.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        iv_pwd_visible.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onBackClick(View v) {
        super.onBackClick(v);
        // The back event is recorded after the base back handling has run.
        StatServiceManager.trackEvent(this, "phoneloadpage", "mobile_back",
                "返回");
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Only the four views registered in setListeners send clicks here.
        switch (v.getId()) {
            case R.id.ib_user_clear_text:
                clearAccount();
                break;
            case R.id.ib_pwd_clear_text:
                clearPassword();
                break;
            case R.id.btn_login:
                StatServiceManager.trackEvent(this, "phoneloadpage", "mobile_login",
                        "登录");
                // Only numbers that pass isPhoneNumber reach the server. The password gets no
                // check beyond the non-empty rule that enables the button.
                if (Utils.isPhoneNumber(getAccountText())) {
                    //判断用户是否注册
                    presenter.checkAccountExists(getAccountText(), getPasswordText());
                } else {
                    // An invalid number stops here with a local toast; no request is made and no
                    // loading indicator is shown.
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_forget_pwd:
                StatServiceManager.trackEvent(this, "phoneloadpage", "mobile_password",
                        "忘记密码");
                // Opens the forgot-password screen on top, leaving this screen in the back stack.
                Intent intent = new Intent(this, ForgetPwdActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
