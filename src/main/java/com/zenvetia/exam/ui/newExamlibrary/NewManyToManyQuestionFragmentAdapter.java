/*
 * Supplies a pager with one page per exam question, each a NewManyToManyOptionFragment built from
 * that question, the shared question amount and the show-answer flag. Every page also gets the
 * adapter's current record id and the single answer listener passed to the constructor, so answers
 * from all pages reach the same callback.
 */
package com.zenvetia.exam.ui.newExamlibrary;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zenvetia.exam.entity.ExamQuestionEntity;
import com.zenvetia.exam.ui.newExamlibrary.examQuizzes.NewBaseQuestionAnswerReturnListener;
import com.zenvetia.exam.util.CollectionUtil;

import java.util.List;

public class NewManyToManyQuestionFragmentAdapter extends FragmentStatePagerAdapter {
    private List<ExamQuestionEntity> questions;
    /**
     * Stays 0 until setRecordId is called, because the constructor never sets it.
     */
    private int recordId;
    private int questionAmount;
    private boolean showAnswer;
    private NewBaseQuestionAnswerReturnListener answerListener;


    public NewManyToManyQuestionFragmentAdapter(Context context, FragmentManager fm, List<ExamQuestionEntity> data, int questionAmount, boolean showAnswer, NewBaseQuestionAnswerReturnListener answerListener) {
        super(fm);
        this.questionAmount = questionAmount;
        this.questions = data;
        this.showAnswer = showAnswer;
        this.answerListener = answerListener;
    }

    @Override
    public int getCount() {
        // A null or empty question list gives zero pages instead of failing on size().
        return CollectionUtil.isEmpty(questions) ? 0 : questions.size();
    }

    @Override
    public Fragment getItem(int position) {
        // An empty list or an out-of-range position produces a null page instead of an exception.
        if (CollectionUtil.isEmpty(questions) || position >= questions.size()) {
            return null;
        }
        ExamBaseFragment fragment = NewManyToManyOptionFragment.newInstance(questions.get(position), questionAmount, showAnswer);
        // This uses the field set by setRecordId, not the page index, so every page built after a
        // setRecordId call gets the same record id.
        fragment.setRecordId(this.recordId);
        fragment.setAnswerReturnListener(answerListener);
        return fragment;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }
}
