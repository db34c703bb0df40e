/*
 * A dialog whose whole content is the dialog_ai_robot layout.
 */
package com.zenvetia.exam.ui.newExamlibrary;

import android.app.Dialog;
import android.content.Context;

import com.zenvetia.exam.R;

/**
 * The AI assistant dialog the exercise screen can show over its questions.
 */
public class AiRobotDialog extends Dialog {

    /**
     * The caller picks the theme, and the layout is set here, so the dialog is ready to show as
     * soon as it is built.
     */
    public AiRobotDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_ai_robot);
    }
}
