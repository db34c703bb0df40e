/*
 * Binds the four view fields of an exam-row holder by finding each id in the inflated row and
 * casting it to the field's type, and clears them again on unbind. The constructor runs first.
 * Unbind works only once, because a second call finds target null and throws.
 */
package com.zenvetia.exam.ui.chapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.exam.R;

public class ExamRightAdapter$ExamRightHolder_ViewBinding implements Unbinder {
  private ExamRightAdapter.ExamRightHolder target;

  public ExamRightAdapter$ExamRightHolder_ViewBinding(ExamRightAdapter.ExamRightHolder target, View source) {
    this.target = target;

    // viewLine is bound as a plain View with no cast, since the holder only toggles its
    // visibility.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    ExamRightAdapter.ExamRightHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled before the fields are cleared, so a repeated unbind fails at the check
    // above.
    this.target = null;

    target.viewLine = null;
    target.llItem = null;
    target.tvName = null;
    target.tvCount = null;
  }
}
