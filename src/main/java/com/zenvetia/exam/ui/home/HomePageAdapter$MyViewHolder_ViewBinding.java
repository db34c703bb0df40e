/*
 * Binds the course image of a home-page holder and routes taps on it to the holder's
 * onViewClicked. The clicked view is kept in its own field so unbind can detach the listener after
 * the holder reference is cleared. Unbind works only once and throws if called again.
 */
package com.zenvetia.exam.ui.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenvetia.exam.R;

public class HomePageAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private HomePageAdapter.MyViewHolder target;

  private View ivFreeCourseView;

  public HomePageAdapter$MyViewHolder_ViewBinding(final HomePageAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_freeCourse, "field 'ivFreeCourse' and method 'onViewClicked'");
    target.ivFreeCourse = Utils.castView(view, R.id.iv_freeCourse, "field 'ivFreeCourse'", SimpleDraweeView.class);
    ivFreeCourseView = view;
    // Butter Knife's debouncing listener drops rapid repeat taps, so one touch does not trigger
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HomePageAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFreeCourse = null;

    // Removing the listener stops later taps from calling into a holder whose fields are already
    // cleared.
    ivFreeCourseView.setOnClickListener(null);
    ivFreeCourseView = null;
  }
}
