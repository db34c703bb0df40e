/*
 * Shows a confirm-or-cancel dialog before the user leaves a practice that has not been submitted.
 * onCreate sets the layout first and then binds the views, because the views must exist before
 * they are bound. Either button closes the dialog through cancel(), and only the confirm button
 * calls the listener's onExitConfirmed. When scene is 1, each button also logs a tracking event.
 */
package com.zenvetia.exam.ui.newExamlibrary;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvetia.exam.R;
import com.zenvetia.exam.util.StatServiceManager;

public class NewVideoQuizzesBackDialog extends Dialog implements View.OnClickListener {


    private Context context;
    private NewVideoQuizzesBackListener listener;

    TextView itemQuizzesSubmitTitle;
    TextView itemQuizzesSubmitContent;
    TextView itemQuizzesSubmitContentLine;
    TextView itemQuizzesSubmitCancel;
    TextView itemQuizzesSubmitBtn;
    /**
     * Only the value 1 turns on the tracking events in onClick.
     */
    private int scene;

    public NewVideoQuizzesBackDialog(Context context, int themeResId,NewVideoQuizzesBackListener listener, int scene) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
        this.scene = scene;
    }

    private void initView() {
        ButterKnife.bind(this);
        itemQuizzesSubmitCancel.setOnClickListener(this);
        itemQuizzesSubmitBtn.setOnClickListener(this);
        // Replaces the layout's body text with a fixed warning that leaving before submitting
        // discards the answer record.
        itemQuizzesSubmitContent.setText("还未提交，退出后将不保存做题记录，确认退出？");
    }

    private void dismissDialog() {
        cancel();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_quizzes_submit_btn:
                if(1 == scene){
                    StatServiceManager.trackEvent(context, "chapterPracticepage", "click_backButtonYes");
                }
                if (listener != null) {
                    listener.onExitConfirmed();
                }
                break;
            case R.id.item_quizzes_submit_cancel:
                if(1 == scene){
                    StatServiceManager.trackEvent(context, "chapterPracticepage", "click_backButtonNo");
                }
                break;
            default:
                // Clicks from any other view return here, so the dialog stays open.
                return;
        }
        dismissDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_new_exam_live_back_dialog);
        initView();
    }
}
