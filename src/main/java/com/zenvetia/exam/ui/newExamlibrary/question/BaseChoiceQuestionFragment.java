/*
 * Shared base for choice-question screens. A subclass supplies its four views through the abstract
 * getters, then passes a ChoiceParamsSetting to setParamsSetting. That call fills the title,
 * restores any stored answer into the question, shows the body and builds the option list. After
 * that the option adapter holds the live selection. getQuestion, getAnswerList and
 * isReadyForSubmit read it by joining the checked options' titles, then compare the result with
 * the question's studentAnswer. Until setParamsSetting has run with a valid setting, the adapter
 * is null and these readers return null, false or an empty string.
 */
package com.zenvetia.exam.ui.newExamlibrary.question;

import android.text.TextUtils;
import android.util.TypedValue;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.exam.R;
import com.zenvetia.exam.entity.ExamAnswerStoreEntity;
import com.zenvetia.exam.entity.ExamOptionEntity;
import com.zenvetia.exam.entity.ExamQuestionEntity;
import com.zenvetia.exam.ui.newExamlibrary.ExamAnswerEntity;
import com.zenvetia.exam.ui.newExamlibrary.ExamAnswerSheetsListener;
import com.zenvetia.exam.ui.newExamlibrary.ExamBaseFragment;
import com.zenvetia.exam.ui.newExamlibrary.ExamUtils;
import com.zenvetia.exam.ui.newExamlibrary.IAnswerAnalysisView;
import com.zenvetia.exam.ui.newExamlibrary.IExamQuestionView;
import com.zenvetia.exam.ui.newExamlibrary.examQuizzes.VerticalLineSpacingDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择题 父类 Fragment
 *
 */
public abstract class BaseChoiceQuestionFragment extends ExamBaseFragment implements ExamBaseFragment.ExamFragmentInterface {

    /**
     * 问题主体
     */
    IExamQuestionView questionBodyView;

    /**
     * 问题解析
     */
    IAnswerAnalysisView questionAnalysisView;

    RecyclerView questionOptionsView;

    QuestionTitleView questionTitleView;

    /**
     * 选项列表adapter
     */
    private ChoiceQuestionRecycleAdapter optionAdapter;

    /**
     * 参数封装
     */
    private ChoiceParamsSetting paramsSetting;


    public BaseChoiceQuestionFragment() {
    }

    protected abstract RecyclerView getQuestionOptionsView();

    protected abstract QuestionTitleView getQuestionTitleView();

    protected abstract IAnswerAnalysisView getQuestionAnalysisView();

    protected abstract IExamQuestionView getQuestionBodyView();

    // 初始化
    protected void setParamsSetting(ChoiceParamsSetting paramsSetting) {
        // A null setting, or one without a question, leaves the fragment unbound: no views are
        // fetched and no adapter is made.
        if (paramsSetting == null) {
            return;
        }
        if (paramsSetting.getQuestion() == null) {
            return;
        }
        this.paramsSetting = paramsSetting;

        // The views are fetched once here and kept in fields. bindTitle tolerates a null title
        // view, but the body, option and analysis views are called directly below, so a subclass
        // must return them non-null by this point.
        questionBodyView = getQuestionBodyView();
        questionAnalysisView = getQuestionAnalysisView();
        questionOptionsView = getQuestionOptionsView();
        questionTitleView = getQuestionTitleView();

        // 先绑定 header
        bindTitle();

        // This runs before initOptions. It hands the question's optionList and studentAnswer to
        // markCheckedOptions, and that same list is given to the adapter afterwards.
        restoreStudentAnswer();

        // 绑定问题主体
        bindQuestionBody();

        // 初始化 选择列表
        initOptions();

        // The analysis view gets the question last, after studentAnswer may have been replaced by
        // the stored answer.
        questionAnalysisView.setQuestion(this.paramsSetting.getQuestion());
    }


