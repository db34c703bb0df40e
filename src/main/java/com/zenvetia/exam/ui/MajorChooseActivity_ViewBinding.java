/*
 * Wires the major-choosing activity's views to its fields and sends clicks on five of them to the
 * activity's single onViewClicked method. The constructor looks up each view in the source
 * hierarchy by resource id and casts it to the field's widget type. For each clickable view it
 * also keeps the raw View in a field here, so unbind can later detach the listener. unbind may run
 * only once: it clears the target reference first, nulls every bound field, then removes and drops
 * each stored click listener.
 */
package com.zenvetia.exam.ui;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.exam.R;
import com.zenvetia.exam.view.ZenvetiaEmptyView;

public class MajorChooseActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the binding as cleared, which makes a
   * second unbind call throw.
   */
  private MajorChooseActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the four View fields below follow
   * the same pattern.
   */
  private View collegeCourseView;

  private View juniorCourseView;

  private View guideView;

  private View finishView;

  private View adviceView;

  public MajorChooseActivity_ViewBinding(final MajorChooseActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, if the id is absent from source, so
    // every id here must exist in the layout the activity inflates.
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.tvMajorSelected = Utils.findRequiredViewAsType(source, R.id.tv_major_selected, "field 'tvMajorSelected'", TextView.class);
    // findRequiredView followed by castView is used where the raw View is also needed to attach a
    // listener; the description string appears in the error if the lookup or the cast fails.
    view = Utils.findRequiredView(source, R.id.tv_college_course, "field 'tvCollegeCourse' and method 'onViewClicked'");
    target.tvCollegeCourse = Utils.castView(view, R.id.tv_college_course, "field 'tvCollegeCourse'", TextView.class);
    collegeCourseView = view;
    // The debouncing listener ignores clicks that arrive in quick succession before calling
    // doClick; all five clickable views reach the same onViewClicked, so the activity must tell
    // them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_junior_course, "field 'tvJuniorCourse' and method 'onViewClicked'");
    target.tvJuniorCourse = Utils.castView(view, R.id.tv_junior_course, "field 'tvJuniorCourse'", TextView.class);
    juniorCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_major_containers, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_guide, "field 'ivGuide' and method 'onViewClicked'");
    target.ivGuide = Utils.castView(view, R.id.iv_guide, "field 'ivGuide'", ImageView.class);
    guideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onViewClicked'");
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llChoose = Utils.findRequiredViewAsType(source, R.id.ll_choose, "field 'llChoose'", LinearLayout.class);
    target.llAdvice = Utils.findRequiredViewAsType(source, R.id.ll_advice, "field 'llAdvice'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_advice, "field 'btnAdvice' and method 'onViewClicked'");
    target.btnAdvice = Utils.castView(view, R.id.btn_advice, "field 'btnAdvice'", Button.class);
    adviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvChosen = Utils.findRequiredViewAsType(source, R.id.ry_major_chosen, "field 'rvChosen'", RecyclerView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.viewNoData = Utils.findRequiredViewAsType(source, R.id.view_no_data, "field 'viewNoData'", ZenvetiaEmptyView.class);
  }

  @Override
  public void unbind() {
    MajorChooseActivity target = this.target;
    // The target is read into a local first, so the fields can still be cleared after this.target
    // is nulled to mark the binding as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlContent = null;
    target.tvMajorSelected = null;
    target.tvCollegeCourse = null;
    target.tvJuniorCourse = null;
    target.mViewPager = null;
    target.ivGuide = null;
    target.btnFinish = null;
    target.llChoose = null;
    target.llAdvice = null;
    target.btnAdvice = null;
    target.rvChosen = null;
    target.tvTips = null;
    target.viewNoData = null;

    // Removing the listeners stops these views from holding anonymous listeners that reference the
    // activity; the five stored views are non-null here because the constructor either assigned
    // all of them or threw.
    collegeCourseView.setOnClickListener(null);
    collegeCourseView = null;
    juniorCourseView.setOnClickListener(null);
    juniorCourseView = null;
    guideView.setOnClickListener(null);
    guideView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    adviceView.setOnClickListener(null);
    adviceView = null;
  }
}
