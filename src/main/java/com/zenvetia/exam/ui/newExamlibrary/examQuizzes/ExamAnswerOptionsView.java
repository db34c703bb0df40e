/*
 * A checkable answer row for exam questions that inflates its own layout into itself, holding an
 * answer text and a check icon. The checked state lives in a field and is mirrored onto the text's
 * selected state. setOption picks the icon from that state, so setChecked must come before
 * setOption for the after-answer mode to show the right icon.
 */
package com.zenvetia.exam.ui.newExamlibrary.examQuizzes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvetia.exam.R;

public class ExamAnswerOptionsView extends RelativeLayout implements Checkable {
    private TextView answerText;
    private boolean checked = false;
    private ImageView checkIcon;

    public ExamAnswerOptionsView(Context context) {
        super(context);
        initView(context);
    }

    public ExamAnswerOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ExamAnswerOptionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.new_exam_library_item_exam_answer_button, this);
        answerText = findViewById(R.id.answer_desc);
        checkIcon = findViewById(R.id.answer_check_icon);
    }

    //instanceType：1 答题中； 0 答题后
    public void setOption(String answerStr, int instanceType) {
        // A null answer returns early and leaves the text and icon from any earlier call in place.
        if (answerStr == null) {
            return;
        }
        answerText.setText(answerStr);
        if (instanceType == 0 || instanceType == 1) {
            checkIcon.setVisibility(VISIBLE);
        } else {
            checkIcon.setVisibility(GONE);
        }


        // Mode 1 always shows the selection background. Mode 0 shows the correct-answer background
        // only on a checked row and hides the icon on any other row. Any other value was already
        // hidden above.
        switch (instanceType) {
            case 1:
                checkIcon.setBackgroundResource(R.drawable.exam_library_answer_select_bg);
                break;
            case 0:
                if (isChecked()) {
                    checkIcon.setBackgroundResource(R.drawable.exam_library_answer_correct_bg);
                } else {
                    checkIcon.setVisibility(GONE);
                }
        }


    }

    @Override
    public boolean isChecked() {

        return this.checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // The selected state on the text lets state-dependent drawables or colours on the text
        // follow the check.
        answerText.setSelected(checked);
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The child text gets the same enabled state, since disabling the parent alone leaves its
        // children enabled.
        answerText.setEnabled(enabled);
    }
}
