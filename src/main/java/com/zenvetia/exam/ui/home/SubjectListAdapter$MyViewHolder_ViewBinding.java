/*
 * Looks up the subject-type label and the subject-name label in a list row and assigns them to the
 * row holder's fields; unbind clears both and throws if called twice.
 */
package com.zenvetia.exam.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.exam.R;

public class SubjectListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SubjectListAdapter.MyViewHolder target;

  public SubjectListAdapter$MyViewHolder_ViewBinding(SubjectListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Both ids are required, so a row layout missing either one makes construction throw.
    target.tvPublicSubject = Utils.findRequiredViewAsType(source, R.id.tv_public_subject, "field 'tvPublicSubject'", TextView.class);
    target.tvSubjectName = Utils.findRequiredViewAsType(source, R.id.tv_subject_name, "field 'tvSubjectName'", TextView.class);
  }

  @Override
  public void unbind() {
    SubjectListAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPublicSubject = null;
    target.tvSubjectName = null;
  }
}
