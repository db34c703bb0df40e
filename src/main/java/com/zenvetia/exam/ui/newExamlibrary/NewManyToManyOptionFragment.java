/*
 * Shows a many-to-many matching question: a title with sequence, total and score, an option list
 * in a RecyclerView, and an analysis view. The question, total count and answer flag come from the
 * arguments read in onCreate. The options come from the parent fragment through
 * LoadOptionListListener, so the page is bound only when the parent supplies a non-empty list,
 * which is tried in onCreateView and again in each onBecomeVisible. Option taps go back to the
 * parent through UpdateExamQuestionViewListener, and the answer is the checked option titles
 * joined by ExamUtils.
 */
package com.zenvetia.exam.ui.newExamlibrary;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenvetia.exam.R;
import com.zenvetia.exam.entity.ExamOptionEntity;
import com.zenvetia.exam.entity.ExamQuestionEntity;
import com.zenvetia.exam.ui.newExamlibrary.examQuizzes.VerticalLineSpacingDecoration;
import com.zenvetia.exam.ui.newExamlibrary.question.ChoiceQuestionRecycleAdapter;
import com.zenvetia.exam.ui.newExamlibrary.question.QuestionTitleView;
import com.zenvetia.exam.ui.newExamlibrary.question.RecycleItemClickListener;
import com.zenvetia.exam.ui.newExamlibrary.question.UpdateExamQuestionViewListener;
import com.zenvetia.exam.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 多对多
 */
