/*
 * Binds the two sign-in buttons of ZenvetiaSignInActivity from the given view and clears them
 * again on unbind.
 */
package com.zenvetia.exam.login;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.exam.R;

public class ZenvetiaSignInActivity_ViewBinding implements Unbinder {
    private ZenvetiaSignInActivity target;

    public ZenvetiaSignInActivity_ViewBinding(ZenvetiaSignInActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if either id is missing or is not a Button, so the layout
        // must contain both.
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
        target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
    }

    @Override
    public void unbind() {
        ZenvetiaSignInActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnLogin = null;
        target.btnRegister = null;
    }
}
