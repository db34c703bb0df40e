/*
 * Binds the popup's two major rows, their labels, the tick icons and the logout label to
 * MinePopupView's fields. Clicks on both rows and on the logout label go to its onViewClicked. The
 * three clickable views are kept here so unbind can remove their listeners after clearing every
 * bound field. A second unbind throws because the target reference is cleared first.
 */
package com.zenvetia.exam.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.exam.R;

public class MinePopupView_ViewBinding implements Unbinder {
  private MinePopupView target;

  private View subjectCurrentView;

  private View subjectAnotherView;

  private View loginOutView;

  /**
   * Any id missing from source makes its lookup throw with the quoted field name, so the popup
   * layout must contain all seven ids.
   */
  public MinePopupView_ViewBinding(MinePopupView target, View source) {
    this.target = target;

    View view;
    target.tvSubjectFirst = Utils.findRequiredViewAsType(source, R.id.tv_subject_first, "field 'tvSubjectFirst'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_subject_current, "field 'llSubjectCurrent' and method 'onViewClicked'");
    target.llSubjectCurrent = Utils.castView(view, R.id.ll_subject_current, "field 'llSubjectCurrent'", LinearLayout.class);
    subjectCurrentView = view;
    // The listener captures the constructor's target, so clicks keep reaching the popup after
    // this.target is cleared, until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSubjectAnother = Utils.findRequiredViewAsType(source, R.id.tv_subject_another, "field 'tvSubjectAnother'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_subject_another, "field 'llSubjectAnother' and method 'onViewClicked'");
    target.llSubjectAnother = Utils.castView(view, R.id.ll_subject_another, "field 'llSubjectAnother'", LinearLayout.class);
    subjectAnotherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_out, "field 'tvLoginOut' and method 'onViewClicked'");
    target.tvLoginOut = Utils.castView(view, R.id.tv_login_out, "field 'tvLoginOut'", TextView.class);
    loginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivChosenFirst = Utils.findRequiredViewAsType(source, R.id.iv_chosen_first, "field 'ivChosenFirst'", ImageView.class);
    target.ivChosenSecond = Utils.findRequiredViewAsType(source, R.id.iv_chosen_second, "field 'ivChosenSecond'", ImageView.class);
  }

  @Override
  public void unbind() {
    MinePopupView target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubjectFirst = null;
    target.llSubjectCurrent = null;
    target.tvSubjectAnother = null;
    target.llSubjectAnother = null;
    target.tvLoginOut = null;
    target.ivChosenFirst = null;
    target.ivChosenSecond = null;

    // Listeners are removed after the popup's fields are nulled; the stored views are non-null
    // because the constructor assigned all three or threw.
    subjectCurrentView.setOnClickListener(null);
    subjectCurrentView = null;
    subjectAnotherView.setOnClickListener(null);
    subjectAnotherView = null;
    loginOutView.setOnClickListener(null);
    loginOutView = null;
  }
}
