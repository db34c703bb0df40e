/*
 * Binds and releases the fragment's view fields for ButterKnife. The constructor assigns each
 * field from the view with its layout id, type-checked by findRequiredViewAsType. That call fails
 * when a view is absent or of another type, and the quoted field name appears in the failure
 * message. unbind clears the same fields so the fragment lets go of its views, and the binding
 * keeps its target only between the two calls.
 */
package com.zenvetia.exam.ui.newExamlibrary.question;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.exam.R;
import com.zenvetia.exam.ui.newExamlibrary.NewExamAnalysisView;
import com.zenvetia.exam.ui.newExamlibrary.NewExamQuestionView;

/**
 * 主观题
 */
public class NewDiscussQuestionFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the binding as already released.
     */
    private NewDiscussQuestionFragment target;

    public NewDiscussQuestionFragment_ViewBinding(NewDiscussQuestionFragment target, View source) {
        this.target = target;

        // Every field the fragment uses must have a matching id in its layout, or binding fails
        // when the view is created.
        target.questionTitle = Utils.findRequiredViewAsType(source, R.id.question_title, "field 'questionTitle'", QuestionTitleView.class);
        target.questionBody = Utils.findRequiredViewAsType(source, R.id.question_body, "field 'questionBody'", NewExamQuestionView.class);
        target.questionOptions = Utils.findRequiredViewAsType(source, R.id.question_options, "field 'questionOptions'", RecyclerView.class);
        target.questionScrollview = Utils.findRequiredViewAsType(source, R.id.question_scrollview, "field 'questionScrollview'", NestedScrollView.class);
        target.discussQuestionInput = Utils.findRequiredViewAsType(source, R.id.discuss_question_input, "field 'discussQuestionInput'", EditText.class);
        target.discussQuestionInputRelt = Utils.findRequiredViewAsType(source, R.id.discuss_question_input_relt, "field 'discussQuestionInputRelt'", RelativeLayout.class);
        target.discussQuestionCount = Utils.findRequiredViewAsType(source, R.id.discuss_question_count, "field 'discussQuestionCount'", TextView.class);
        target.questionAnalysis = Utils.findRequiredViewAsType(source, R.id.question_analysis, "field 'questionAnalysis'", NewExamAnalysisView.class);
        target.discussQuestionAnalyContent = Utils.findRequiredViewAsType(source, R.id.discuss_question_analy_content, "field 'discussQuestionAnalyContent'", TextView.class);
        target.discussQuestionAnalyLlyt = Utils.findRequiredViewAsType(source, R.id.discuss_question_analy_llyt, "field 'discussQuestionAnalyLlyt'", LinearLayout.class);
        target.tvNonsupportAnswerTips = Utils.findRequiredViewAsType(source,R.id.tv_nonsupport_answer_tips,"field 'tvNonsupportAnswerTips'",TextView.class);

    }

    @Override
    public void unbind() {
        // Reads the target into a local and clears the field before nulling the views, so a second
        // unbind throws instead of running again.
        NewDiscussQuestionFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.questionTitle = null;
        target.questionBody = null;
        target.questionOptions = null;
        target.questionScrollview = null;
        target.discussQuestionInput = null;
        target.discussQuestionInputRelt = null;
        target.discussQuestionCount = null;
        target.questionAnalysis = null;
        target.discussQuestionAnalyContent = null;
        target.discussQuestionAnalyLlyt = null;
        target.tvNonsupportAnswerTips = null;
    }
}
