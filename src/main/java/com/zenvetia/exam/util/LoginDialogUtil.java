/*
 * Builds a yes/no prompt and reports only the go-to-login choice to the caller.
 */
package com.zenvetia.exam.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The dialog that asks a logged-out user to log in before a guarded entry opens.
 */
public class LoginDialogUtil {

    /**
     * Called when the user agrees to log in; the caller opens the sign-in screen.
     */
    public interface LoginSucessListener {
        void onLoginSuccess();
    }

    public static void showLoginDialog(Context context, final LoginSucessListener listener) {
        // The dialog is built and shown at once, so the context must be able to host a window,
        // such as an activity.
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("登录后才能使用此功能，是否去登录？")
                .setPositiveButton("去登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A null listener is allowed; the button then only closes the dialog.
                        if (listener != null) {
                            listener.onLoginSuccess();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
