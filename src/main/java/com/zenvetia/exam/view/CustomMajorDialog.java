/*
 * Shows a full-screen dialog where the user types a custom major name and passes it to the hosting
 * MajorChooseActivity. The host is captured in onAttach, and the generated binding fills the view
 * fields during onCreateView and routes clicks to onClick. A text watcher enables the confirm
 * button only for names of two or more characters after trimming. Confirm builds a MajorEntity
 * with id 0, hands it to the host and closes the dialog.
 */
package com.zenvetia.exam.view;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.zenvetia.exam.R;
import com.zenvetia.exam.entity.MajorEntity;
import com.zenvetia.exam.ui.MajorChooseActivity;

/**
 * 自定义专业选择dialog
 */
public class CustomMajorDialog extends DialogFragment {

    Button btnCancel;
    Button btnConfirm;
    EditText edit;

    ImageView ivImage;

    /**
     * Set in onAttach. It is used both as the callback target for the chosen major and as the
     * Context for the color lookup.
     */
    private MajorChooseActivity chooseActivity;

    /**
     * If reading the text or the host callback throws, the trace is printed and the early return
     * keeps the dialog open, so only a completed hand-off reaches the dismiss.
     * dismissAllowingStateLoss is used so that closing does not throw after the host has saved its
     * state.
     */
    private void saveMajor(){
        try {
            String majorName = edit.getText().toString().trim();
            MajorEntity majorEntity = new MajorEntity();
            majorEntity.setMajorName(majorName);
            majorEntity.setMajorId(0);
            chooseActivity.chooseMatchedMajor(majorEntity);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        dismissAllowingStateLoss();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException on any other host, so the dialog can only be shown
        // from MajorChooseActivity.
        chooseActivity = (MajorChooseActivity) activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        chooseActivity = (MajorChooseActivity) context;
    }

    /**
     * Called by CustomMajorDialog_ViewBinding for its three clickable views. A tap on the image is
     * accepted but does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismissAllowingStateLoss();
                break;
            case R.id.btn_confirm:
                saveMajor();
                break;
            case R.id.iv_image:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NORMAL, R.style.TransparentFullScreenDialogFragment);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_custom_major, container, false);

        // Binding has to come before the listener below, because edit stays null until ButterKnife
        // assigns it.
        ButterKnife.bind(this, view);

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("G_C", "onTextChanged: " + s);
                // Confirm is enabled only when the trimmed text, which saveMajor saves, has two or
                // more characters.
                if (s == null || s.toString().trim().length() < 2) {
                    // For example, "  a " trims to "a", which has length 1 and lands here, while
                    // "ab" has length 2 and enables the button.
                    btnConfirm.setEnabled(false);
                    btnConfirm.setBackgroundResource(R.drawable.bg_btn_confirm_disable);
                } else {
                    btnConfirm.setEnabled(true);
                    btnConfirm.setBackgroundResource(R.drawable.bg_btn_confirm_active);
                }
                // This runs in both branches, so the text color is reset on every change whatever
                // the enabled state.
                btnConfirm.setTextColor(ContextCompat.getColor(chooseActivity, R.color.color_ffffff));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return view;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
