/*
 * Feeds a ViewPager one fragment per question, chosen by the question's type string. The three
 * choice types get ChoiceQuestionOldFragment, the ordered and unordered fill-blank types get
 * NewExamFillBlankFragment, and the two essay types get NewDiscussQuestionFragment. Each is built
 * with the same questionAmount and isAnalysis. Every page built this way receives the current
 * recordId and the shared answer listener before it is returned.
 */
package com.zenvetia.exam.ui.newExamlibrary;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zenvetia.exam.entity.ExamQuestionEntity;
import com.zenvetia.exam.ui.newExamlibrary.examQuizzes.NewBaseQuestionAnswerReturnListener;
import com.zenvetia.exam.ui.newExamlibrary.question.ChoiceQuestionOldFragment;
import com.zenvetia.exam.ui.newExamlibrary.question.NewDiscussQuestionFragment;

import java.util.List;

public class NewExamSynthesiseQuestionAdapter extends FragmentStatePagerAdapter {
    private List<ExamQuestionEntity> questions;
    private int questionAmount;
    private boolean isAnalysis;
    private int recordId;
    private NewBaseQuestionAnswerReturnListener answerListener;

    public NewExamSynthesiseQuestionAdapter(FragmentManager fm, Context context, List<ExamQuestionEntity> questions,
                                            int questionAmount, boolean isAnalysis,
                                            NewBaseQuestionAnswerReturnListener answerListener) {
        super(fm);
        this.questions = questions;
        this.questionAmount = questionAmount;
        this.isAnalysis = isAnalysis;
        this.answerListener = answerListener;
    }

    @Override
    public int getCount() {
        // A null list gives a pager with no pages.
        return questions == null ? 0 : questions.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null for an out-of-range position, and an empty page for a null entity or a
        // null or unrecognised type, as the pager cannot add a null page.
        if (questions == null || position >= questions.size()) return null;
        ExamQuestionEntity entity = questions.get(position);
        if (entity == null) return new Fragment();
        String questionType = entity.questionType;
        if (questionType == null) return new Fragment();
        // Declared as the shared base type so that the recordId and the listener can be set in one
        // place for all three kinds of page.
        ExamBaseFragment fragment;
        if (questionType.equals("SINGLE_CHOICE")
                || questionType.equals("MULTI_CHOICE")
                || questionType.equals("JUDGE_CHOICE")) {
            fragment = ChoiceQuestionOldFragment.newInstance(entity, questionAmount, isAnalysis);
        } else if (questionType.equals("DISORDER_FILL_BLANK")
                || questionType.equals("ORDER_FILL_BLANK")) {
            fragment = NewExamFillBlankFragment.newInstance(entity, questionAmount, isAnalysis);
        } else if (questionType.equals("JUDGE_ESSAY")
                || questionType.equals("ESSAY")) {
            fragment = NewDiscussQuestionFragment.newInstance(entity, questionAmount, isAnalysis);
        } else {
            // Type strings are compared exactly, so a value that differs only in letter case also
            // ends up here with a blank page.
            return new Fragment();
        }
        // Each page gets the recordId set at the moment it is created, not the page's own
        // position.
        fragment.setRecordId(recordId);
        fragment.setAnswerReturnListener(answerListener);
        return fragment;
    }

    /**
     * Only stores the id for getItem to use; no pages are refreshed here.
     */
    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }
}
