/*
 * Declares the typed handles and the view-model variable for an exam analysis layout, namely
 * title, content and note text views plus two question views. Static inflate helpers build the
 * binding from its layout under a parent chosen by the caller. A concrete subclass implements
 * setViewModel and rebinding.
 */
package com.zenvetia.exam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvetia.exam.R;
import com.zenvetia.exam.ui.newExamlibrary.NewExamQuestionView;
import com.zenvetia.exam.ui.newExamlibrary.homework.ExamQuestionView;
import com.zenvetia.exam.ui.newExamlibrary.question.ExamAnalysisViewModel;

public abstract class LayoutExamAnalysisBinding extends ViewDataBinding {
  public final TextView analysisContent;

  public final TextView analysisNote;

  public final TextView analysisTitle;

  public final ExamQuestionView questionView;

  public final NewExamQuestionView newQuestionView;

  /**
   * Held for the concrete subclass, since this base class only declares setViewModel.
   */
  protected ExamAnalysisViewModel viewModel;

  /**
   * Receives views already resolved from the inflated layout and stores the handles that callers
   * use.
   */
  protected LayoutExamAnalysisBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llAnalysisRoot, TextView macroScoreLabel, ExamQuestionView questionView,
      TextView analysisTitle, TextView userAnswerLabel, TextView analysisContent,
      TextView correctScoreLabel, TextView analysisNote,
      NewExamQuestionView newQuestionView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.questionView = questionView;
    this.analysisTitle = analysisTitle;
    this.analysisContent = analysisContent;
    this.analysisNote = analysisNote;
    this.newQuestionView = newQuestionView;
  }

  public abstract void setViewModel(ExamAnalysisViewModel viewModel);

  public static LayoutExamAnalysisBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil. When attachToRoot is true the
    // inflated view is added to root; when false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutExamAnalysisBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Hands the layout id, parent, attach flag and component to the base inflate routine, which
    // returns the typed binding.
    return ViewDataBinding.<LayoutExamAnalysisBinding>inflateInternal(inflater, R.layout.layout_exam_analysis, root, attachToRoot, component);
  }
}
