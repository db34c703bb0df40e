/*
 * Confirmation dialog for submitting an answer sheet: onCreate sets its layout and makes the
 * dialog the click handler of the submit and cancel views. A submit tap calls the listener's
 * onSubmitConfirmed and then closes the dialog, while a cancel tap just closes it.
 */
package com.zenvetia.exam.ui.newExamlibrary.examQuizzes;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenvetia.exam.R;

import butterknife.ButterKnife;

/**
 * 提交答案答题卡的弹窗
 */

public class NewQuizzesSubmitAnswerDialog extends Dialog implements View.OnClickListener{
     TextView itemQuizzesSubmitTitle;
     TextView itemQuizzesSubmitContent;
     TextView itemQuizzesSubmitCancel;
     TextView itemQuizzesSubmitContentLine;
     TextView itemQuizzesSubmitBtn;
    private NewQuizzesSubmitListener listener;

    public NewQuizzesSubmitAnswerDialog(Context context, int themeResId, NewQuizzesSubmitListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_exam_approved_study_quizz_item);
        initViews();
    }

    private void initViews() {
        ButterKnife.bind(this);
        itemQuizzesSubmitCancel.setOnClickListener(this);
        itemQuizzesSubmitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The listener runs before closing, and closing goes through cancel(), so any cancel
        // listener set on the dialog also runs after a confirmed submit.
        if (viewId == R.id.item_quizzes_submit_btn) {//提交
            if (listener != null) listener.onSubmitConfirmed();
            closeDialog();
        } else if (viewId == R.id.item_quizzes_submit_cancel) {//取消
            closeDialog();
        }
    }

    private void closeDialog() {
        cancel();
    }
}
