/*
 * Butter Knife binding for NewQuizzesSubmitAnswerDialog. The constructor finds five TextViews by
 * id inside source and stores them in the dialog's fields, and unbind clears those fields again.
 * It is meant to be used once: bind in the constructor, then call unbind a single time.
 */
package com.zenvetia.exam.ui.newExamlibrary.examQuizzes;

import android.view.View;
import android.widget.TextView;

import com.zenvetia.exam.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NewQuizzesSubmitAnswerDialog_ViewBinding implements Unbinder {
  private NewQuizzesSubmitAnswerDialog target;

  /**
   * Utils.findRequiredViewAsType throws an exception naming the field if an id is missing or is
   * not a TextView, so the layout must contain all five views.
   */
  public NewQuizzesSubmitAnswerDialog_ViewBinding(NewQuizzesSubmitAnswerDialog target,
      View source) {
    this.target = target;

    target.itemQuizzesSubmitTitle = Utils.findRequiredViewAsType(source, R.id.item_quizzes_submit_title, "field 'itemQuizzesSubmitTitle'", TextView.class);
    target.itemQuizzesSubmitContent = Utils.findRequiredViewAsType(source, R.id.item_quizzes_submit_content, "field 'itemQuizzesSubmitContent'", TextView.class);
    target.itemQuizzesSubmitContentLine = Utils.findRequiredViewAsType(source, R.id.item_quizzes_submit_content_line, "field 'itemQuizzesSubmitContentLine'", TextView.class);
    target.itemQuizzesSubmitCancel = Utils.findRequiredViewAsType(source, R.id.item_quizzes_submit_cancel, "field 'itemQuizzesSubmitCancel'", TextView.class);
    target.itemQuizzesSubmitBtn = Utils.findRequiredViewAsType(source, R.id.item_quizzes_submit_btn, "field 'itemQuizzesSubmitBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    NewQuizzesSubmitAnswerDialog target = this.target;
    // A second unbind throws IllegalStateException, because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemQuizzesSubmitTitle = null;
    target.itemQuizzesSubmitContent = null;
    target.itemQuizzesSubmitContentLine = null;
    target.itemQuizzesSubmitCancel = null;
    target.itemQuizzesSubmitBtn = null;
  }
}
