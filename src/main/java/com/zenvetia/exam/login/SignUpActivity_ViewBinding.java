/*
 * Binds the sign-up screen's view fields to views found by id in a given source view, and clears
 * them on unbind. The constructor keeps the target and assigns all sixteen fields. unbind releases
 * the target and nulls the same fields, and it may run only once per binding.
 */
package com.zenvetia.exam.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.exam.R;

public class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  /**
   * Fills every bound field of the target from source. A missing id or a wrong view type makes
   * findRequiredViewAsType fail with a message naming the field.
   */
  public SignUpActivity_ViewBinding(SignUpActivity target, View source) {
    this.target = target;

    target.edit_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'edit_account'", EditText.class);
    target.edit_verifyCode = Utils.findRequiredViewAsType(source, R.id.et_verifyCode, "field 'edit_verifyCode'", EditText.class);
    target.edit_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'edit_pwd'", EditText.class);
    target.ib_account = Utils.findRequiredViewAsType(source, R.id.ib_account, "field 'ib_account'", ImageButton.class);
    target.ib_pwd = Utils.findRequiredViewAsType(source, R.id.ib_pwd, "field 'ib_pwd'", ImageButton.class);
    target.btn_signUp = Utils.findRequiredViewAsType(source, R.id.btn_signUp, "field 'btn_signUp'", Button.class);
    target.btn_sendVerifyCode = Utils.findRequiredViewAsType(source, R.id.btn_sendVerifyCode, "field 'btn_sendVerifyCode'", Button.class);
    target.iv_eye = Utils.findRequiredViewAsType(source, R.id.iv_eye, "field 'iv_eye'", CheckBox.class);
    target.line_account = Utils.findRequiredViewAsType(source, R.id.iv_line_account, "field 'line_account'", ImageView.class);
    target.line_verifyCode = Utils.findRequiredViewAsType(source, R.id.iv_line_verifycode, "field 'line_verifyCode'", ImageView.class);
    target.line_pwd = Utils.findRequiredViewAsType(source, R.id.iv_line_pwd, "field 'line_pwd'", ImageView.class);
    target.iv_account = Utils.findRequiredViewAsType(source, R.id.iv_account, "field 'iv_account'", ImageView.class);
    target.iv_verifyCode = Utils.findRequiredViewAsType(source, R.id.iv_verifycode, "field 'iv_verifyCode'", ImageView.class);
    target.iv_pwd = Utils.findRequiredViewAsType(source, R.id.iv_pwd, "field 'iv_pwd'", ImageView.class);
    target.tv_sendVoiceVerifyCode = Utils.findRequiredViewAsType(source, R.id.tv_sendVoiceVerifyCode, "field 'tv_sendVoiceVerifyCode'", TextView.class);
    target.text_agreement = Utils.findRequiredViewAsType(source, R.id.textView_agreement, "field 'text_agreement'", TextView.class);
  }

  /**
   * Drops the stored target first and then nulls every bound field, so the activity no longer
   * holds the views after unbinding.
   */
  @Override
  public void unbind() {
    SignUpActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_account = null;
    target.edit_verifyCode = null;
    target.edit_pwd = null;
    target.ib_account = null;
    target.ib_pwd = null;
    target.btn_signUp = null;
    target.btn_sendVerifyCode = null;
    target.iv_eye = null;
    target.line_account = null;
    target.line_verifyCode = null;
    target.line_pwd = null;
    target.iv_account = null;
    target.iv_verifyCode = null;
    target.iv_pwd = null;
    target.tv_sendVoiceVerifyCode = null;
    target.text_agreement = null;
  }
}
