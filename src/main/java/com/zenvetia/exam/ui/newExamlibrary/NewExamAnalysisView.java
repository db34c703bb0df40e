/*
 * Shows a question's analysis by inflating a data-binding layout, attaching an
 * ExamAnalysisViewModel to it and putting its question and answer views into analysis mode. Each
 * constructor leads to the three-argument one, which builds the view at once. setQuestion only
 * hands the entity to the view model; the layout's bindings update the shown content.
 */
package com.zenvetia.exam.ui.newExamlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.zenvetia.exam.databinding.LayoutNewExamAnalysisBinding;
import com.zenvetia.exam.entity.ExamQuestionEntity;
import com.zenvetia.exam.ui.newExamlibrary.question.ExamAnalysisViewModel;

public class NewExamAnalysisView extends FrameLayout implements IAnswerAnalysisView {

    private Context context;
    private LayoutNewExamAnalysisBinding binding;
    private ExamAnalysisViewModel viewModel;

    public NewExamAnalysisView(Context context) {
        this(context, null);
    }

    public NewExamAnalysisView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewExamAnalysisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated with attachToRoot false and then added by addView, so the layout's root becomes
        // this FrameLayout's only child.
        binding = LayoutNewExamAnalysisBinding.inflate(LayoutInflater.from(context), this, false);
        viewModel = new ExamAnalysisViewModel(context);
        binding.setViewModel(viewModel);
        binding.analysisQuestionView.setAnalysisMode(true);
        binding.analysisAnswerView.setAnalysisMode(true);
        addView(binding.getRoot());
    }

    @Override
    public void setQuestion(ExamQuestionEntity question) {
        viewModel.bindEntity(question);
    }
}
