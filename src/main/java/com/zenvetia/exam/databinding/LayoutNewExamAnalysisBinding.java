/*
 * Base type for the binding of the exam analysis layout: it holds the two NewExamQuestionView
 * children and the ExamAnalysisViewModel. Its inflate methods build
 * R.layout.layout_new_exam_analysis through the data-binding library, which returns the concrete
 * binding. Subclasses implement setViewModel so that it stores the model and schedules a rebind.
 */
package com.zenvetia.exam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvetia.exam.R;
import com.zenvetia.exam.ui.newExamlibrary.NewExamQuestionView;
import com.zenvetia.exam.ui.newExamlibrary.question.ExamAnalysisViewModel;

/**
 * Base for the analysis panel of NewExamAnalysisView, bound to an ExamAnalysisViewModel. The
 * answer view shows the reference and the student's answer, the question view the analysis.
 */
public abstract class LayoutNewExamAnalysisBinding extends ViewDataBinding {
  public final NewExamQuestionView analysisAnswerView;

  public final NewExamQuestionView analysisQuestionView;

  /**
   * Set only through setViewModel and may be null. With a null model the Impl hides the panel and
   * clears every text.
   */
  protected ExamAnalysisViewModel viewModel;

  protected LayoutNewExamAnalysisBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NewExamQuestionView analysisAnswerView,
      NewExamQuestionView analysisQuestionView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.analysisAnswerView = analysisAnswerView;
    this.analysisQuestionView = analysisQuestionView;
  }

  public abstract void setViewModel(ExamAnalysisViewModel viewModel);

  public static LayoutNewExamAnalysisBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Uses the app-wide default binding component, so callers normally need only this
    // three-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutNewExamAnalysisBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<LayoutNewExamAnalysisBinding>inflateInternal(inflater, R.layout.layout_new_exam_analysis, root, attachToRoot, component);
  }
}
