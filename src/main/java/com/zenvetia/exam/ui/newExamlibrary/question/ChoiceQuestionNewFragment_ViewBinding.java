/*
 * Binds ChoiceQuestionNewFragment's own five view fields by id on the same source view that the
 * parent binding uses. The constructor calls super first, so the inherited fields are filled too.
 * unbind clears this class's fields and then hands over to the parent's unbind.
 */
package com.zenvetia.exam.ui.newExamlibrary.question;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zenvetia.exam.R;
import com.zenvetia.exam.ui.newExamlibrary.NewExamAnalysisView;
import com.zenvetia.exam.ui.newExamlibrary.NewExamQuestionView;

public class ChoiceQuestionNewFragment_ViewBinding extends ChoiceQuestionOldFragment_ViewBinding {

  private ChoiceQuestionNewFragment target2;

  public ChoiceQuestionNewFragment_ViewBinding(ChoiceQuestionNewFragment target2, View source) {
    // The parent binding runs first on the same source, then this class's same-named fields are
    // filled from their own ids.
    super(target2, source);
    this.target2 = target2;

    target2.choiceQuestionTitle = Utils.findRequiredViewAsType(source, R.id.choice_question_title, "field 'choiceQuestionTitle'", QuestionTitleView.class);
    target2.choiceQuestionBody = Utils.findRequiredViewAsType(source, R.id.choice_question_body, "field 'choiceQuestionBody'", NewExamQuestionView.class);
    target2.choiceQuestionOptions = Utils.findRequiredViewAsType(source, R.id.choice_question_options, "field 'choiceQuestionOptions'", RecyclerView.class);
    target2.choiceQuestionScrollview = Utils.findRequiredViewAsType(source, R.id.choice_question_scrollview, "field 'choiceQuestionScrollview'", NestedScrollView.class);
    target2.questionAnalysis = Utils.findRequiredViewAsType(source, R.id.question_analysis, "field 'questionAnalysis'", NewExamAnalysisView.class);
  }

  @Override
  public void unbind() {
    ChoiceQuestionNewFragment target2 = this.target2;
    // Unbinding is one-shot; a second call throws before anything is cleared.
    if (target2 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target2 = null;

    target2.choiceQuestionTitle = null;
    target2.choiceQuestionBody = null;
    target2.choiceQuestionOptions = null;
    target2.choiceQuestionScrollview = null;
    target2.questionAnalysis = null;

    // The parent's fields are released only after this class's own fields.
    super.unbind();
  }
}
