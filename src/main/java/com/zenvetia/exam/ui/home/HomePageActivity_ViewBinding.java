/*
 * Binds the home screen's recycler view, toolbar, subject label and other widgets to the
 * activity's fields. Clicks on the advise label, the mine icon and the change-subject row all go
 * to one onViewClicked method. Each clickable view is also kept here so unbind can detach its
 * listener; unbind clears the target first, so a second call throws.
 */
package com.zenvetia.exam.ui.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.exam.R;

public class HomePageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind.
   */
  private HomePageActivity target;

  private View adviseView;

  private View mineView;

  private View changeSubjectView;

  public HomePageActivity_ViewBinding(final HomePageActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, if its id is missing from the source
    // hierarchy.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ry_free_course, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_advise, "field 'tvAdvise' and method 'onViewClicked'");
    target.tvAdvise = Utils.castView(view, R.id.tv_advise, "field 'tvAdvise'", TextView.class);
    adviseView = view;
    // Clicks pass through the debouncing listener, which ignores rapid repeats, before reaching
    // onViewClicked; the activity must tell the three sources apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNameSubject = Utils.findRequiredViewAsType(source, R.id.tv_name_subject, "field 'tvNameSubject'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_mine, "field 'ivMine' and method 'onViewClicked'");
    target.ivMine = Utils.castView(view, R.id.iv_mine, "field 'ivMine'", ImageView.class);
    mineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change_subject, "field 'rlChangeSubject' and method 'onViewClicked'");
    target.rlChangeSubject = Utils.castView(view, R.id.rl_change_subject, "field 'rlChangeSubject'", RelativeLayout.class);
    changeSubjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlHomeToolBar = Utils.findRequiredViewAsType(source, R.id.rl_home_tool_bar, "field 'rlHomeToolBar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomePageActivity target = this.target;
    // Read into a local so the fields can be cleared after the guard has marked this binding as
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvAdvise = null;
    target.tvNameSubject = null;
    target.ivMine = null;
    target.rlChangeSubject = null;
    target.rlHomeToolBar = null;

    // The three stored views are non-null here because the constructor either assigned all of them
    // or threw.
    adviseView.setOnClickListener(null);
    adviseView = null;
    mineView.setOnClickListener(null);
    mineView = null;
    changeSubjectView.setOnClickListener(null);
    changeSubjectView = null;
  }
}
