/*
 * Declares the typed view handles and the view-model variable for a fill-in-the-blank exam
 * question fragment. It also offers static inflate helpers that build the binding from its layout
 * with no parent view. The concrete subclass supplies setViewModel and the rebinding logic.
 */
package com.zenvetia.exam.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvetia.exam.R;
import com.zenvetia.exam.ui.newExamlibrary.ExamFillBlankViewModel;
import com.zenvetia.exam.ui.newExamlibrary.NewExamQuestionView;
import com.zenvetia.exam.ui.newExamlibrary.homework.ExamAnalysisView;
import com.zenvetia.exam.ui.newExamlibrary.question.QuestionTitleView;

public abstract class FragmentExamFillblankBinding extends ViewDataBinding {
  public final ExamAnalysisView analysisView;

  public final NewExamQuestionView questionView;

  public final QuestionTitleView titleView;

  protected ExamFillBlankViewModel viewModel;

  protected FragmentExamFillblankBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ExamAnalysisView analysisView, NewExamQuestionView questionView,
      QuestionTitleView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.analysisView = analysisView;
    this.questionView = questionView;
    this.titleView = titleView;
  }

  public abstract void setViewModel(ExamFillBlankViewModel viewModel);

  public static FragmentExamFillblankBinding inflate(LayoutInflater inflater) {
    // Delegates to the two-argument form, passing the default binding component obtained from
    // DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentExamFillblankBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates with a null parent and attachToRoot false, so no parent layout parameters are
    // applied and the caller must add the root view to a container itself.
    return ViewDataBinding.<FragmentExamFillblankBinding>inflateInternal(inflater, R.layout.fragment_exam_fillblank, null, false, component);
  }
}