public class NewManyToManyOptionFragment extends ExamBaseFragment implements ExamAnswerSheetsListener,
        RecycleItemClickListener, ExamBaseFragment.ExamFragmentInterface {
    private static final String TAG = NewManyToManyOptionFragment.class.getName();
    QuestionTitleView choiceQuestionTitle;
    NewExamQuestionView choiceQuestionBody;
    RecyclerView choiceQuestionOptions;
    NestedScrollView choiceQuestionScrollview;
    NewExamAnalysisView questionAnalysis;

    private ExamQuestionEntity questionEntity;
    /**
     * Total number of questions shown in the title, read from the "bundleDataExt" argument.
     */
    private int questionTotal = 0;
    private Unbinder unbinder;
    private ChoiceQuestionRecycleAdapter optionAdapter;
    /**
     * Read from "bundleDataExt1" and handed to the option adapter when it is first built.
     */
    private boolean showAnswer;

    private String joinCheckedOptions() {
        // Before the adapter exists, the joined answer is the empty string.
        if (optionAdapter == null) {
            return "";
        }
        return ExamUtils.joinOptionTitles
                (optionAdapter.getCheckedOptions());
    }

    private void applyOptionList() {
        // Does nothing when the parent is not a LoadOptionListListener, the entity is null or the
        // list is empty. The views then keep their layout defaults until a later call binds them.
        if (getParentFragment() instanceof LoadOptionListListener) {
            List<ExamOptionEntity> optionList = ((LoadOptionListListener)
                    getParentFragment()).getOptionList();
            if (questionEntity != null && !CollectionUtil.isEmpty(optionList)) {
                bindQuestion(questionEntity, optionList);
            }
        }
    }

    /**
     * questionTotal is read back in onCreate and shown as the total count in the title.
     */
    public static NewManyToManyOptionFragment newInstance(ExamQuestionEntity entity, int questionTotal, boolean
            answerFlag) {
        NewManyToManyOptionFragment fragment = new NewManyToManyOptionFragment();
        Bundle args = new Bundle();

        args.putParcelable("bundleData", entity);
        args.putInt("bundleDataExt", questionTotal);
        args.putBoolean("bundleDataExt1", answerFlag);
        fragment.setArguments(args);
        return fragment;
    }

    private void bindQuestion(ExamQuestionEntity question, List<ExamOptionEntity> optionList) {
        choiceQuestionTitle.setCurQuestionName(R.string.exam_question_many_to_many);
        // 题目顺序编号
        choiceQuestionTitle.setCurQuestionSequence(question.sequence);
        // 题目总数
        choiceQuestionTitle.setCurQuestionTotal(questionTotal);
        choiceQuestionTitle.setCurQuestionScore(question.score);
        choiceQuestionScrollview.setNestedScrollingEnabled(true);
        // The adapter and the item decoration are created only on the first bind, and later binds
        // replace the items and refresh them. Decorations add up on a RecyclerView, so adding one
        // on every bind would widen the spacing each time.
        if (optionAdapter == null) {
            optionAdapter = new ChoiceQuestionRecycleAdapter(getContext(), "SINGLE_CHOICE",
                    showAnswer, true);
            optionAdapter.setItems(optionList);
            choiceQuestionOptions.setAdapter(optionAdapter);
            // Converts 20 dp to pixels for the current density, so a density of 2.0 gives 40 px.
            choiceQuestionOptions.addItemDecoration(new
                    VerticalLineSpacingDecoration((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    20, getResources().getDisplayMetrics())));
            optionAdapter.setItemClickListener(this);
        } else {
            optionAdapter.setItems(optionList);
            optionAdapter.notifyDataSetChanged();
        }

        questionAnalysis.setQuestion(question);
    }

    @Override
    protected Unbinder getUnbinder() {
        return unbinder;
    }

    @Override
    protected void onBecomeVisible() {
        super.onBecomeVisible();
        Log.d(TAG, "visibleForUser: ");
        // Runs the bind again on each visibility, so the options are refreshed from the parent's
        // current list.
        applyOptionList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_new_exam_many_to_many_question, container, false);

        unbinder = ButterKnife.bind(this, rootView);
        // The title is made clickable and reports to this fragment as its answer-sheet listener,
        // and onAnswerSheetsRequested is empty here.
        choiceQuestionTitle.setClickable(true);
        choiceQuestionTitle.setAnswerSheetsListener(this);
        // Nested scrolling is turned off for the list, so the enclosing NestedScrollView scrolls
        // the page as a whole.
        choiceQuestionOptions.setNestedScrollingEnabled(false);

        applyOptionList();
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public boolean isReadyForSubmit() {
        // True only when the joined checked options differ from the stored studentAnswer, so an
        // unchanged answer is not reported. False before the adapter or the entity exists.
        if (optionAdapter != null && questionEntity != null) {
            String checkedOpt = ExamUtils.joinOptionTitles
                    (optionAdapter.getCheckedOptions());
            return !ExamUtils.isSameString(questionEntity.studentAnswer, checkedOpt);
        }
        return false;
    }

    @Override
    public ExamQuestionEntity getQuestion() {
        // studentAnswer is rewritten only when the answer has changed. The same entity is
        // returned, so the caller sees the updated field.
        if (isReadyForSubmit()) {
            questionEntity.studentAnswer = joinCheckedOptions();
        }
        return questionEntity;
    }

    @Override
    public List<ExamAnswerEntity> getAnswerList() {
        // Builds a one-element list for this question holding the joined checked options, or the
        // empty string when no adapter exists yet.
        if (questionEntity == null) {
            return null;
        }
        List<ExamAnswerEntity> answerList = new ArrayList<>();
        ExamAnswerEntity answerEntity = new ExamAnswerEntity();
        answerEntity.setAnswer(joinCheckedOptions());
        answerEntity.setQuestionId(questionEntity.questionId);
        answerEntity.setQuestionType(questionEntity.questionType);
        answerEntity.setSequence(questionEntity.sequence);
        answerList.add(answerEntity);
        return answerList;
    }

    @Override
    public void onItemClick(View view, int itemPos) {
        // Negative positions are dropped. Otherwise the tapped option entity goes to the parent
        // when the parent implements UpdateExamQuestionViewListener.
        if (itemPos < 0) return;
        if (getParentFragment() instanceof UpdateExamQuestionViewListener) {
            ((UpdateExamQuestionViewListener) getParentFragment()).onOptionChanged(optionAdapter.getItem(itemPos));
        }
    }

    @Override
    public void onAnswerSheetsRequested() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, which runs before onCreateView, so applyOptionList there already sees
        // questionEntity.
        Bundle bundle = getArguments();
        if (bundle != null) {
            questionEntity = bundle.getParcelable("bundleData");
            questionTotal = bundle.getInt("bundleDataExt");
            showAnswer = bundle.getBoolean("bundleDataExt1");
        }
    }

    /**
     * Implemented by the parent fragment to supply the options that this page displays.
     */
    public interface LoadOptionListListener {
        List<ExamOptionEntity> getOptionList();
    }
}
