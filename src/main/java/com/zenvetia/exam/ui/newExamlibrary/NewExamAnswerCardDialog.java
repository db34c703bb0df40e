/*
 * Shows the answer card as a full-width dialog anchored to the bottom, whose list is a five-column
 * grid built from the given entities. Tapping a card passes its question id to the dialog listener
 * and closes the dialog. The submit button calls onSubmitClicked and then closes it, and the close
 * image only closes it. Every close goes through dismissWithStat, which records a page event for
 * the two recognised exam types before cancelling.
 */
package com.zenvetia.exam.ui.newExamlibrary;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zenvetia.exam.R;
import com.zenvetia.exam.entity.NewExamAnswerCardEntity;
import com.zenvetia.exam.util.StatServiceManager;

import java.util.List;

public class NewExamAnswerCardDialog extends Dialog implements NewExamAnswerClickTopicListener, View.OnClickListener
{
    private Context context;
    /**
     * Assigned by ButterKnife.bind in initViews, so these three fields are null until onCreate has
     * run.
     */
    RecyclerView itemNewExamAnswerCardList;
    Button itemNewExamSubmitBtn;
    ImageView itemNewExamCancel;

    private NewExamAnswerCardAdapter answerCardAdapter;

    private NewExamAnswerCardDialogListener dialogListener;

    private List<NewExamAnswerCardEntity> entities;
    private String examType = "";

    public NewExamAnswerCardDialog(Context context, int themeResId, List<NewExamAnswerCardEntity> entities,
                                   NewExamAnswerCardDialogListener dialogListener, String examType)
    {
        super(context, themeResId);
        this.context = context;
        this.dialogListener = dialogListener;
        this.entities = entities;
        this.examType = examType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_exam_answer_card_dialog);
        Window window = getWindow();
        if (window != null)
        {
            // Stretches the window to full screen width, wraps its height to the content and pins
            // it to the bottom edge.
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        // initViews must run before setupRecyclerView, because the list field it binds is used
        // there.
        initViews();
        setupRecyclerView();
    }

    private void initViews()
    {
        // Needs the content view set in onCreate; the generated binding throws if any of the three
        // views is missing.
        ButterKnife.bind(this);
        itemNewExamSubmitBtn.setOnClickListener(this);
        itemNewExamCancel.setOnClickListener(this);
    }

    public void dismissWithStat()
    {
        // Any other examType, including the empty default, closes the dialog without recording an
        // event.
        if ("CHAPTER_EXERCISE".equals(examType))
        {
            StatServiceManager.trackEvent(context, "chapterPracticepage",
                    "cp_closeanswerSheet");
        }
        else if ("REAL_EXAM".equals(examType))
        {
            StatServiceManager.trackEvent(context, "realPaperPracticepage",
                    "rp_closeanswerSheet");
        }
        // cancel also runs any cancel listener set on the dialog before dismissing it.
        cancel();
    }

    @Override
    public void onTopicClick(int topicId)
    {
        // With no listener, a tap neither selects a question nor closes the dialog.
        if (dialogListener != null)
        {
            dialogListener.onQuestionSelected(topicId);
            dismissWithStat();
        }
    }


    public void setupRecyclerView()
    {
        answerCardAdapter = new NewExamAnswerCardAdapter(context, entities, this, false);
        itemNewExamAnswerCardList.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false));
        // Set before setAdapter, so that the adapter finds a GridLayoutManager when it is attached
        // and makes its header span all five columns.
        itemNewExamAnswerCardList.setLayoutManager(new GridLayoutManager(context, 5));
        itemNewExamAnswerCardList.setAdapter(answerCardAdapter);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.item_new_exam_submit_btn:
                // Without a listener, the submit button does nothing and the dialog stays open.
                if (dialogListener == null) break;
                dialogListener.onSubmitClicked();
                // falls through: submitting also closes the dialog
            case R.id.item_new_exam_cancel:
                dismissWithStat();
                break;
            default:
                break;
        }
    }
}
