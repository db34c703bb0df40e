/*
 * Connects NewHomeWorkResultActivity's view fields to views found by id in the source view. Clicks
 * on the find-result button, the analysis text and the redo text all go to the activity's
 * onViewClicked, which switches on the view id. The three clickable views are also kept in their
 * own fields so that unbind can detach their listeners after clearing the activity's fields.
 * unbind may run once; a second call throws.
 */
package com.zenvetia.exam.ui.newExamlibrary.questionResult;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.exam.R;
import com.zenvetia.exam.view.ZenvetiaEmptyView;

public class NewHomeWorkResultActivity_ViewBinding implements Unbinder {
  private NewHomeWorkResultActivity target;

  /**
   * Held only so unbind can remove the click listener; analysisView and refreshView serve the same
   * purpose for their views.
   */
  private View findResultView;

  private View analysisView;

  private View refreshView;

  public NewHomeWorkResultActivity_ViewBinding(final NewHomeWorkResultActivity target, View source) {
    this.target = target;

    View view;
    target.homeworkResult = Utils.findRequiredViewAsType(source, R.id.homework_result, "field 'homeworkResult'", RecyclerView.class);
    // findRequiredView fails when the id is absent, so every field is non-null once construction
    // finishes. castView then checks that the view has the expected widget type.
    view = Utils.findRequiredView(source, R.id.btn_find_result, "field 'btnFindResult' and method 'onViewClicked'");
    target.btnFindResult = Utils.castView(view, R.id.btn_find_result, "field 'btnFindResult'", Button.class);
    findResultView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not start two
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.zenvetia_no_data_layout, "field 'noDataLayout'", ZenvetiaEmptyView.class);
    view = Utils.findRequiredView(source, R.id.question_analysis_into, "field 'questionAnalysisInto' and method 'onViewClicked'");
    target.questionAnalysisInto = Utils.castView(view, R.id.question_analysis_into, "field 'questionAnalysisInto'", TextView.class);
    analysisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.question_refesh_into, "field 'questionRefeshInto' and method 'onViewClicked'");
    target.questionRefeshInto = Utils.castView(view, R.id.question_refesh_into, "field 'questionRefeshInto'", TextView.class);
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.questionBottomBarLayout = Utils.findRequiredViewAsType(source, R.id.question_bottom_bar_layout, "field 'questionBottomBarLayout'", LinearLayout.class);
    target.homeworkFindResultLayout = Utils.findRequiredViewAsType(source, R.id.homework_find_result_layout, "field 'homeworkFindResultLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewHomeWorkResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeworkResult = null;
    target.btnFindResult = null;
    target.noDataLayout = null;
    target.questionAnalysisInto = null;
    target.questionRefeshInto = null;
    target.questionBottomBarLayout = null;
    target.homeworkFindResultLayout = null;

    // Listeners are cleared through the saved views, because the activity's fields were set to
    // null just above.
    findResultView.setOnClickListener(null);
    findResultView = null;
    analysisView.setOnClickListener(null);
    analysisView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
