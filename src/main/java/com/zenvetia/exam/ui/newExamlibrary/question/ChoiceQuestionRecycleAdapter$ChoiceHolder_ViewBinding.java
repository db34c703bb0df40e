/*
 * Fills the title and content views of a ChoiceQuestionRecycleAdapter row holder from its inflated
 * item view. unbind nulls both fields and forgets the holder, so a second unbind throws.
 */
package com.zenvetia.exam.ui.newExamlibrary.question;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.exam.R;
import com.zenvetia.exam.ui.newExamlibrary.examQuizzes.ExamAnswerOptionsView;
import com.zenvetia.exam.ui.newExamlibrary.examQuizzes.HtmlImgTextView;

public class ChoiceQuestionRecycleAdapter$ChoiceHolder_ViewBinding implements Unbinder {
  private ChoiceQuestionRecycleAdapter.ChoiceHolder target;

  public ChoiceQuestionRecycleAdapter$ChoiceHolder_ViewBinding(ChoiceQuestionRecycleAdapter.ChoiceHolder target,
      View source) {
    this.target = target;

    // Both lookups are required: a missing id or a view of another type throws, and the error
    // names the field.
    target.itemOptionTitle = Utils.findRequiredViewAsType(source, R.id.item_option_title, "field 'itemOptionTitle'", ExamAnswerOptionsView.class);
    target.itemOptionContent = Utils.findRequiredViewAsType(source, R.id.item_option_content, "field 'itemOptionContent'", HtmlImgTextView.class);
  }

  @Override
  public void unbind() {
    ChoiceQuestionRecycleAdapter.ChoiceHolder target = this.target;
    // target is nulled before the fields are cleared, so any later call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemOptionTitle = null;
    target.itemOptionContent = null;
  }
}
