/*
 * Pushes the eight observable fields of an ExamAnalysisViewModel into the views of the analysis
 * panel. setViewModel and every field change mark the binding dirty and ask for a rebind.
 * executeBindings then reads every field, re-registers each one under a local id from 0 to 7, and
 * writes all the views in one pass. The dirty flag works as a single yes or no switch, so there is
 * never a partial update of just one field. With no view model set, every field reads as null or
 * false and the panel is hidden.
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
import com.zenvetia.exam.ui.newExamlibrary.homework.ExamQuestionView;
import com.zenvetia.exam.ui.newExamlibrary.question.ExamAnalysisViewModel;

/**
 * Binds layout_exam_analysis: the panel shows when the question has an analysis. Any change of an
 * observed field rebinds the whole panel.
 */
public class LayoutExamAnalysisBindingImpl extends LayoutExamAnalysisBinding {

  private final LinearLayout mboundView0;
  private final TextView mboundView1;
  private final TextView mboundView4;
  private final TextView mboundView6;

  public LayoutExamAnalysisBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // 9 is the number of views mapped from the layout, indexes 0 to 8, with the root at index 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, null));
  }

  private LayoutExamAnalysisBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 8 is the number of observable fields this binding registers, matching local ids 0 to 7 in
    // executeBindings.
    super(bindingComponent, root, 8
        , (LinearLayout) bindings[0]
        , (TextView) bindings[1]
        , (ExamQuestionView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        , (NewExamQuestionView) bindings[8]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView4 = (TextView) bindings[4];
    this.mboundView6 = (TextView) bindings[6];
    setRootTag(root);
    // Marks everything dirty so the first pass binds all views.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Every read and write of mDirtyFlags holds this binding's lock.
    synchronized(this) {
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
    // Only BR.viewModel is accepted; any other id returns false, so the caller learns that the
    // variable does not belong to this layout.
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
    synchronized(this) {
      mDirtyFlags = 1L;
    }
    // Returning true for any field tells the base class that a rebind is needed.
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Cleared before the fields are read, so a change arriving during the bind sets the flag
      // again and causes another pass.
      mDirtyFlags = 0;
    }
    ExamAnalysisViewModel vm = this.viewModel;
    // With a null view model, shown is false and the panel is hidden, and every string is null, so
    // the text views are cleared.
    boolean shown = observe(0, vm == null ? null : vm.showCorrectTag);
    String score = observe(1, vm == null ? null : vm.scoreText);
    String analysis = observe(2, vm == null ? null : vm.analysis);
    String myTime = observe(3, vm == null ? null : vm.myAnswerTime);
    String knowledge = observe(4, vm == null ? null : vm.knowledgePoints);
    String avgScore = observe(5, vm == null ? null : vm.avgScore);
    String source = observe(6, vm == null ? null : vm.questionSource);
    String answer = observe(7, vm == null ? null : vm.answerText);

    mboundView0.setVisibility(shown ? View.VISIBLE : View.GONE);
    // scoreText holds HTML and is shown as styled text; a null score clears the view.
    mboundView1.setText(score == null ? null : Html.fromHtml(score));
    ExamQuestionView.loadAnalysisHtml(questionView, analysis);
    mboundView4.setText(myTime);
    analysisContent.setText(knowledge);
    mboundView6.setText(avgScore);
    analysisNote.setText(source);
    NewExamQuestionView.setContent(newQuestionView, answer);
  }

  private boolean observe(int localFieldId, ObservableBoolean field) {
    // Registering under the same local id replaces the field watched before, so after setViewModel
    // the new model's fields are observed instead of the old one's.
    updateRegistration(localFieldId, field);
    // A missing field counts as false, which hides the panel.
    return field != null && field.get();
  }

  private String observe(int localFieldId, ObservableField<String> field) {
    updateRegistration(localFieldId, field);
    return field == null ? null : field.get();
  }

  // 1: rebind everything at the next pass
  private long mDirtyFlags = 0xffffffffffffffffL;
}
