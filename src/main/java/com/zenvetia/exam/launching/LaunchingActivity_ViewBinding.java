/*
 * Connects the launching screen's timer text view: it assigns the view to the activity's field and
 * routes its clicks, through a debouncing listener, to onViewClicked. tvTimerView keeps the same
 * view so unbind can remove the listener; unbind then drops both references and throws if called
 * twice.
 */
package com.zenvetia.exam.launching;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.exam.R;

public class LaunchingActivity_ViewBinding implements Unbinder {
  private LaunchingActivity target;

  private View tvTimerView;

  public LaunchingActivity_ViewBinding(LaunchingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_timer_launching_act, "field 'tvTimerAct' and method 'onViewClicked'");
    target.tvTimerAct = Utils.castView(view, R.id.tv_timer_launching_act, "field 'tvTimerAct'", TextView.class);
    tvTimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LaunchingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTimerAct = null;

    // Removing the listener stops later clicks from reaching the activity after unbinding.
    tvTimerView.setOnClickListener(null);
    tvTimerView = null;
  }
}
