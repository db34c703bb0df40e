/*
 * Shows a composite question: a title with its score, the question stem, and a ViewPager of
 * sub-question pages inside a split view whose drag handle changes icon while it is slid.
 * newInstance stores the arguments, and onAttach reads them back before onCreateView inflates the
 * layout, binds the views and calls bindQuestion. The adapter places each sub-question page in the
 * child fragment manager. getQuestion2, getAnswerList2 and isForceSheetEnabled pass the request on
 * to whichever child page findCurrentFragment reports as active. onChangeComplete moves to the
 * next sub-question or opens the answer sheet after the last one, and onSelectItem jumps to a
 * sub-question by its id.
 */
package com.zenvetia.exam.ui.newExamlibrary;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenvetia.exam.R;
import com.zenvetia.exam.entity.ExamQuestionEntity;
import com.zenvetia.exam.ui.newExamlibrary.examQuizzes.ExamChangeItem;
import com.zenvetia.exam.ui.newExamlibrary.examQuizzes.NewBaseQuestionAnswerReturnListener;
import com.zenvetia.exam.ui.newExamlibrary.homework.NewHomeworkActivity;
import com.zenvetia.exam.ui.newExamlibrary.question.SplitView;

import java.util.List;

/**
 * 综合题
 */
public class NewExamSynthesiseQuestionFragment extends ExamBaseFragment implements ExamSplitViewSlidingListener,
        ExamChangeItem, ExamBaseFragment.ForceSheetCallBack, ExamBaseFragment.ExamFragmentInterface {

    /**
     * These view fields are set by the binding created in inflateView and set back to null on
     * unbind, so code that can run after that checks them first.
     */
    TextView fragmentExamSynthesiseQuestionTitle;
    NewExamQuestionView fragmentExamSynthesiseQuestionTopicOfDry;
    TextView examSynthesiseQuestionSlidingImage;
    ViewPager fragmentExamSynthesiseQuestionViewPage;
    SplitView fragmentExamSynthesiseQuestionLayout;
    RelativeLayout questionSlidingLayout;


    private Activity activity;
    private ExamQuestionEntity questionEntity;
    /**
     * Read from the "bundleDataExt" argument and passed unchanged to the sub-question adapter.
     */
    private int questionIndex = 0;
    private NewExamSynthesiseQuestionAdapter pagerAdapter;

    private View rootView;
    private NewBaseQuestionAnswerReturnListener answerListener;
    Unbinder unbinder;
    /**
     * Id of the sub-question to open when the page is bound. The value -1 means no selection, and
     * the pager then stays on the page that setAdapter gives it.
     */
    private int selectedQuestionId;
    /**
     * Read from "bundleDataExt1" and passed to both the stem view and the sub-question adapter.
     */
    private boolean answerFlag;

    /**
     * Stores the four values under the keys that onAttach reads back. A selectId of -1 skips the
     * jump to a sub-question in bindQuestion.
     */
    public static NewExamSynthesiseQuestionFragment newInstance(ExamQuestionEntity entity, int index, int selectId, boolean answerFlag) {
        NewExamSynthesiseQuestionFragment fragment = new NewExamSynthesiseQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("bundleData", entity);
        bundle.putInt("bundleDataExt", index);
        bundle.putInt("synthesiseSelectId", selectId);
        bundle.putBoolean("bundleDataExt1", answerFlag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Unbinder getUnbinder() {
        return unbinder;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Order matters here. inflateView fills the bound view fields, and
        // bindQuestion dereferences them.
        inflateView(inflater, container);
        bindQuestion();
        // A nonzero gap below the visible frame (see isKeyboardVisible) hides any soft keyboard
        // left open from the previous page.
        if (isKeyboardVisible()) {
            hideKeyboard();
        }
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the context is not an Activity, activity stays null. setSlidingImage,
        // isKeyboardVisible and hideKeyboard then do nothing.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        // Arguments are read here because onAttach runs before onCreateView, so bindQuestion
        // already sees them. Without arguments, questionEntity stays null and bindQuestion returns
        // at once.
        if (getArguments() != null) {
            questionEntity = getArguments().getParcelable("bundleData");
            questionIndex = getArguments().getInt("bundleDataExt");
            selectedQuestionId = getArguments().getInt("synthesiseSelectId");
            answerFlag = getArguments().getBoolean("bundleDataExt1");
        }
    }

    public void inflateView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_new_exam_synthesise_question, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The split view gets the sliding layout, and this fragment becomes its listener. Drag
        // events then arrive at onSlidingStart, onSlidingEnd and onSlidingCancel.
        fragmentExamSynthesiseQuestionLayout.setupViews(questionSlidingLayout);
        fragmentExamSynthesiseQuestionLayout.setSplitViewSlidingListener(this);
    }

    /**
     * 显示题干并为子题创建分页适配器
     */
    public void bindQuestion() {
        // With a null entity, every view keeps its layout defaults and no adapter is set on the
        // pager.
        if (null == questionEntity) return;
        fragmentExamSynthesiseQuestionTopicOfDry.showQuestion(questionEntity, answerFlag);
        // A score of 10, for example, gives the title 综合题（10分）.
        fragmentExamSynthesiseQuestionTitle.setText("综合题（" + questionEntity.score + "分）");
        fragmentExamSynthesiseQuestionTitle.setVisibility(View.VISIBLE);
        answerListener = getAnswerReturnListener();
        // Sub-question pages live in the child fragment manager. findCurrentFragment looks up the
        // current page there.
        pagerAdapter = new NewExamSynthesiseQuestionAdapter(
                getChildFragmentManager(), activity, questionEntity.subQuestion, questionIndex, answerFlag, answerListener);
        pagerAdapter.setRecordId(getRecordId());
        fragmentExamSynthesiseQuestionViewPage.setAdapter(pagerAdapter);

        //限制预加载的页面数
        fragmentExamSynthesiseQuestionViewPage.setOffscreenPageLimit(10);

        // Any id other than -1 is looked up among the sub-questions by showSelectedSubQuestion.
        if (-1 != selectedQuestionId) {
            showSelectedSubQuestion();
        }
        // Editing of the stem's blanks is turned off after showQuestion has filled the stem in.
        fragmentExamSynthesiseQuestionTopicOfDry.setBlankEditable(false);
    }

    @Override
    public boolean isReadyForSubmit() {
        // The composite page itself never reports ready. A sub-question page's readiness is
        // reported through isForceSheetEnabled instead.
        return false;
    }

    public void showSelectedSubQuestion() {
        // Returns without change when there are no sub-questions or no pager. Only the first
        // sub-question whose questionId matches is used, and when none matches, the pager stays on
        // its current page.
        if (questionEntity != null && questionEntity.subQuestion != null) {
            if (questionEntity.subQuestion.size() <= 0) {
                return;
            }
            for (int i = 0; i < questionEntity.subQuestion.size(); i++) {
                ExamQuestionEntity entity = questionEntity.subQuestion.get(i);
                if (entity != null && entity.questionId == selectedQuestionId) {
                    if (null == fragmentExamSynthesiseQuestionViewPage) {
                        return;
                    }
                    final int position = i;
                    // The jump is posted so that it runs after the pager's pending work. The
                    // runnable checks the pager again, because unbind may have set it to null by
                    // then.
                    fragmentExamSynthesiseQuestionViewPage.post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != fragmentExamSynthesiseQuestionViewPage && null != fragmentExamSynthesiseQuestionViewPage.getAdapter()) {
                                // For sub-questions with ids 31, 32 and 33 and a
                                // selectedQuestionId of 32, position is 1. Passing false to
                                // setCurrentItem switches the page without a scroll animation.
                                fragmentExamSynthesiseQuestionViewPage.getAdapter().notifyDataSetChanged();
                                fragmentExamSynthesiseQuestionViewPage.setCurrentItem(position, false);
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
        // The value is used as a sub-question id, not a page index, because showSelectedSubQuestion
        // compares it with questionId.
        this.selectedQuestionId = subQuestionId;
        showSelectedSubQuestion();
    }

    @Override
    public void onSlidingEnd() {
        // The end of a drag restores the arrow image, while a start shows the success icon and a
        // cancel shows the fail icon.
        setSlidingImage(R.drawable.animation_splitview_question_arrow);
    }

    @Override
    public void onSlidingStart() {
        setSlidingImage(R.drawable.ic_sliding_success);
    }

    @Override
    public void onSlidingCancel() {
        setSlidingImage(R.drawable.ic_sliding_fail);
    }

    public void setSlidingImage(final int imageRes) {
        if (activity == null) {
            return;
        }
        // runOnUiThread runs the runnable at once on the main thread and posts it from any other
        // thread, so the background always changes on the main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                examSynthesiseQuestionSlidingImage.setBackgroundResource(imageRes);
            }
        });
    }

    public boolean isKeyboardVisible() {
        Rect r = new Rect();
        if (activity == null) {
            return false;
        }
        // Subtracts the bottom of the visible frame and the navigation bar height from the decor
        // view's height. For a decor of 2000 px, a visible bottom of 1880 and a bar of 120, the
        // result is 0 and counts as hidden. With the keyboard open the bottom drops to 1100,
        // giving 780, which counts as visible.
        int dHeight = activity.getWindow().getDecorView().getHeight();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        return dHeight - r.bottom - getNavigationBarHeight() != 0;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getNavigationBarHeight() {
        if (activity == null) {
            return 0;
        }
        // getRealMetrics needs API 17, as the annotation marks. The bar height is the real display
        // height minus the usable height, or 0 when the real height is not larger. For example,
        // 2340 real and 2220 usable give 120.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        //获取 屏幕尺寸
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        //正常应该显示 Screen Height
        int screenHeight = displayMetrics.heightPixels;

        //获取 物理尺寸
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        int realHeight = displayMetrics.heightPixels;

        int navigationBarHeight = 0;
        if (realHeight > screenHeight) {
            navigationBarHeight = realHeight - screenHeight;
        }
        return navigationBarHeight;
    }

    private void hideKeyboard() {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏软键盘
        if (imm.isActive()) {
            // Hides only when the manager is active and a focused view has a window token.
            // HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
            if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onChangeComplete() {
        // Reads the pager directly, so the views must still be bound. With three sub-questions,
        // page 2 opens the answer sheet and page 0 moves to page 1. A null sub-question list does
        // nothing.
        int currentItem = fragmentExamSynthesiseQuestionViewPage.getCurrentItem();
        if (questionEntity != null && questionEntity.subQuestion != null) {
            if (currentItem == questionEntity.subQuestion.size() - 1) {
                openAnswerSheet();
            } else {
                fragmentExamSynthesiseQuestionViewPage.setCurrentItem(currentItem + 1);
            }
        }
    }

    @Override
    public ExamQuestionEntity getQuestion() {
        // Returns null here. The composite's question and answers come from the current sub-page
        // through getQuestion2 and getAnswerList2.
        return null;
    }

    @Override
    public List<ExamAnswerEntity> getAnswerList() {
        return null;
    }

    @Override
    public ExamQuestionEntity getQuestion2() {
        // Null when no sub-page is active or the active one does not implement
        // ExamFragmentInterface.
        ExamFragmentInterface efi = findCurrentFragment();
        return efi != null ? efi.getQuestion() : null;
    }

    @Override
    public List<ExamAnswerEntity> getAnswerList2() {
        ExamFragmentInterface efi = findCurrentFragment();
        return efi != null ? efi.getAnswerList() : null;
    }

    @Override
    public boolean isForceSheetEnabled() {
        ExamFragmentInterface efi = findCurrentFragment();
        // False when no sub-page is found. Otherwise the sub-page's own isReadyForSubmit decides.
        return efi != null ? efi.isReadyForSubmit() : false;
    }

    private ExamFragmentInterface findCurrentFragment() {
        // Once unbind has set the pager to null, no child is searched. Otherwise
        // NewHomeworkActivity.findActiveFragment picks the active child from the child fragment
        // manager, where the adapter put the pages.
        if (fragmentExamSynthesiseQuestionViewPage != null) {
            ExamBaseFragment fragment = NewHomeworkActivity.findActiveFragment(getChildFragmentManager());
            if (fragment != null && fragment instanceof ExamFragmentInterface) {
                return (ExamFragmentInterface) fragment;
            }
        }
        return null;
    }
}
