/*
 * Declares the typed view handles and the activity variable for a major-choice screen's data
 * binding. A concrete subclass supplies the rebinding logic and calls the protected constructor
 * with views already found in the inflated layout.
 */
package com.zenvetia.exam.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.zenvetia.exam.ui.MajorChooseActivity;
import com.zenvetia.exam.view.MultipleTextViewGroup;
import com.zenvetia.exam.view.ZenvetiaEmptyView;

public abstract class ActivityMajorChooseBinding extends ViewDataBinding {
  public final Button confirmButton;

  public final MultipleTextViewGroup majorGroup;

  public final ZenvetiaEmptyView emptyView;

  /**
   * Read by the subclass when it rebinds; the subclass's setActivity assigns it and schedules that
   * rebind.
   */
  protected MajorChooseActivity activity;

  protected ActivityMajorChooseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirmButton, MultipleTextViewGroup majorGroup, View marginView,
      ZenvetiaEmptyView emptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.majorGroup = majorGroup;
    this.emptyView = emptyView;
  }

  public abstract void setActivity(MajorChooseActivity activity);
}
