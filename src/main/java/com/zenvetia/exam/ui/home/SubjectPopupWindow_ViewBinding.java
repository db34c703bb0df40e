/*
 * Binds the popup's two view fields from a source view and routes spacer clicks through a
 * debouncing listener to onViewClicked. unbind clears the fields and the listener, and may be
 * called only once.
 */
package com.zenvetia.exam.ui.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.exam.R;

public class SubjectPopupWindow_ViewBinding implements Unbinder {
  private SubjectPopupWindow target;

  /**
   * Kept so unbind can remove the click listener after the target's own field is cleared.
   */
  private View spaceView;

  public SubjectPopupWindow_ViewBinding(final SubjectPopupWindow target, View source) {
    this.target = target;

    target.rySubjectList = Utils.findRequiredViewAsType(source, R.id.ry_subject_list, "field 'rySubjectList'", RecyclerView.class);
    // findRequiredView fails if view_space is missing from the source layout; the description
    // string names the field and method for that failure.
    View view = Utils.findRequiredView(source, R.id.view_space, "field 'viewSpace' and method 'onViewClicked'");
    target.viewSpace = view;
    spaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is nulled before the fields are cleared, so a second unbind finds null and
    // throws.
    SubjectPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rySubjectList = null;
    target.viewSpace = null;

    spaceView.setOnClickListener(null);
    spaceView = null;
  }
}
