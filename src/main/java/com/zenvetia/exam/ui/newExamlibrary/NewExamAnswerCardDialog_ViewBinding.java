/*
 * View binding for the answer-card dialog. The constructor looks up the list, the submit button
 * and the close image in the source view by id and assigns them to the dialog's fields, failing if
 * any one is missing or of the wrong type. unbind sets those fields back to null.
 */
package com.zenvetia.exam.ui.newExamlibrary;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.exam.R;

public class NewExamAnswerCardDialog_ViewBinding implements Unbinder {
  private NewExamAnswerCardDialog target;

  public NewExamAnswerCardDialog_ViewBinding(NewExamAnswerCardDialog target, View source) {
    this.target = target;

    target.itemNewExamAnswerCardList = Utils.findRequiredViewAsType(source, R.id.item_new_exam_answer_card_list, "field 'itemNewExamAnswerCardList'", RecyclerView.class);
    target.itemNewExamSubmitBtn = Utils.findRequiredViewAsType(source, R.id.item_new_exam_submit_btn, "field 'itemNewExamSubmitBtn'", Button.class);
    target.itemNewExamCancel = Utils.findRequiredViewAsType(source, R.id.item_new_exam_cancel, "field 'itemNewExamCancel'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewExamAnswerCardDialog target = this.target;
    // A second call to unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemNewExamAnswerCardList = null;
    target.itemNewExamSubmitBtn = null;
    target.itemNewExamCancel = null;
  }
}
