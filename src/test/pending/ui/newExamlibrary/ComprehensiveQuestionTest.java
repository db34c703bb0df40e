package com.zenvetia.exam.ui.newExamlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.zenvetia.exam.AppTest;
import com.zenvetia.exam.R;
import com.zenvetia.exam.ui.newExamlibrary.question.ChoiceQuestionOldFragment;
import com.zenvetia.exam.ui.newExamlibrary.question.NewDiscussQuestionFragment;
import com.zenvetia.exam.util.ExamAnswerDaoUtil;

import org.junit.Test;

/** A comprehensive question: its material over a pager of sub-questions of several types. */
public class ComprehensiveQuestionTest extends AppTest {

    private String stored(ExerciseScreen screen, int questionId, int subId) {
        return ExamAnswerDaoUtil.findAnswer(ExerciseScreen.app(), screen.page().getRecordId(), questionId, subId).getAnswer();
    }

    @Test
    public void subQuestionsOfEachTypeAreAnswered() {
        ExerciseScreen screen = ExerciseScreen.chapter("904", 1014, -1);
        waitFor(() -> screen.loaded(4) && screen.subPage() != null);
        assertTrue(screen.page() instanceof NewExamSynthesiseQuestionFragment);
        ViewPager subPager = screen.page().getView().findViewById(R.id.fragment_exam_synthesise_question_viewPage);

        // a single choice moves on to the next sub-question by itself
        assertTrue(screen.subPage() instanceof ChoiceQuestionOldFragment);
        ExerciseScreen.tapOption(screen.subPage().getView(), R.id.choice_question_options, 2);
        assertEquals(1, subPager.getCurrentItem());
        assertEquals("C", stored(screen, 91, 0));

        assertTrue(screen.subPage() instanceof NewExamFillBlankFragment);
        FillBlankQuestionTest.fill(screen.subPage(), 0, "自我检测");
        subPager.setCurrentItem(2, false);
        ExerciseScreen.idle();
        assertEquals("自我检测", stored(screen, 92, 1));

        // judge and explain: the sub-question still showing is handed in when the page is left
        assertTrue(screen.subPage() instanceof NewDiscussQuestionFragment);
        ExerciseScreen.tapOption(screen.subPage().getView(), R.id.question_options, 1);
        ((EditText) screen.subPage().getView().findViewById(R.id.discuss_question_input)).setText("还要检测");
        screen.swipeTo(1);
        assertEquals("B", stored(screen, 93, 931));
        assertEquals("还要检测", stored(screen, 93, 932));
    }
}
