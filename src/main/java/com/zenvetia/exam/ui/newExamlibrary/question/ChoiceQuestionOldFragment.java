/*
 * Concrete choice-question fragment built on BaseChoiceQuestionFragment. newInstance packs
 * question, total, title and the display flags into a Bundle through the nested Builder. onCreate
 * reads them back into paramsSetting2, and onCreateView inflates the layout, binds the views and
 * calls setParamsSetting. onAttach stores the context; onCreate then compares the window's visible
 * frame with the decor view and hides the soft keyboard when they differ beyond the navigation bar
 * height. Option clicks go to a parent that implements UpdateExamQuestionViewListener, and single
 * and judge questions also call refreshHomework.
 */
package com.zenvetia.exam.ui.newExamlibrary.question;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenvetia.exam.R;
import com.zenvetia.exam.entity.ExamQuestionEntity;
import com.zenvetia.exam.ui.newExamlibrary.ExamAnswerSheetsListener;
import com.zenvetia.exam.ui.newExamlibrary.IAnswerAnalysisView;
import com.zenvetia.exam.ui.newExamlibrary.IExamQuestionView;
import com.zenvetia.exam.ui.newExamlibrary.NewExamAnalysisView;
import com.zenvetia.exam.ui.newExamlibrary.NewExamQuestionView;

/**
 * 选择题目显示
 * <p>
 *     题目显示布局
 *     ┌──────────┐
 *     │ title    │< QuestionTitleView choiceQuestionTitle
 *     ├──────────┤
 *     │          │
 *     │          │
 *     │ 题目主体  │< NewExamQuestionView  choiceQuestionBody
 *     │          │
 *     ├──────────┤
 *     |          |
 *     | 选项组   |< ChoiceQuestionRecycleAdapter
 *     |          |
 *     └──────────┘
 *
 */
public class ChoiceQuestionOldFragment extends BaseChoiceQuestionFragment implements RecycleItemClickListener, ExamAnswerSheetsListener {


    /**
     * Filled by ButterKnife.bind in onCreateView and returned by the view getters.
     */
    RecyclerView choiceQuestionOptions;

    NestedScrollView choiceQuestionScrollview;

    QuestionTitleView choiceQuestionTitle;

    NewExamQuestionView choiceQuestionBody;

    NewExamAnalysisView questionAnalysis;

    /**
     * Holds the binding returned by ButterKnife.bind, exposed through getUnbinder.
     */
    private Unbinder unbinder;

    @Override
    protected Unbinder getUnbinder() {
        return unbinder;
    }

    /**
     * Set in onAttach and null before that; each helper that uses it returns early when it is
     * null.
     */
    private Context context;