    /**
     * 初始化选项列表
     */
    private void initOptions() {
        // The adapter is given the question type and the showAnswer flag, so the same option list
        // can be drawn for answering or for showing answers.
        optionAdapter = new ChoiceQuestionRecycleAdapter(getContext(),
                paramsSetting.getQuestion().questionType,

                paramsSetting.isShowAnswer());

        optionAdapter.setItems(paramsSetting.getQuestion().optionList);
        // The fragment becomes the click listener only when its subclass implements
        // RecycleItemClickListener. Otherwise the adapter keeps whatever listener its base
        // constructor took from the context.
        if (this instanceof RecycleItemClickListener) {
            optionAdapter.setItemClickListener((RecycleItemClickListener) this);
        }

        // 选择题分割线
        int defaultSeparator = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.f, getResources().getDisplayMetrics());
        // The gap between options is 20 dp converted to pixels for the current density, for
        // example 60 px at a density factor of 3.
        questionOptionsView.addItemDecoration(new VerticalLineSpacingDecoration(defaultSeparator));
        questionOptionsView.setAdapter(optionAdapter);
        // Nested scrolling is turned off so the list moves with its enclosing scroll container
        // instead of scrolling on its own.
        questionOptionsView.setNestedScrollingEnabled(false);
    }


    /**
     * 绑定问题主体
     */
    private void bindQuestionBody() {
        // In review mode the body view is not filled at all.
        if (paramsSetting.isReviewMode()) {
            return;
        }
        questionBodyView.showQuestion(paramsSetting.getQuestion(), paramsSetting.isShowAnswer());
    }

    /**
     * 恢复用户答案
     */
    private void restoreStudentAnswer() {
        // 历史答案恢复
        ExamAnswerStoreEntity storeEntity = getStoredAnswer(paramsSetting.getQuestion().questionId, 0);
        // A stored answer replaces studentAnswer only when it is non-empty. A null or empty stored
        // value keeps the answer the question arrived with.
        if (storeEntity != null && !TextUtils.isEmpty(storeEntity.getAnswer())) {
            paramsSetting.getQuestion().studentAnswer = storeEntity.getAnswer();
        }
        // 设置状态变成上次勾选答案
        ExamUtils.markCheckedOptions(paramsSetting.getQuestion().optionList, paramsSetting.getQuestion().studentAnswer);
    }

    /**
     * 绑定标题头
     */
    private void bindTitle() {

        // The title view is optional; without it no header fields or listener are set.
        if (questionTitleView == null) {
            return;
        }
        // A non-empty title is shown as the name. Otherwise the name follows the question type,
        // and any type other than multi or single choice gets the fallback resource.
        if (!TextUtils.isEmpty(paramsSetting.getTitle())) {
            questionTitleView.setCurQuestionNameTxt(paramsSetting.getTitle());
        } else {
            if ("MULTI_CHOICE".equals(paramsSetting.getQuestion().questionType)) {
                questionTitleView.setCurQuestionName(R.string.type_multi_choice);
            } else if ("SINGLE_CHOICE".equals(paramsSetting.getQuestion().questionType)) {
                questionTitleView.setCurQuestionName(R.string.type_single_choice);
            } else {
                questionTitleView.setCurQuestionName(R.string.type_judge_choice);
            }
        }

        // Sequence and score come from the question, while the total comes from the setting.
        questionTitleView.setCurQuestionSequence(paramsSetting.getQuestion().sequence);
        questionTitleView.setCurQuestionTotal(paramsSetting.getTotal());
        questionTitleView.setCurQuestionScore(paramsSetting.getQuestion().score);

        // The answer-sheet listener is attached only if the concrete fragment implements it.
        if (this instanceof ExamAnswerSheetsListener) {
            questionTitleView.setAnswerSheetsListener((ExamAnswerSheetsListener) this);
        }
    }


    /**
     * 选择题
     * 按位置提取选项数据
     */
    protected ExamOptionEntity getOption(int position) {
        // Returns null before setParamsSetting has built the adapter. After that, the position
        // must lie inside the list, since getItem indexes it directly.
        if (optionAdapter == null) {
            return null;
        }
        return optionAdapter.getItem(position);
    }

    /**
     * 实现接口 ExamFragmentInterface 回调提取答题数据
     */
    @Override
    public ExamQuestionEntity getQuestion() {
        if (paramsSetting == null || paramsSetting.getQuestion() == null) {
            return null;
        }
        // 如果 答题状态不相同 , 则获取最新答案
        if (isReadyForSubmit()) {
            // Writing the new answer back means a second call with no further clicks finds equal
            // strings and leaves studentAnswer unchanged.
            paramsSetting.getQuestion().studentAnswer = readSelectedAnswer();
        }
        return paramsSetting.getQuestion();
    }

    @Override
    public List<ExamAnswerEntity> getAnswerList() {
        if (paramsSetting == null || paramsSetting.getQuestion() == null) {
            return null;
        }
        // Always holds exactly one entry. The answer is read fresh from the checked options, and
        // studentAnswer is not updated here.
        List<ExamAnswerEntity> dataList = new ArrayList<>();

        ExamAnswerEntity entity = new ExamAnswerEntity();

        entity.setAnswer(readSelectedAnswer());

        entity.setQuestionId(paramsSetting.getQuestion().questionId);

        entity.setQuestionType(paramsSetting.getQuestion().questionType);

        entity.setSequence(paramsSetting.getQuestion().sequence);
        dataList.add(entity);
        return dataList;
    }

    @Override
    public boolean isReadyForSubmit() {
        // Returns true when the current selection differs from studentAnswer, that is, when there
        // is an unsaved change.
        if (optionAdapter == null || paramsSetting == null || paramsSetting.getQuestion() == null) {
            return false;
        }
        String newAnswer = ExamUtils.joinOptionTitles(optionAdapter.getCheckedOptions());

        return !ExamUtils.isSameString(paramsSetting.getQuestion().studentAnswer, newAnswer);
    }

    private String readSelectedAnswer() {
        // Yields an empty string when no adapter exists yet.
        return optionAdapter == null ? "" : ExamUtils.joinOptionTitles(optionAdapter.getCheckedOptions());
    }
}
