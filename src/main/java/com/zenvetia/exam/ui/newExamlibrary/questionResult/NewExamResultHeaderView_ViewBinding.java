/*
 * Connects NewExamResultHeaderView's two TextView fields to views found by id in the given source
 * view, and unbind releases them again. The constructor must run before the view reads those
 * fields.
 */
package com.zenvetia.exam.ui.newExamlibrary.questionResult;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.exam.R;

public class NewExamResultHeaderView_ViewBinding implements Unbinder {
  private NewExamResultHeaderView target;

  /**
   * Both lookups are required, so a layout missing either id fails here rather than leaving a null
   * field.
   */
  public NewExamResultHeaderView_ViewBinding(NewExamResultHeaderView target, View source) {
    this.target = target;

    target.newExamResultTotalScore = Utils.findRequiredViewAsType(source, R.id.new_exam_result_total_score, "field 'newExamResultTotalScore'", TextView.class);
    target.tvAccurcy = Utils.findRequiredViewAsType(source, R.id.tv_accurcy, "field 'tvAccurcy'", TextView.class);
  }

  @Override
  public void unbind() {
    NewExamResultHeaderView target = this.target;
    // A second unbind throws, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newExamResultTotalScore = null;
    target.tvAccurcy = null;
  }
}
