/*
 * Shows or hides the soft keyboard for a view through the system InputMethodManager. It returns
 * the manager's result, or false when the view or the manager is missing.
 */
package com.zenvetia.exam.ui.newExamlibrary;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ImmFocus {
    public void onFocusView(View v) {
    }
    
    public static boolean setSoftInputVisible(
            boolean visible, View focusView) {
        
        if (focusView == null) return false;
        else {
            InputMethodManager imm = null;
            try {
                // A failure while fetching the service is printed and falls through to the null
                // check, which then returns false.
                imm = (InputMethodManager) focusView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (imm == null) return false;
            else {
                // Focus is requested before showSoftInput, which acts on the focused view. When
                // visible is false, hiding uses HIDE_NOT_ALWAYS, which leaves the keyboard up if
                // the user opened it explicitly.
                if (visible) {
                    focusView.requestFocus();
                    return imm.showSoftInput(focusView, 0);
                } else return imm.hideSoftInputFromWindow(focusView.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
    
}
