/*
 * Shows one essay or judge-plus-essay exam question and collects the student's answers from it.
 * newInstance packs the question, total count and analysis flag into the arguments, and onCreate
 * reads them back. onCreateView then binds the views and calls bindQuestion, which restores saved
 * answers, fills the title, option list and text box, and chooses whether the input or the
 * analysis is visible. Later, isReadyForSubmit compares the on-screen answers with those held on
 * the question, getQuestion writes changed answers back into it, and getAnswerList turns the
 * screen state into answer entities. All of these read the same shared state: the options adapter
 * and the input box.
 */
package com.zenvetia.exam.ui.newExamlibrary.question;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenvetia.exam.R;
import com.zenvetia.exam.entity.ExamAnswerStoreEntity;
import com.zenvetia.exam.entity.ExamQuestionEntity;
import com.zenvetia.exam.ui.newExamlibrary.ExamAnswerEntity;
import com.zenvetia.exam.ui.newExamlibrary.ExamAnswerSheetsListener;
import com.zenvetia.exam.ui.newExamlibrary.ExamBaseFragment;
import com.zenvetia.exam.ui.newExamlibrary.ExamUtils;
import com.zenvetia.exam.ui.newExamlibrary.NewExamAnalysisView;
import com.zenvetia.exam.ui.newExamlibrary.NewExamQuestionView;
import com.zenvetia.exam.ui.newExamlibrary.examQuizzes.VerticalLineSpacingDecoration;
import com.zenvetia.exam.util.AndroidUtils;
import com.zenvetia.exam.util.CollectionUtil;
import com.zenvetia.exam.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class NewDiscussQuestionFragment extends ExamBaseFragment implements RecycleItemClickListener,
        ExamBaseFragment.ExamFragmentInterface, ExamAnswerSheetsListener {

    /**
     * The view fields are filled by NewDiscussQuestionFragment_ViewBinding when onCreateView binds
     * the layout, and set back to null on unbind, so they can only be used between those two
     * points.
     */
    QuestionTitleView questionTitle;
    NewExamQuestionView questionBody;
    RecyclerView questionOptions;
    NestedScrollView questionScrollview;
    EditText discussQuestionInput;
    RelativeLayout discussQuestionInputRelt;
    TextView discussQuestionCount;
    NewExamAnalysisView questionAnalysis;
    TextView discussQuestionAnalyContent;
    LinearLayout discussQuestionAnalyLlyt;
    TextView tvNonsupportAnswerTips;

    private Unbinder unbinder;
    /**
     * Read from the arguments in onCreate; bindQuestion and getQuestion write student answers into
     * this object and its sub-questions in place.
     */
    private ExamQuestionEntity question;
    private boolean showAnalysis;
    /**
     * Shown in the title as the total number of questions.
     */
    private int totalCount;

    /**
     * Created only for JUDGE_ESSAY questions in bindQuestion and stays null for plain essays,
     * which is why every reader checks it for null.
     */
    private ChoiceQuestionRecycleAdapter choiceAdapter;
    /**
     * Returns null when there is no options adapter; otherwise it returns the titles of the
     * checked options, joined by ExamUtils.joinOptionTitles. An empty result means no option is
     * picked yet.
     */
    private String getSelectedChoiceText() {
        return choiceAdapter == null ? null
                : ExamUtils.joinOptionTitles(choiceAdapter.getCheckedOptions());
    }

    /**
     * Never returns null: an unbound input gives the empty string, so answer comparisons and
     * answer entities get "" rather than null.
     */
    private String getInputText() {
        return discussQuestionInput == null ? "" : discussQuestionInput.getText().toString();
    }

    /**
     * Keeps the character counter in step with every edit; only afterTextChanged does any work.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            updateCount();
        }
    };

    /**
     * Lets the text box scroll its own content while it sits inside the outer scroll view.
     */
    private void bindInputTouch() {
        discussQuestionInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (canScrollText(discussQuestionInput)) {
                    // While the box has text to scroll, this stops the parent from taking over the
                    // gesture, so a drag moves the text and not the page.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Gives touch handling back to the parent when the finger lifts, so the
                        // next gesture outside the box scrolls the page again.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Returning false leaves the event to the EditText's own handling, so focus,
                // cursor placement and text scrolling still happen.
                return false;
            }

        });
    }

    /**
     * Shows the current character count; for example, 150 characters shows "150" in the hint
     * colour.
     */
    private void updateCount() {
        int count = discussQuestionInput.getText().length();
        discussQuestionCount.setText(String.valueOf(count));
        // highlight the counter once the maximum length of 2000 is reached
        discussQuestionCount.setTextColor(AndroidUtils.getColor(getContext(),
                count == 2000 ? R.color.light_green : R.color.discuss_hint));
    }

    /**
     * Plain string equality, so a null type gives false.
     */
    private boolean isJudgeEssay(String questionType) {
        return "JUDGE_ESSAY".equals(questionType);
    }

    private ExamQuestionEntity findEssaySub(ExamQuestionEntity entity) {
        return findSubQuestion(entity, "ESSAY");
    }

    private ExamQuestionEntity findJudgeChoice(ExamQuestionEntity entity) {
        return findSubQuestion(entity, "JUDGE_CHOICE");
    }

    /**
     * Returns the first sub-question whose type equals the given one, or null when there are no
     * sub-questions or none match. A null sub-question type never matches, because the comparison
     * starts from the type argument.
     */
    private ExamQuestionEntity findSubQuestion(ExamQuestionEntity entity, String type) {
        if (CollectionUtil.isEmpty(entity.subQuestion)) {
            return null;
        }
        for (ExamQuestionEntity sub : entity.subQuestion) {
            if (type.equals(sub.questionType)) {
                return sub;
            }
        }
        return null;
    }

    /**
     * Fills every view from the question. The views must already be bound, and for JUDGE_ESSAY the
     * method iterates entity.subQuestion directly, so that list must be non-null.
     */
    private void bindQuestion(ExamQuestionEntity entity) {
        if (isJudgeEssay(entity.questionType)) {
            // For each sub-question, a stored non-empty answer, looked up by parent id and sub id,
            // replaces the answer carried by the question data.
            for (ExamQuestionEntity sub : entity.subQuestion) {
                ExamAnswerStoreEntity esEntity = getStoredAnswer(entity.questionId, sub.questionId);
                if (null != esEntity && !TextUtils.isEmpty(esEntity.getAnswer())) {
                    sub.studentAnswer = esEntity.getAnswer();
                }
            }

            // The judge options' checked state is rebuilt from the restored answer before the
            // adapter receives the options, so the list opens showing the earlier choice.
            final ExamQuestionEntity judgeChoice = findJudgeChoice(entity);
            if (judgeChoice != null) {
                // restore to user's selection
                ExamUtils.markCheckedOptions(judgeChoice.optionList, judgeChoice.studentAnswer);
            }
            questionTitle.setCurQuestionName(R.string.type_judge_essay);
            questionOptions.setVisibility(View.VISIBLE);
            // let the outer scroll view handle scrolling of the options
            questionOptions.setNestedScrollingEnabled(false);
            // The adapter receives the question type and the analysis flag along with the options.
            // The fragment listens for taps so that picking an option can enable the text box.
            choiceAdapter = new ChoiceQuestionRecycleAdapter(getContext(), entity.questionType,
                    showAnalysis);
            // Adds 20dp of vertical spacing between option rows, converted to pixels for the
            // screen density; for example, 60px at density 3.
            questionOptions.addItemDecoration(new VerticalLineSpacingDecoration((int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics())));
            choiceAdapter.setItems(judgeChoice == null ? null : judgeChoice.optionList);
            choiceAdapter.setItemClickListener(this);
            questionOptions.setAdapter(choiceAdapter);

            // The text box starts disabled until an option is picked; the final canAnswer check
            // further down can still override this.
            if (TextUtils.isEmpty(getSelectedChoiceText())) {
                discussQuestionInputRelt.setEnabled(false);
                discussQuestionInput.setEnabled(false);
            } else {
                discussQuestionInputRelt.setEnabled(true);
                discussQuestionInput.setEnabled(true);
            }

            // Both the editable box and the read-only analysis text show the essay sub-question's
            // answer, or nothing when that sub-question is missing.
            ExamQuestionEntity sub = findEssaySub(entity);
            discussQuestionInput.setText(sub == null ? null : sub.studentAnswer);
            discussQuestionAnalyContent.setText(sub == null ? null : sub.studentAnswer);

            // A question with canAnswer 0 gets the closed variant of the hint.
            if (question.canAnswer == 0) {
                discussQuestionInput.setHint(R.string.discuss_hint_judge_essay_closed);
            } else {
                discussQuestionInput.setHint(R.string.discuss_hint_judge_essay);
            }
        } else {
            // Plain essays have no sub-questions, so the stored answer is looked up with sub id 0.
            ExamAnswerStoreEntity esEntity = getStoredAnswer(entity.questionId, 0);
            if (null != esEntity && !TextUtils.isEmpty(esEntity.getAnswer())) {
                entity.studentAnswer = esEntity.getAnswer();
            }
            if (!TextUtils.isEmpty(entity.studentAnswer)) {
                discussQuestionInput.setText(entity.studentAnswer);
            }

            questionTitle.setCurQuestionName(R.string.type_essay);
            questionOptions.setVisibility(View.GONE);
            discussQuestionInputRelt.setEnabled(true);

            discussQuestionInput.setEnabled(true);
            discussQuestionInput.setText(entity.studentAnswer);
            discussQuestionAnalyContent.setText(entity.studentAnswer);
            if (question.canAnswer == 0) {
                discussQuestionInput.setHint(R.string.discuss_hint_essay_closed);
            } else {
                discussQuestionInput.setHint(R.string.discuss_hint_essay);
            }
        }
        if (showAnalysis) {
            // show analysis content
            discussQuestionInputRelt.setVisibility(View.GONE);
            discussQuestionAnalyLlyt.setVisibility(View.VISIBLE);
        } else {
            discussQuestionInputRelt.setVisibility(View.VISIBLE);
            discussQuestionAnalyLlyt.setVisibility(View.GONE);
        }
        // Applied last: canAnswer 0 disables the input; otherwise it is enabled, except a
        // JUDGE_ESSAY's box stays disabled until a judge option is picked.
        if (question.canAnswer == 0) {
            discussQuestionInputRelt.setEnabled(false);
            discussQuestionInput.setEnabled(false);
        }else if (!isJudgeEssay(entity.questionType) || !TextUtils.isEmpty(getSelectedChoiceText())){
            discussQuestionInputRelt.setEnabled(true);
            discussQuestionInput.setEnabled(true);
        }
        // The box height is half the screen height minus 72dp; for example, a 1920px screen at
        // density 3 gives 960 - 216 = 744px.
        discussQuestionInput.setHeight(Utils.getScreenHeight(getActivity()) / 2 -
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72,
                        getResources().getDisplayMetrics()));
        Utils.prepareInput(discussQuestionInput);
        // The title shows this question's sequence, the total count and its score. The fragment is
        // set as the answer-sheet listener and the sheets button is hidden.
        questionTitle.setCurQuestionSequence(entity.sequence);
        questionTitle.setCurQuestionTotal(totalCount);
        questionTitle.setCurQuestionScore(entity.score);
        questionTitle.setClickable(true);
        questionTitle.setAnswerSheetsListener(this);
        questionTitle.hideSheetsButton();

        // The question body is drawn in analysis mode or not, according to the flag, and its
        // blanks are made read-only at the end of this method.
        questionBody.showQuestion(entity, showAnalysis);
        questionScrollview.setNestedScrollingEnabled(true);

        // Refreshes the count for the restored text, because the watcher that normally updates it
        // is attached only afterwards.
        updateCount();
        // 内部滚动
        bindInputTouch();
        discussQuestionInput.addTextChangedListener(inputWatcher);

        questionAnalysis.setQuestion(entity);
        questionBody.setBlankEditable(false);
    }

    /**
     * True only for the two essay types handled here; null or empty types give false.
     */
    public static boolean isEssayType(String questionType) {
        if (TextUtils.isEmpty(questionType)) {
            return false;
        }
        return "JUDGE_ESSAY".equals(questionType)
                || "ESSAY".equals(questionType);
    }

    /**
     * Null-safe check that onCreateView uses to decide whether to bind the question.
     */
    public static boolean isEssayQuestion(ExamQuestionEntity entity) {
        return entity != null && isEssayType(entity.questionType);
    }

    /**
     * The argument keys written here must match the keys read back in onCreate.
     */
    public static NewDiscussQuestionFragment newInstance(ExamQuestionEntity question,
                                                         int totalCount, boolean showAnalysis) {
        NewDiscussQuestionFragment fragment = new NewDiscussQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("bundleData", question);
        bundle.putInt("bundleDataExt", totalCount);
        bundle.putBoolean("bundleDataExt1", showAnalysis);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Unbinder getUnbinder() {
        return unbinder;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_discuss_question, container, false);
        // Binding must come before bindQuestion, which uses the bound views; ButterKnife finds
        // NewDiscussQuestionFragment_ViewBinding for this class by its name.
        unbinder = ButterKnife.bind(this, view);
        // With no question, or a question of another type, the inflated views stay unfilled.
        if (question != null && isEssayQuestion(question)) {
            bindQuestion(question);
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onItemClick(View v, int position) {
        if (question!=null&&question.canAnswer != 0) {
            // enable input
            discussQuestionInputRelt.setEnabled(true);
            discussQuestionInput.setEnabled(true);
        }
    }

    /**
     * Check if the text of the TextView can scroll.
     *
     * @param textView the text view to check
     * @return true if the text of the TextView can scroll otherwise false
     */
    public boolean canScrollText(EditText textView) {
        // True when the content can move up (-1) or down (1), that is, when the text is taller
        // than the box.
        if (null == textView) {
            return false;
        }
        return textView.canScrollVertically(-1) ||
                textView.canScrollVertically(1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            question = bundle.getParcelable("bundleData");
            totalCount = bundle.getInt("bundleDataExt");
            showAnalysis = bundle.getBoolean("bundleDataExt1");
        }
    }

    @Override
    public ExamQuestionEntity getQuestion() {
        // Writes the on-screen answers back only when they differ from what the question holds,
        // then returns the same object in every case, which may be null.
        if (isReadyForSubmit()) {
            if (question == null) {
                return null;
            }

            // For JUDGE_ESSAY, the typed text goes to the essay sub-question and the option titles
            // go to the judge sub-question; otherwise the text goes to the question itself.
            if (isJudgeEssay(question.questionType)) {
                ExamQuestionEntity essaySub = findEssaySub(question);
                if (essaySub != null) {
                    essaySub.studentAnswer = getInputText();
                }
                ExamQuestionEntity judgeChoice = findJudgeChoice(question);
                if (judgeChoice != null && choiceAdapter != null) {
                    judgeChoice.studentAnswer = getSelectedChoiceText();
                }
            } else {
                question.studentAnswer = getInputText();
            }
        }
        return question;
    }

    @Override
    public List<ExamAnswerEntity> getAnswerList() {
        if (question == null) {
            return null;
        }
        List<ExamAnswerEntity> examAnswers = new ArrayList<>();
        ExamAnswerEntity answer = new ExamAnswerEntity();
        answer.setAnswer(getInputText());
        answer.setQuestionId(question.questionId);
        answer.setQuestionType(question.questionType);
        answer.setSequence(question.sequence);

        if (isJudgeEssay(question.questionType)) {
            // The text answer keeps the parent question id but takes the essay sub-question's id
            // and type. Without that sub-question it keeps the parent's type, and only a warning
            // is logged.
            ExamQuestionEntity subQuestion = findEssaySub(question);
            if (subQuestion != null) {
                answer.setQuestionSubId(subQuestion.questionId);
                answer.setQuestionType(subQuestion.questionType);
            } else {
                Log.w("DiscussQuestionFragment", "question entity data is error");
            }
            if (choiceAdapter != null) {
                String choiceAnswer = getSelectedChoiceText();
                ExamQuestionEntity judgeChoice = findJudgeChoice(question);
                if (judgeChoice == null) {
                    Log.w("DiscussQuestionFragment", "question entity data is error");
                    return examAnswers;
                }
                ExamAnswerEntity jAnswer = new ExamAnswerEntity();
                jAnswer.setAnswer(choiceAnswer);
                jAnswer.setQuestionId(question.questionId);
                jAnswer.setQuestionType(judgeChoice.questionType);
                jAnswer.setQuestionSubId(judgeChoice.questionId);
                jAnswer.setSequence(question.sequence);
                examAnswers.add(jAnswer);
            }
        }
        examAnswers.add(answer);
        return examAnswers;
    }

    @Override
    public boolean isReadyForSubmit() {
        if (question == null) {
            return false;
        }
        if (isJudgeEssay(question.questionType)) {
            ExamQuestionEntity essaySub = findEssaySub(question);
            ExamQuestionEntity judgeChoice = findJudgeChoice(question);
            if (judgeChoice == null) {
                return false;
            }
            return !ExamUtils.isSameString(judgeChoice.studentAnswer, getSelectedChoiceText())
                    ||
                    (essaySub != null && !ExamUtils.isSameString(essaySub.studentAnswer, getInputText()));
        } else {
            return !ExamUtils.isSameString(question.studentAnswer, getInputText());
        }
    }

    @Override
    public void onAnswerSheetsRequested() {

    }
}
