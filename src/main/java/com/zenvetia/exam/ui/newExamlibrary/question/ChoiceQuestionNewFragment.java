/*
 * Variant of ChoiceQuestionOldFragment that declares its own view fields with the same names and
 * points the four view getters and getUnbinder at them. newInstance packs its five arguments into
 * the fragment arguments through the parent's Builder. The inherited onCreate turns them into
 * paramsSetting2, and onCreateView here inflates the layout, binds these fields and passes
 * paramsSetting2 to setParamsSetting. An option click notifies a parent that implements
 * UpdateExamQuestionViewListener. For single and judge questions it also calls refreshHomework.
 */
package com.zenvetia.exam.ui.newExamlibrary.question;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenvetia.exam.R;
import com.zenvetia.exam.entity.ExamQuestionEntity;
import com.zenvetia.exam.ui.newExamlibrary.IAnswerAnalysisView;
import com.zenvetia.exam.ui.newExamlibrary.IExamQuestionView;
import com.zenvetia.exam.ui.newExamlibrary.NewExamAnalysisView;
import com.zenvetia.exam.ui.newExamlibrary.NewExamQuestionView;

/**
 * 选择题目显示
 * <p>
 */
public class ChoiceQuestionNewFragment extends ChoiceQuestionOldFragment implements RecycleItemClickListener {


    /**
     * These fields hide the parent's fields of the same names. The getters below return these, so
     * the base fragment works with the views bound into this class.
     */
    RecyclerView choiceQuestionOptions;

    NestedScrollView choiceQuestionScrollview;

    QuestionTitleView choiceQuestionTitle;

    NewExamQuestionView choiceQuestionBody;

    NewExamAnalysisView questionAnalysis;
    /**
     * A separate unbinder, so getUnbinder returns the binding made in this class's onCreateView
     * rather than the parent's.
     */
    private Unbinder unbinder2;

    @Override
    protected Unbinder getUnbinder() {
        return unbinder2;
    }


    public static ChoiceQuestionNewFragment newInstance(ExamQuestionEntity questionEntity,
                                                        int count,
                                                        boolean showAnswer,
                                                        String fragTitle,
                                                        boolean reviewMode) {
        // No Builder is declared in this class, so this is the nested
        // ChoiceQuestionOldFragment.Builder; unlike the parent's newInstance, it also sets
        // reviewMode.
        Builder builder = new Builder();
        builder.setQuestion(questionEntity);
        builder.setTotal(count);
        builder.setTitle(fragTitle);
        builder.setShowAnswer(showAnswer);
        builder.setReviewMode(reviewMode);
        ChoiceQuestionNewFragment fragment = new ChoiceQuestionNewFragment();
        // The arguments travel as the Bundle from toBundle and are read back into paramsSetting2
        // in onCreate.
        fragment.setArguments(builder.toBundle());
        return fragment;
    }

    @Override
    protected RecyclerView getQuestionOptionsView() {
        return choiceQuestionOptions;
    }

    @Override
    protected QuestionTitleView getQuestionTitleView() {
        return choiceQuestionTitle;
    }

    @Override
    protected IAnswerAnalysisView getQuestionAnalysisView() {
        return questionAnalysis;
    }

    @Override
    protected IExamQuestionView getQuestionBodyView() {
        return choiceQuestionBody;
    }

    public ChoiceQuestionNewFragment() {
    }

    /*******************************************************************android生命周期***********************************************************/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_choice_question_new, container, false);
        // Binding must happen before the calls below, because the getters that setParamsSetting
        // uses return these bound fields.
        unbinder2 = ButterKnife.bind(this, root);
        choiceQuestionScrollview.setNestedScrollingEnabled(true);
        choiceQuestionTitle.setAnswerSheetsListener(this);
        // When the fragment had no arguments, paramsSetting2 is null and setParamsSetting returns
        // without binding any content.
        setParamsSetting(paramsSetting2);
        //选择类
        choiceQuestionBody.setBlankEditable(false);

        return root;
    }



    @Override
    public void onItemClick(View view, int position) {

        // getOption returns null if the option adapter was never built, and the parent receives
        // that null.
        if (getParentFragment() instanceof UpdateExamQuestionViewListener) {
            ((UpdateExamQuestionViewListener) getParentFragment()).onOptionChanged(getOption(position));
        }

        // Relies on paramsSetting2 having been built from the arguments in the inherited onCreate.
        String questionType = paramsSetting2.getQuestion().questionType;
        // Multi-choice clicks do not call refreshHomework; only single and judge questions do.
        if ("SINGLE_CHOICE".equals(questionType)
                || "JUDGE_CHOICE".equals(questionType)) {
            refreshHomework();
        }
    }
}
