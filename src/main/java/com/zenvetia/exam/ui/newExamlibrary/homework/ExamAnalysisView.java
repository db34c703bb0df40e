/*
 * A FrameLayout that shows the analysis of one exam question. It inflates the data-binding layout,
 * gives it a new ExamAnalysisViewModel and switches both question views into analysis mode. It
 * then adds the inflated root as its child. Setting a question only hands the entity to the view
 * model.
 */
package com.zenvetia.exam.ui.newExamlibrary.homework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.zenvetia.exam.databinding.LayoutExamAnalysisBinding;
import com.zenvetia.exam.entity.ExamQuestionEntity;
import com.zenvetia.exam.ui.newExamlibrary.IAnswerAnalysisView;
import com.zenvetia.exam.ui.newExamlibrary.question.ExamAnalysisViewModel;

public class ExamAnalysisView extends FrameLayout implements IAnswerAnalysisView {

    private Context context;

    private ExamAnalysisViewModel viewModel;

    private LayoutExamAnalysisBinding binding;

    public ExamAnalysisView(Context context) {
        this(context, null);
    }

    public ExamAnalysisView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExamAnalysisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflated without attaching, so the root has to be added explicitly at the end of
        // initViews.
        binding = LayoutExamAnalysisBinding.inflate(LayoutInflater.from(context), this, false);

        viewModel = new ExamAnalysisViewModel(context);
        binding.setViewModel(viewModel);

        binding.newQuestionView.setAnalysisMode(true);
        binding.questionView.setAnalysisMode(true);

        addView(binding.getRoot());
    }

    /**
     * Static form of setQuestion that takes the view as its first argument.
     */
    public static void bindQuestion(ExamAnalysisView view, ExamQuestionEntity entity) {
       view.setQuestion(entity);
    }

    @Override
    public void setQuestion(ExamQuestionEntity entity) {
        // Display updates go through the view model created in initViews, which every constructor
        // runs before any question can be set.
        viewModel.bindEntity(entity);
    }


}
