/*
 * Binds the fragment's exam list and empty-state view by id and type, and nulls them on unbind.
 * Unbind can run only once and throws if it is called again.
 */
package com.zenvetia.exam.ui.chapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.exam.R;
import com.zenvetia.exam.view.ZenvetiaEmptyView;

public class ExamRightFragment_ViewBinding implements Unbinder {
  private ExamRightFragment target;

  public ExamRightFragment_ViewBinding(ExamRightFragment target, View source) {
    this.target = target;

    target.rvExam = Utils.findRequiredViewAsType(source, R.id.rv_exam, "field 'rvExam'", RecyclerView.class);
    target.viewNoData = Utils.findRequiredViewAsType(source, R.id.view_no_data, "field 'viewNoData'", ZenvetiaEmptyView.class);
  }

  @Override
  public void unbind() {
    ExamRightFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a repeated unbind hits the check above and throws.
    this.target = null;

    target.rvExam = null;
    target.viewNoData = null;
  }
}
