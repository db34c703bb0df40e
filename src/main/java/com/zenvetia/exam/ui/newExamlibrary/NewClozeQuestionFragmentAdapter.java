/*
 * Supplies the ViewPager pages for a reading comprehension question, one choice-question fragment
 * per sub-question, each made from the stored sub-question list, mode flag, index and listener.
 * Pages are created on demand by the FragmentStatePagerAdapter base class, so the record id must
 * be set before pages are built for them to receive it.
 */
package com.zenvetia.exam.ui.newExamlibrary;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zenvetia.exam.R;
import com.zenvetia.exam.entity.ExamQuestionEntity;
import com.zenvetia.exam.ui.newExamlibrary.examQuizzes.NewBaseQuestionAnswerReturnListener;
import com.zenvetia.exam.ui.newExamlibrary.question.ChoiceQuestionNewFragment;
import com.zenvetia.exam.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class NewClozeQuestionFragmentAdapter extends FragmentStatePagerAdapter {

    private boolean isAnalysisMode;
    private int recordId;
    private Context context;
    /**
     * Receives the parent question's index from NewClozeQuestionFragment and passes it unchanged
     * to each page.
     */
    private int questionAmount;
    private List<ExamQuestionEntity> subQuestions;
    private NewBaseQuestionAnswerReturnListener answerReturnListener;

    public NewClozeQuestionFragmentAdapter(Context context, FragmentManager fm, List<ExamQuestionEntity> subQuestions,
                                           int questionAmount, boolean isAnalysisMode, NewBaseQuestionAnswerReturnListener answerReturnListener) {
        super(fm);
        this.context = context;
        this.questionAmount = questionAmount;
        // A null list is replaced by an empty one, so getItem and getCount can use it directly.
        if(subQuestions == null) {
            this.subQuestions = new ArrayList<ExamQuestionEntity>();
        } else {
            this.subQuestions = subQuestions;
        }
        this.isAnalysisMode = isAnalysisMode;
        this.answerReturnListener = answerReturnListener;
    }

    @Override
    public Fragment getItem(int position) {
        // Each page is titled with the reading comprehension string and given the shared answer
        // listener.
        ExamBaseFragment choiceQuestionNewFragment = ChoiceQuestionNewFragment.newInstance(subQuestions.get(position), questionAmount,
                isAnalysisMode, context.getResources().getString(R.string.reading_comprehension_title), true);
        // recordId is applied only when a page is created, so a later change reaches only new
        // pages.
        choiceQuestionNewFragment.setRecordId(recordId);
        choiceQuestionNewFragment.setAnswerReturnListener(answerReturnListener);
        return choiceQuestionNewFragment;
    }

    @Override
    public int getCount() {
        // Equals the number of sub-questions and therefore the number of blanks; 0 for an empty
        // list.
        return CollectionUtil.isEmpty(subQuestions) ? 0 : subQuestions.size();
    }


    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

}
