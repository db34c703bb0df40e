/*
 * Binds every observable of ExamAnalysisViewModel to one view of the analysis layout. mDirtyFlags
 * is a single all-or-nothing flag: setViewModel, invalidateAll and any observable change set it to
 * 1 and request a rebind. executeBindings then clears it, reads all twelve observables, registers
 * each under its own local id and writes every view. The views come from the mapBindings array by
 * index, and the two NewExamQuestionView entries at 2 and 9 go to the base class.
 */
package com.zenvetia.exam.databinding;

import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.zenvetia.exam.BR;
import com.zenvetia.exam.ui.newExamlibrary.NewExamQuestionView;
import com.zenvetia.exam.ui.newExamlibrary.question.ExamAnalysisViewModel;

/**
 * Binds layout_new_exam_analysis: the panel shows when the question has an analysis, the rate row
 * for choice-style questions only. Any change of an observed field rebinds the whole panel.
 */
public class LayoutNewExamAnalysisBindingImpl extends LayoutNewExamAnalysisBinding {

  private final LinearLayout mboundView0;
  private final TextView mboundView1;
  private final TextView mboundView3;
  private final TextView mboundView4;
  private final TextView mboundView5;
  private final LinearLayout mboundView6;
  private final TextView mboundView7;
  private final TextView mboundView8;
  private final TextView mboundView10;
  private final TextView mboundView11;

  public LayoutNewExamAnalysisBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // 12 is both the number of views taken from the layout (indexes 0 to 11) and the number of
    // local fields observed in executeBindings (ids 0 to 11).
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, null));
  }

  private LayoutNewExamAnalysisBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 12
        , (NewExamQuestionView) bindings[2]
        , (NewExamQuestionView) bindings[9]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView4 = (TextView) bindings[4];
    this.mboundView5 = (TextView) bindings[5];
    this.mboundView6 = (LinearLayout) bindings[6];
    this.mboundView7 = (TextView) bindings[7];
    this.mboundView8 = (TextView) bindings[8];
    this.mboundView10 = (TextView) bindings[10];
    this.mboundView11 = (TextView) bindings[11];
    setRootTag(root);
    // Marks everything dirty, so the first pass after construction writes all views even before a
    // view model is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This is an assignment, not an OR: there is only one dirty bit, so any cause leads to a
      // full rebind.
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  public boolean setVariable(int variableId, Object variable) {
    if (BR.viewModel == variableId) {
      setViewModel((ExamAnalysisViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(ExamAnalysisViewModel ViewModel) {
    this.viewModel = ViewModel;
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Every field change, whatever its localFieldId, marks the whole panel dirty; returning true
    // tells the base class that a rebind is needed.
    synchronized(this) {
      mDirtyFlags = 1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // The flag is cleared before the fields are read, so a change that arrives while the views
      // are being written sets it again and is not lost.
      mDirtyFlags = 0;
    }
    ExamAnalysisViewModel vm = this.viewModel;
    // updateRegistration in observe moves the listener for each local id onto the current model's
    // field, so after a model swap the old observables no longer trigger rebinds.
    boolean shown = observe(0, vm == null ? null : vm.showCorrectTag);
    boolean selectMode = observe(1, vm == null ? null : vm.selectMode);
    String score = observe(2, vm == null ? null : vm.scoreText);
    String answer = observe(3, vm == null ? null : vm.answerText);
    String myTime = observe(4, vm == null ? null : vm.myAnswerTime);
    String avgTime = observe(5, vm == null ? null : vm.avgAnswerTime);
    String avgScore = observe(6, vm == null ? null : vm.avgScore);
    String rate = observe(7, vm == null ? null : vm.avgCorrectRate);
    String errorProne = observe(8, vm == null ? null : vm.errorProneAnswer);
    String analysis = observe(9, vm == null ? null : vm.analysis);
    String knowledge = observe(10, vm == null ? null : vm.knowledgePoints);
    String source = observe(11, vm == null ? null : vm.questionSource);

    mboundView0.setVisibility(shown ? View.VISIBLE : View.GONE);
    // The score is parsed as HTML. The null check keeps Html.fromHtml from receiving null and
    // clears the text instead.
    mboundView1.setText(score == null ? null : Html.fromHtml(score));
    NewExamQuestionView.setContent(analysisAnswerView, answer);
    mboundView3.setText(myTime);
    mboundView4.setText(avgTime);
    mboundView5.setText(avgScore);
    // Only visibility follows selectMode; the rate and error-prone texts below are still written
    // while this row is hidden.
    mboundView6.setVisibility(selectMode ? View.VISIBLE : View.GONE);
    mboundView7.setText(rate);
    mboundView8.setText(errorProne);
    NewExamQuestionView.setContent(analysisQuestionView, analysis);
    mboundView10.setText(knowledge);
    mboundView11.setText(source);
  }

  private boolean observe(int localFieldId, ObservableBoolean field) {
    updateRegistration(localFieldId, field);
    // A missing field counts as false, so with no model the panel and the select row both stay
    // hidden.
    return field != null && field.get();
  }

  private String observe(int localFieldId, ObservableField<String> field) {
    updateRegistration(localFieldId, field);
    return field == null ? null : field.get();
  }

  // 1: rebind everything at the next pass
  private long mDirtyFlags = 0xffffffffffffffffL;
}
