/*
 * Fills ForgetPwdActivity's package-visible view fields from a layout root by id, and clears them
 * again on unbind. Each lookup is required and typed, so a missing id or a view of the wrong class
 * fails at binding time, with the quoted field name in the message. unbind may run only once: a
 * second call throws IllegalStateException because the target reference is already null.
 */
package com.zenvetia.exam.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.exam.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private ForgetPwdActivity target;

    public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target, View source) {
        this.target = target;

        target.btn_nextStep = Utils.findRequiredViewAsType(source, R.id.btn_nextStep, "field 'btn_nextStep'", Button.class);
        target.btn_sendVerifyCode = Utils.findRequiredViewAsType(source, R.id.btn_sendVerifyCode, "field 'btn_sendVerifyCode'", Button.class);
        target.edit_up = Utils.findRequiredViewAsType(source, R.id.edit_up, "field 'edit_up'", EditText.class);
        target.edit_down = Utils.findRequiredViewAsType(source, R.id.edit_down, "field 'edit_down'", EditText.class);
        target.line_up = Utils.findRequiredViewAsType(source, R.id.line_up, "field 'line_up'", ImageView.class);
        target.line_down = Utils.findRequiredViewAsType(source, R.id.line_down, "field 'line_down'", ImageView.class);
        target.iv_up = Utils.findRequiredViewAsType(source, R.id.iv_up, "field 'iv_up'", ImageView.class);
        target.iv_down = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'iv_down'", ImageView.class);
        target.ib_clear = Utils.findRequiredViewAsType(source, R.id.ib_clear, "field 'ib_clear'", ImageButton.class);
        target.ib_clear_down = Utils.findRequiredViewAsType(source, R.id.ib_clear_down, "field 'ib_clear_down'", ImageButton.class);
        target.text_tips = Utils.findRequiredViewAsType(source, R.id.text_tips, "field 'text_tips'", TextView.class);
        target.llVoice = Utils.findRequiredViewAsType(source, R.id.llVoice, "field 'llVoice'", LinearLayout.class);
        target.tvSendVoiceCode = Utils.findRequiredViewAsType(source, R.id.tvSendVoiceCode, "field 'tvSendVoiceCode'", TextView.class);
    }

    @Override
    public void unbind() {
        ForgetPwdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so a later call fails at the
        // null check rather than clearing again.
        this.target = null;

        target.btn_nextStep = null;
        target.btn_sendVerifyCode = null;
        target.edit_up = null;
        target.edit_down = null;
        target.line_up = null;
        target.line_down = null;
        target.iv_up = null;
        target.iv_down = null;
        target.ib_clear = null;
        target.ib_clear_down = null;
        target.text_tips = null;
        target.llVoice = null;
        target.tvSendVoiceCode = null;
    }
}
