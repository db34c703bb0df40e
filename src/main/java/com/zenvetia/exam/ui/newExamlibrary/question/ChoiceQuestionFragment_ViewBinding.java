/*
 * Connects ChoiceQuestionFragment's five view fields to views under a source view by id, using
 * ButterKnife's Utils, and clears them again on unbind. Each lookup is required and typed. A
 * missing id, or a view of another class, fails in the constructor with a message naming the
 * field.
 */
package com.zenvetia.exam.ui.newExamlibrary.question;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.exam.R;
import com.zenvetia.exam.ui.newExamlibrary.homework.ExamAnalysisView;
import com.zenvetia.exam.ui.newExamlibrary.homework.ExamQuestionView;

public class ChoiceQuestionFragment_ViewBinding implements Unbinder{

  private ChoiceQuestionFragment target;

  /**
   * The target is kept only so unbind can clear its fields later.
   */
  public ChoiceQuestionFragment_ViewBinding(ChoiceQuestionFragment target, View source) {
    this.target = target;

    target.choiceQuestionTitle = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'choiceQuestionTitle'", QuestionTitleView.class);
    target.choiceQuestionBody = Utils.findRequiredViewAsType(source, R.id.view_body, "field 'choiceQuestionBody'", ExamQuestionView.class);
    target.choiceQuestionOptions = Utils.findRequiredViewAsType(source, R.id.question_options_list, "field 'choiceQuestionOptions'", RecyclerView.class);
    target.choiceQuestionScrollview = Utils.findRequiredViewAsType(source, R.id.answer_sheet_scrollview, "field 'choiceQuestionScrollview'", NestedScrollView.class);
    target.questionAnalysis = Utils.findRequiredViewAsType(source, R.id.answer_sheet_view, "field 'questionAnalysis'", ExamAnalysisView.class);
  }

  @Override
  public void unbind() {
    ChoiceQuestionFragment target = this.target;
    // Unbinding is one-shot; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // fragment.
    this.target = null;

    target.choiceQuestionTitle = null;
    target.choiceQuestionBody = null;
    target.choiceQuestionOptions = null;
    target.choiceQuestionScrollview = null;
    target.questionAnalysis = null;
  }
}
