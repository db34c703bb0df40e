/*
 * Binds five view fields of ChoiceQuestionOldFragment to views under a given root and later clears
 * them. The constructor looks up each view by resource id and casts it to the field's type. unbind
 * sets the same fields back to null and drops its own reference to the fragment, so each binding
 * can be unbound only once.
 */
package com.zenvetia.exam.ui.newExamlibrary.question;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.exam.R;
import com.zenvetia.exam.ui.newExamlibrary.NewExamAnalysisView;
import com.zenvetia.exam.ui.newExamlibrary.NewExamQuestionView;

public class ChoiceQuestionOldFragment_ViewBinding implements Unbinder {
  private ChoiceQuestionOldFragment target;

  public ChoiceQuestionOldFragment_ViewBinding(ChoiceQuestionOldFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view has another
    // type; the quoted field name is used in that error message.
    target.choiceQuestionTitle = Utils.findRequiredViewAsType(source, R.id.choice_question_title, "field 'choiceQuestionTitle'", QuestionTitleView.class);
    target.choiceQuestionBody = Utils.findRequiredViewAsType(source, R.id.choice_question_body, "field 'choiceQuestionBody'", NewExamQuestionView.class);
    target.choiceQuestionOptions = Utils.findRequiredViewAsType(source, R.id.choice_question_options, "field 'choiceQuestionOptions'", RecyclerView.class);
    target.choiceQuestionScrollview = Utils.findRequiredViewAsType(source, R.id.choice_question_scrollview, "field 'choiceQuestionScrollview'", NestedScrollView.class);
    target.questionAnalysis = Utils.findRequiredViewAsType(source, R.id.question_analysis, "field 'questionAnalysis'", NewExamAnalysisView.class);
  }

  @Override
  public void unbind() {
    ChoiceQuestionOldFragment target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.choiceQuestionTitle = null;
    target.choiceQuestionBody = null;
    target.choiceQuestionOptions = null;
    target.choiceQuestionScrollview = null;
    target.questionAnalysis = null;
  }
}
