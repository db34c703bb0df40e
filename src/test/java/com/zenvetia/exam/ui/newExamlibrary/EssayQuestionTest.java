/*
 * Answers essay questions on a chapter exercise and reads the store after each page is left. A
 * judge-essay stores its judgement and its text under two part ids. A question that cannot be
 * answered online shows a disabled input with the closed hint. The second test opens a judge-essay
 * with only its judgement part. It leaves the page untouched, returns, judges it, and checks that
 * the judgement is stored.
 */
package com.zenvetia.exam.ui.newExamlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.zenvetia.exam.AppTest;
import com.zenvetia.exam.R;
import com.zenvetia.exam.ui.newExamlibrary.question.NewDiscussQuestionFragment;
import com.zenvetia.exam.util.ExamAnswerDaoUtil;

import org.junit.Test;

/** Essay and judge-essay questions, and an essay the server does not take online (canAnswer 0). */
public class EssayQuestionTest extends AppTest {

    private static EditText input(ExerciseScreen screen) {
        // The input is looked up again on every call because swiping changes which page the helper
        // reads from.
        return screen.page().getView().findViewById(R.id.discuss_question_input);
    }

    private String stored(ExerciseScreen screen, int questionId, int subId) {
        return ExamAnswerDaoUtil.findAnswer(ExerciseScreen.app(), screen.page().getRecordId(), questionId, subId).getAnswer();
    }

    @Test
    public void essaysAreWrittenUnlessTheQuestionCannotBeAnswered() {
        ExerciseScreen screen = ExerciseScreen.chapter("905", 1014, -1);
        waitFor(() -> screen.loaded(4));
        screen.swipeTo(1);
        assertTrue(screen.page() instanceof NewDiscussQuestionFragment);
        input(screen).setText("明确科目与日期");
        screen.swipeTo(2);
        // Page 1 holds question 10, a plain essay, so its text is stored under sub id 0.
        assertEquals("明确科目与日期", stored(screen, 10, 0));

        // judge-essay: the judgement and the reason are kept as its two parts
        ExerciseScreen.tapOption(screen.page().getView(), R.id.question_options, 1);
        input(screen).setText("平时学习是基础");
        screen.swipeTo(3);
        assertEquals("B", stored(screen, 11, 111));
        assertEquals("平时学习是基础", stored(screen, 11, 112));

        // On page 3 the input is disabled and shows the closed hint taken from resources.
        assertFalse(input(screen).isEnabled());
        assertEquals(screen.activity.getString(R.string.discuss_hint_judge_essay_closed), input(screen).getHint().toString());
    }

    /** A judge-essay that holds only its judgement: leaving it, untouched or judged, keeps the judgement. */
    @Test
    public void judgeEssayWithoutItsEssayPartIsLeftAndStored() {
        ExerciseScreen screen = ExerciseScreen.chapter("911", 2221, -1);
        waitFor(() -> screen.loaded(2));
        assertTrue(screen.page() instanceof NewDiscussQuestionFragment);
        // Swiping away and back with nothing entered covers leaving the page untouched. The tap on
        // option 0 that follows must still be stored as A under part 131.
        screen.swipeTo(1);
        screen.swipeTo(0);

        ExerciseScreen.tapOption(screen.page().getView(), R.id.question_options, 0);
        screen.swipeTo(1);
        assertEquals("A", stored(screen, 13, 131));
    }
}
