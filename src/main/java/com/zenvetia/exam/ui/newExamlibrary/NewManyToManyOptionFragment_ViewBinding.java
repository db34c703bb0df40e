/*
 * Binding for the many-to-many fragment. It fills the fragment's five view fields when
 * ButterKnife.bind runs in onCreateView and sets them to null on unbind, and the fragment keeps it
 * as the Unbinder it returns from getUnbinder.
 */
package com.zenvetia.exam.ui.newExamlibrary;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.exam.R;
import com.zenvetia.exam.ui.newExamlibrary.question.QuestionTitleView;

public class NewManyToManyOptionFragment_ViewBinding implements Unbinder {
    private NewManyToManyOptionFragment target;

    public NewManyToManyOptionFragment_ViewBinding(NewManyToManyOptionFragment target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view has another type, and the
        // field's name appears in the message.
        target.choiceQuestionTitle = Utils.findRequiredViewAsType(source, R.id.choice_question_title, "field 'choiceQuestionTitle'", QuestionTitleView.class);
        target.choiceQuestionBody = Utils.findRequiredViewAsType(source, R.id.choice_question_body, "field 'choiceQuestionBody'", NewExamQuestionView.class);
        target.choiceQuestionOptions = Utils.findRequiredViewAsType(source, R.id.choice_question_options, "field 'choiceQuestionOptions'", RecyclerView.class);
        target.choiceQuestionScrollview = Utils.findRequiredViewAsType(source, R.id.choice_question_scrollview, "field 'choiceQuestionScrollview'", NestedScrollView.class);
        target.questionAnalysis = Utils.findRequiredViewAsType(source, R.id.question_analysis, "field 'questionAnalysis'", NewExamAnalysisView.class);
    }

    @Override
    public void unbind() {
        NewManyToManyOptionFragment target = this.target;
        // Unbinding twice throws. The target is cleared before the fields so that this check
        // works.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on, the fragment's view fields stay null until a new view is bound.
        target.choiceQuestionTitle = null;
        target.choiceQuestionBody = null;
        target.choiceQuestionOptions = null;
        target.choiceQuestionScrollview = null;
        target.questionAnalysis = null;
    }
}