    /**
     * 实际屏幕高度与可用显示高度之差
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getNavigationBarHeight() {
        // Returns the real screen height minus the usable height, for example 2340 minus 2220
        // gives 120. It returns 0 when they are equal or when the context is not an Activity.
        int realHeight = 0;
        if (context == null) {
            return realHeight;
        }
        if (context instanceof Activity) {
            Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            int heightPixels = metrics.heightPixels;
            display = ((Activity)context).getWindowManager().getDefaultDisplay();
            metrics = new DisplayMetrics();
            // getRealMetrics needs API 17, which is the level the TargetApi annotation declares.
            display.getRealMetrics(metrics);
            realHeight = metrics.heightPixels;
            if (realHeight > heightPixels)
            {
                return realHeight - heightPixels;
            }
        }
        return 0;
    }

    /**
     * This is built from the arguments in onCreate and stays null when the fragment has no
     * arguments.
     */
    protected ChoiceParamsSetting paramsSetting2;

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden only when the input method is active and a focused view with
            // a window token exists. HIDE_NOT_ALWAYS leaves a keyboard that the user opened
            // explicitly.
            if (inputMethodManager.isActive() && ((Activity)context).getCurrentFocus() != null) {
                if (((Activity)context).getCurrentFocus().getWindowToken() != null) {
                    inputMethodManager.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }

    /**
     * Collects the fragment arguments. toBundle writes all five values, so any that were never set
     * go in as null, 0 or false.
     */
    public static final class Builder {

        private ExamQuestionEntity question;
        private int total;
        private String title;
        private boolean showAnswer;
        private boolean reviewMode;

        public Builder() {
        }

        public Builder setTotal(int val) {
            total = val;
            return this;
        }

        public Builder setQuestion(ExamQuestionEntity val) {
            question = val;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setShowAnswer(boolean val) {
            showAnswer = val;
            return this;
        }


        public Builder setReviewMode(boolean reviewMode) {
            this.reviewMode = reviewMode;
            return this;
        }

        public Bundle toBundle() {
            Bundle bundle = new Bundle();
            // These keys must match the ones read in onCreate.
            bundle.putParcelable("bundleData", question);
            bundle.putInt("bundleDataExt", total);
            bundle.putString("bundleDataExt1", title);
            bundle.putBoolean("bundleDataExt2", showAnswer);
            bundle.putBoolean("bundleDataExt3", reviewMode);
            return bundle;
        }
    }

    /**
     * reviewMode is never set on this path, so it reaches onCreate as false.
     */
    public static ChoiceQuestionOldFragment newInstance(ExamQuestionEntity questionEntity,
                                                        int count,
                                                        String fragTitle,
                                                        boolean showAnswer) {
        Builder builder = new Builder();
        builder.setQuestion(questionEntity);
        builder.setTotal(count);
        builder.setTitle(fragTitle);
        builder.setShowAnswer(showAnswer);
        ChoiceQuestionOldFragment fragment = new ChoiceQuestionOldFragment();
        fragment.setArguments(builder.toBundle());
        return fragment;
    }

    public static ChoiceQuestionOldFragment newInstance(ExamQuestionEntity questionEntity,
                                                        int count,
                                                        boolean showAnswer) {
        // A null title makes bindTitle fall back to the name chosen by question type.
        return newInstance(questionEntity, count, null, showAnswer);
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

    public ChoiceQuestionOldFragment() {
    }

    /*******************************************************************android生命周期***********************************************************/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_choice_question_new, container, false);
        unbinder = ButterKnife.bind(this, root);
        // Nested scrolling on the outer scroll view works with the option list, whose own nested
        // scrolling the base class turns off.
        choiceQuestionScrollview.setNestedScrollingEnabled(true);
        choiceQuestionTitle.setAnswerSheetsListener(this);
        // paramsSetting2 was built in onCreate, which the fragment lifecycle runs before
        // onCreateView.
        setParamsSetting(paramsSetting2);
        //选择类
        choiceQuestionBody.setBlankEditable(false);

        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the keyboard and navigation bar helpers that onCreate calls next.
        this.context = context;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Negative positions, such as RecyclerView.NO_POSITION (-1), are dropped before any
        // lookup.
        if (position < 0) {
            return;
        }
        if (getParentFragment() instanceof UpdateExamQuestionViewListener) {
            ((UpdateExamQuestionViewListener) getParentFragment()).onOptionChanged(getOption(position));
        }

        // Relies on paramsSetting2 having been built from the arguments in onCreate.
        String questionType = paramsSetting2.getQuestion().questionType;
        if ("SINGLE_CHOICE".equals(questionType)
                || "JUDGE_CHOICE".equals(questionType)) {
            refreshHomework();
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // A missing key reads as null, 0 or false, the same values the Builder writes for unset
        // fields.
        if (bundle != null) {
            ExamQuestionEntity questionEntity = bundle.getParcelable("bundleData");
            int total = bundle.getInt("bundleDataExt");
            String title = bundle.getString("bundleDataExt1");
            boolean showAnswer = bundle.getBoolean("bundleDataExt2");
            boolean reviewMode = bundle.getBoolean("bundleDataExt3");

            // The qualified name is needed because this class's own nested Builder would otherwise
            // be chosen.
            ChoiceParamsSetting.Builder builder = new ChoiceParamsSetting.Builder();
            builder.setQuestion(questionEntity);
            builder.setTitle(title);
            builder.setReviewMode(reviewMode);
            builder.setTotal(total);
            builder.setShowAnswer(showAnswer);
            paramsSetting2 = builder.build();
        }
        // The keyboard is hidden only when the visible frame is shorter than the decor view by
        // more than the getNavigationBarHeight difference.
        if (isKeyboardVisible()) {
            hideKeyboard();
        }
    }

    /**
     * Example: decor height 2340, visible bottom 2220 and navigation bar 120 give 0, so the result
     * is false. A visible bottom of 1400 with no navigation bar gives 940, so the result is true.
     */
    public boolean isKeyboardVisible() {
        Rect r = new Rect();
        if (context == null) {
            // Before onAttach there is no context, so the keyboard is reported as hidden.
            return false;
        }
        if (context instanceof Activity) {
            int originDecorViewHeight = ((Activity)context).getWindow().getDecorView().getHeight();
            ((Activity)context).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int visibleDecorViewHeight = r.bottom;
            // Any nonzero difference counts as visible, including a negative one.
            return (originDecorViewHeight - visibleDecorViewHeight - getNavigationBarHeight()) != 0;
        }
        return false;
    }

    /**
     * Left empty, so answer-sheet requests from the title view have no effect in this fragment or
     * in ChoiceQuestionNewFragment, which inherits it.
     */
    @Override
    public void onAnswerSheetsRequested() {

    }

}
