/*
 * Shows a passage question (reading comprehension or many-to-many matching) as an HTML body with
 * blanks, above a ViewPager holding one page per sub-question. Page index and blank index are the
 * same number, so page changes, blank taps and option picks are kept in step through
 * setBlankFocus, setCurrentItem and setBlankAnswer. Views are bound in onCreateView, and the pager
 * adapter is built only after the HTML body reports it has loaded. Answers come from local storage
 * or from the server's studentAnswer, and many-to-many choices are tracked per blank in
 * blankAnswerMap. Submit readiness, the answer list and the question are taken from the active
 * child page.
 */
package com.zenvetia.exam.ui.newExamlibrary;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenvetia.exam.R;
import com.zenvetia.exam.entity.ExamAnswerStoreEntity;
import com.zenvetia.exam.entity.ExamOptionEntity;
import com.zenvetia.exam.entity.ExamQuestionEntity;
import com.zenvetia.exam.ui.newExamlibrary.examQuizzes.ExamChangeItem;
import com.zenvetia.exam.ui.newExamlibrary.examQuizzes.NewBaseQuestionAnswerReturnListener;
import com.zenvetia.exam.ui.newExamlibrary.homework.NewHomeworkActivity;
import com.zenvetia.exam.ui.newExamlibrary.question.QuestionTitleView;
import com.zenvetia.exam.ui.newExamlibrary.question.SplitView;
import com.zenvetia.exam.ui.newExamlibrary.question.UpdateExamQuestionViewListener;
import com.zenvetia.exam.util.CollectionUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewClozeQuestionFragment extends ExamBaseFragment implements ExamSplitViewSlidingListener,
        NewManyToManyOptionFragment.LoadOptionListListener, ExamBaseFragment.ForceSheetCallBack,
        ExamBaseFragment.ExamFragmentInterface, UpdateExamQuestionViewListener, ExamChangeItem, OnBlankListener {

    /**
     * View fields are filled and cleared by the generated binding class, so they are null after
     * unbind; the deferred callbacks check for that.
     */
    TextView clozeQuestionTitleScore;
    TextView clozeQuestionTitleName;
    NewExamQuestionView clozeQuestionBody;
    ViewPager clozeOptionViewpager;
    SplitView clozeOptionSplitview;
    RelativeLayout examSynthesiseQuestionSlidingLayout;
    TextView questionSlidingImage;

    /** 试题实体类 */
    private ExamQuestionEntity questionEntity;
    /**
     * Position of this question in the exam; it is handed to every child page.
     */
    private int questionIndex;
    /** 要定位的子问题id，为-1时不定位 */
    private int selectedQuestionId;
    /** 是否是解析模式 */
    private boolean isAnalysisMode;
    /**
     * Set only in onAttach, and only when the context is an Activity; the keyboard, navigation bar
     * and sliding-image helpers return early while it is null.
     */
    private Activity activity;
    private Unbinder unbinder;
    /**
     * Fetched from the base class in bindQuestion and shared with every page the adapters create.
     */
    private NewBaseQuestionAnswerReturnListener answerListener;

    /** key:空的index，value:选选项 */
    private Map<Integer, String> blankAnswerMap = new HashMap<>();

    /**
     * The bundle keys used here must match the ones read back in onCreate.
     */
    public static NewClozeQuestionFragment newInstance(ExamQuestionEntity questionEntity, int questionIndex,
                                                       int selectedQuestionId, boolean isAnalysisMode) {
        NewClozeQuestionFragment fragment = new NewClozeQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("bundleData", questionEntity);
        bundle.putInt("bundleDataExt", questionIndex);
        bundle.putInt("synthesiseSelectId", selectedQuestionId);
        bundle.putBoolean("bundleDataExt1", isAnalysisMode);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.questionEntity = bundle.getParcelable("bundleData");
            this.questionIndex = bundle.getInt("bundleDataExt");
            this.selectedQuestionId = bundle.getInt("synthesiseSelectId");
            this.isAnalysisMode = bundle.getBoolean("bundleDataExt1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cloze_question_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Other question types get the inflated layout with no content and no adapter.
        if (questionEntity != null && (isReadingComprehensionQuestion(questionEntity)
                || NewClozeQuestionFragment.isManyToManyQuestion(questionEntity))) {
            bindQuestion(questionEntity);
        }
        // If isKeyboardVisible reports the keyboard as shown, hideKeyboard hides it.
        if (isKeyboardVisible()) {
            hideKeyboard();
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    /**
     * 绑定题目数据
     *
     * @param question
     */
    private void bindQuestion(ExamQuestionEntity question) {
        // Listener and split view are wired before showQuestion starts loading, so the load-finish
        // callback is registered before the HTML can finish.
        clozeQuestionBody.setOnBlankClickListner(this);
        clozeQuestionBody.lockBlanks();
        clozeOptionSplitview.setSplitViewSlidingListener(this);
        clozeOptionSplitview.setupViews(examSynthesiseQuestionSlidingLayout);
        answerListener = getAnswerReturnListener();

        clozeQuestionBody.addLoadFinishListener(new LoadHtmlFinishListener() {
            @Override
            public void onHtmlLoaded() {
                // The HTML may finish loading after the view is destroyed, when unbind has already
                // set these fields to null.
                if (clozeQuestionBody == null || clozeOptionViewpager == null) {
                    return;
                }
                // Blanks are filled before the adapter exists; the restored text goes straight
                // into the HTML body.
                restoreAnswers(questionEntity);
                List<ExamQuestionEntity> subQuestions = questionEntity.subQuestion;
                if (!CollectionUtil.isEmpty(subQuestions)) {
                    FragmentStatePagerAdapter adapter;
                    // Reading comprehension pages each carry their own options, while many-to-many
                    // pages share the parent's option list.
                    if (isReadingComprehensionQuestion(questionEntity)) {
                        NewClozeQuestionFragmentAdapter clozeAdapter = new NewClozeQuestionFragmentAdapter(
                                getContext(), getChildFragmentManager(), subQuestions, questionIndex, isAnalysisMode, answerListener);
                        clozeAdapter.setRecordId(getRecordId());
                        adapter = clozeAdapter;
                        clozeOptionViewpager.setAdapter(adapter);
                    } else if (isManyToManyQuestion(questionEntity)) {
                        NewManyToManyQuestionFragmentAdapter manyToManyQuestionFragmentAdapter =
                                new NewManyToManyQuestionFragmentAdapter(getContext(), getChildFragmentManager(),
                                        subQuestions, questionIndex, isAnalysisMode, answerListener);
                        manyToManyQuestionFragmentAdapter.setRecordId(getRecordId());
                        adapter = manyToManyQuestionFragmentAdapter;
                        clozeOptionViewpager.setAdapter(adapter);
                    }
                }
                // Runs after setAdapter, so the posted jump in showSelectedSubQuestion has pages
                // to move to.
                if (selectedQuestionId != -1) {
                    showSelectedSubQuestion();
                }
                // Keeps up to 10 pages on each side of the current one alive, so child fragments
                // and their state are not rebuilt on every swipe.
                clozeOptionViewpager.setOffscreenPageLimit(10);
                clozeOptionViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // 设置html中对应空的focus
                        clozeQuestionBody.setBlankFocus(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }
        });
        clozeQuestionBody.showQuestion(question, isAnalysisMode);
        // The title string depends only on the type; any non-reading question is titled as cloze.
        int questionTitle = isReadingComprehensionQuestion(question) ?
                R.string.reading_comprehension_title : R.string.cloze_question_title;
        clozeQuestionTitleName.setText(questionTitle);
        clozeQuestionTitleScore.setText(getResources().getString(R.string.exam_question_score, QuestionTitleView.formatScore(questionEntity.score)));
        // Blanks are tapped to move between pages, never typed into; answers arrive only through
        // onOptionChanged.
        clozeQuestionBody.setBlankEditable(false);
    }

    /**
     * 是否为阅读理解题
     * @param question
     * @return
     */
    public static boolean isReadingComprehensionQuestion(ExamQuestionEntity question) {
        return question != null && isReadingComprehensionType(question.questionType);
    }

    /**
     * 是否为阅读理解题
     * @param questionType
     * @return
     */
    public static boolean isReadingComprehensionType(String questionType) {
        // Matching is exact and case-sensitive; null or empty types give false.
        return !TextUtils.isEmpty(questionType) &&
                "READING_COMPREHENSION".equals(questionType);
    }

    public static boolean isManyToManyQuestion(ExamQuestionEntity question) {
        return question != null &&
                isManyToManyType(question.questionType);
    }

    public static boolean isManyToManyType(String questionType) {
        return !TextUtils.isEmpty(questionType) &&
                "MANY_TO_MANY".equals(questionType);
    }

    /**
     * 填空类题目滑动框内容恢复
     *
     * @param question
     */
    private void restoreAnswers(ExamQuestionEntity question) {
        // For each sub-question at index i, a locally stored answer (getStoredAnswer with 0) wins
        // over the server's studentAnswer, and the option title is turned into its content for
        // display in blank i. Reading comprehension looks the title up in the sub-question's own
        // options and leaves blankAnswerMap alone. Other types look it up in the parent's shared
        // options and also record the title under i. Example: stored answer "B" for sub-question 2
        // puts B's content in blank 2 and maps 2 to "B".
        List<ExamQuestionEntity> subQuestions = question.subQuestion;
        if (!CollectionUtil.isEmpty(subQuestions)) {
            for (int i = 0; i < subQuestions.size(); i++) {
                ExamQuestionEntity subQuestion = subQuestions.get(i);
                // Skipping a null entry still advances i, so later sub-questions keep their blank
                // index.
                if (subQuestion == null) continue;
                ExamAnswerStoreEntity storeEntity = getStoredAnswer(subQuestion.questionId, 0);
                if (storeEntity != null && !TextUtils.isEmpty(storeEntity.getAnswer())) {
                    if(isReadingComprehensionQuestion(questionEntity)) {
                        clozeQuestionBody.setBlankAnswer(i, findOptionContent(subQuestion.optionList, storeEntity.getAnswer()));
                    } else {
                        blankAnswerMap.put(i, storeEntity.getAnswer());
                        clozeQuestionBody.setBlankAnswer(i, findOptionContent(question.optionList, storeEntity.getAnswer()));
                    }
                } else if (!TextUtils.isEmpty(subQuestion.studentAnswer)) {
                    if (isReadingComprehensionQuestion(questionEntity)) {
                        clozeQuestionBody.setBlankAnswer(i, findOptionContent(subQuestion.optionList, subQuestion.studentAnswer));
                    } else {
                        blankAnswerMap.put(i, subQuestion.studentAnswer);
                        clozeQuestionBody.setBlankAnswer(i, findOptionContent(question.optionList, subQuestion.studentAnswer));
                    }
                }
            }
        }
    }

    /**
     * 设置滑动图标背景
     *
     * @param resId
     */
    public void showSlidingImage(final int resId) {
        // Callbacks can arrive after the activity is finishing; the background change is posted to
        // the UI thread.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    questionSlidingImage.setBackgroundResource(resId);
                }
            });
        }
    }

    /**
     * 获取某个空已选的选项
     *
     * @param position
     * @return
     */
    public String getSavedAnswer(int position) {
        // Returns null when nothing is chosen for that blank, and also when no blank has an answer
        // yet.
        return CollectionUtil.isEmpty(blankAnswerMap) ? null : blankAnswerMap.get(position);
    }

    /**
     * 设置各个选项是否选中、是否可选以及是否正确
     *
     * @return
     */
    @Override
    public List<ExamOptionEntity> getOptionList() {
        // Updates the shared option entities in place for the current page. The option whose title
        // equals this blank's saved answer is checked and enabled; any other option is unchecked
        // and disabled if another blank already holds it. Example: map {0:"A", 2:"C"} on page 0
        // gives A checked, C disabled, B enabled. When the sub-question has a key, correct is set
        // to 1 for the matching title and 0 for the rest.
        if (questionEntity != null && clozeOptionViewpager != null) {
            if (!CollectionUtil.isEmpty(questionEntity.optionList)
                    && !CollectionUtil.isEmpty(questionEntity.subQuestion)) {
                int position = clozeOptionViewpager.getCurrentItem();
                String savedAnswer = getSavedAnswer(position);
                ExamQuestionEntity subQuestion = questionEntity.subQuestion.get(position);
                if(subQuestion == null) {
                    return null;
                }
                for (ExamOptionEntity optionEntity : questionEntity.optionList) {
                    if (ExamUtils.isSameString(optionEntity.optionTitle, savedAnswer)) {
                        optionEntity.optionEnable = true;
                        optionEntity.optionChecked = true;
                    } else {
                        // Each option title can fill only one blank at a time.
                        if (blankAnswerMap.containsValue(optionEntity.optionTitle)) {
                            optionEntity.optionEnable = false;
                        } else {
                            optionEntity.optionEnable = true;
                        }
                        optionEntity.optionChecked = false;
                    }
                    if (!TextUtils.isEmpty(subQuestion.questionAnswer)) {
                        if (subQuestion.questionAnswer.equals(optionEntity.optionTitle)) {
                            optionEntity.correct = 1;
                        } else {
                            optionEntity.correct = 0;
                        }
                    }
                }
            }
        }
        // The list is returned even when it was not updated, for example before the pager is
        // bound.
        return questionEntity != null ? questionEntity.optionList : null;
    }

    /**
     * 根据答案找到答案内容
     *
     * @param optionList
     * @param answer
     * @return
     */
    private String findOptionContent(List<ExamOptionEntity> optionList, String answer) {
        // Options are matched on title and the option's content is returned; an empty list, an
        // empty answer or no match gives null.
        if (!CollectionUtil.isEmpty(optionList) && !TextUtils.isEmpty(answer)) {
            for (ExamOptionEntity optionEntity : optionList) {
                if (answer.equals(optionEntity.optionTitle)) {
                    return optionEntity.optionContent;
                }
            }
        }
        return null;
    }

    @Override
    public boolean isForceSheetEnabled() {
        // The decision is left to the sub-question page that is active now; with no such page,
        // false.
        ExamFragmentInterface fragment = findCurrentFragment();
        return fragment != null ? fragment.isReadyForSubmit() : false;
    }

    @Override
    protected void onBecomeVisible() {
        super.onBecomeVisible();
        // While isEditable reports false, focusing the blank waits for the HTML load callback
        // instead.
        if(clozeQuestionBody.isEditable()) {
            clozeQuestionBody.setBlankFocus(clozeOptionViewpager.getCurrentItem());
        } else {
            // A new load listener is added each time the fragment becomes visible.
            clozeQuestionBody.addLoadFinishListener(new LoadHtmlFinishListener() {
                @Override
                public void onHtmlLoaded() {
                    if(clozeOptionViewpager != null) {
                        clozeQuestionBody.setBlankFocus(clozeOptionViewpager.getCurrentItem());
                    }
                }
            });
        }
    }

    @Override
    protected Unbinder getUnbinder() {
        return unbinder;
    }

    /**
     * 找到当前的题目fragment
     *
     * @return
     */
    private ExamFragmentInterface findCurrentFragment() {
        if (clozeOptionViewpager != null) {
            // The active fragment is looked up in the child manager, so only pages made by this
            // fragment's adapters are found.
            ExamBaseFragment fragment = NewHomeworkActivity.findActiveFragment(getChildFragmentManager());
            if (fragment != null && fragment instanceof ExamFragmentInterface) {
                return (ExamFragmentInterface) fragment;
            }
        }
        return null;
    }

    /**
     * 获取虚拟导航栏高度
     *
     * @return
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getNavigationBarHeight() {
        // Returns the height difference between the real display and the usable display. Example:
        // real height 2340 and usable height 2214 give a 126-pixel bar; when the two are equal, 0.
        if (activity == null) {
            return 0;
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        int heightPixels = 0;
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        heightPixels = displayMetrics.heightPixels;
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        int heightPixels1 = displayMetrics.heightPixels;
        if (heightPixels1 > heightPixels) {
            return heightPixels1 - heightPixels;
        } else {
            return 0;
        }
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        if (activity == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 判断键盘是否显示
     *
     * @return
     */
    public boolean isKeyboardVisible() {
        // Measures how much of the decor view lies below the visible frame and subtracts the
        // navigation bar height; any remainder counts as keyboard. Example: decor height 2340,
        // visible bottom 2214 and a 126-pixel bar give 0, so hidden; a visible bottom of 1300
        // gives 914, so visible.
        Rect r = new Rect();
        if (activity == null) {
            return false;
        }
        int height = activity.getWindow().getDecorView().getHeight();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int absHeight = height - r.bottom;
        return absHeight - getNavigationBarHeight() != 0;
    }

    /**
     * 定位到选中的子问题
     */
    public void showSelectedSubQuestion() {
        // Searches for the first sub-question whose id equals selectedQuestionId; when none
        // matches, the pager stays where it is.
        if (questionEntity != null && questionEntity.subQuestion != null) {
            final List<ExamQuestionEntity> questionsList = questionEntity.subQuestion;
            if (questionsList.size() <= 0) {
                return;
            }
            for (int i = 0; i < questionsList.size(); i++) {
                if (questionsList.get(i) == null) {
                    continue;
                }
                if (questionsList.get(i).questionId == selectedQuestionId) {
                    final int positon = i;
                    if (clozeOptionViewpager == null) {
                        return;
                    }
                    // Posted to the pager's message queue so the jump runs after the current
                    // layout and adapter setup.
                    clozeOptionViewpager.post(new Runnable() {
                        @Override
                        public void run() {
                            if (clozeOptionViewpager != null && clozeOptionViewpager.getAdapter() != null) {
                                clozeOptionViewpager.getAdapter().notifyDataSetChanged();
                                // Jumps without animation so the pages in between are not scrolled
                                // through.
                                clozeOptionViewpager.setCurrentItem(positon, false);
                            }
                        }
                    });
                    break;
                }
            }

        }
    }

    @Override
    public void onSelectItem(int subQuestionId) {
        // The value is a sub-question id, not a page position.
        selectedQuestionId = subQuestionId;
        showSelectedSubQuestion();
    }

    @Override
    public void onOptionChanged(ExamOptionEntity entity) {
        // The current page decides which blank gets the answer.
        int pos = clozeOptionViewpager.getCurrentItem();
        if (clozeQuestionBody != null) {
            if(isManyToManyQuestion(questionEntity)) {
                // In many-to-many an unchecked option clears its blank to an empty string and
                // drops the blank from blankAnswerMap, which frees that option title for other
                // blanks in getOptionList.
                clozeQuestionBody.setBlankAnswer(pos, entity.optionChecked ? entity.optionContent : "");
            } else if(isReadingComprehensionQuestion(questionEntity)){
                // Reading comprehension only updates the blank text; blankAnswerMap is not used
                // for this type.
                clozeQuestionBody.setBlankAnswer(pos, entity.optionContent);
            }
        }
        if(isManyToManyQuestion(questionEntity)) {
            if (entity.optionChecked) {
                blankAnswerMap.put(pos, entity.optionTitle);
            } else {
                if (blankAnswerMap.containsKey(pos)) {
                    blankAnswerMap.remove(pos);
                }
            }
        }
    }

    @Override
    public ExamQuestionEntity getQuestion() {
        // This fragment has no question or answers of its own; callers use getQuestion2 and
        // getAnswerList2, which read them from the active page.
        return null;
    }

    @Override
    public List<ExamAnswerEntity> getAnswerList() {
        return null;
    }

    @Override
    public void onSlidingEnd() {
        // The sliding icon follows the split-view drag: scroll up when a drag ends, scroll down
        // when one starts, and a cancel image when it is cancelled.
        showSlidingImage(R.drawable.layer_list_scroll_up);
    }

    @Override
    public void onSlidingStart() {
        showSlidingImage(R.drawable.layer_list_scroll_down);
    }

    @Override
    public void onSlidingCancel() {
        showSlidingImage(R.drawable.layer_list_scroll_down_cancel);
    }

    @Override
    public void onBlankSelected(int position) {
        if(clozeOptionViewpager != null) {
            // Animated; the page change listener then sets focus on the tapped blank.
            clozeOptionViewpager.setCurrentItem(position, true);
        }
    }

    @Override
    public void onChangeComplete() {
        // Moves to the next sub-question, or opens the answer sheet on the last one. Example: with
        // 5 sub-questions, index 4 opens the sheet and index 2 moves to page 3.
        int currentIndex = clozeOptionViewpager.getCurrentItem();
        if (currentIndex == questionEntity.subQuestion.size() - 1) {
            openAnswerSheet();
        } else {
            clozeOptionViewpager.setCurrentItem(++currentIndex);
        }
    }

    @Override
    public boolean isReadyForSubmit() {
        // This container is never ready for submit itself; isForceSheetEnabled asks the active
        // page instead.
        return false;
    }

    @Override
    public List<ExamAnswerEntity> getAnswerList2() {
        ExamFragmentInterface fragment = findCurrentFragment();
        if (fragment != null) {
            return fragment.getAnswerList();
        }
        return null;
    }

    @Override
    public ExamQuestionEntity getQuestion2() {
        ExamFragmentInterface fragment = findCurrentFragment();
        if (fragment != null) {
            return fragment.getQuestion();
        }
        return null;
    }

}
