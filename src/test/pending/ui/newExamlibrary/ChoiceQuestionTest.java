package com.zenvetia.exam.ui.newExamlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenvetia.exam.AppTest;
import com.zenvetia.exam.R;
import com.zenvetia.exam.ui.newExamlibrary.question.ChoiceQuestionOldFragment;
import com.zenvetia.exam.util.ExamAnswerDaoUtil;

import org.junit.Test;

/** Single, multiple and judge choice on the exercise screen of a chapter node. */
public class ChoiceQuestionTest extends AppTest {

    private String stored(ExerciseScreen screen, int questionId) {
        return ExamAnswerDaoUtil.findAnswer(ExerciseScreen.app(), screen.page().getRecordId(), questionId, 0).getAnswer();
    }

    @Test
    public void choicesAreTakenAndStoredWhenThePageIsLeft() {
        ExerciseScreen screen = ExerciseScreen.chapter("901", 1011, -1);
        waitFor(() -> screen.loaded(4));
        assertTrue(screen.page() instanceof ChoiceQuestionOldFragment);

        // single choice: B, then C replaces it
        ExerciseScreen.tapOption(screen.page().getView(), R.id.choice_question_options, 1);
        ExerciseScreen.tapOption(screen.page().getView(), R.id.choice_question_options, 2);
        screen.swipeTo(1);
        ExerciseScreen.tapOption(screen.page().getView(), R.id.choice_question_options, 1);
        screen.swipeTo(2);
        assertEquals("B", stored(screen, 2));

        // multiple choice: A, B and D together
        ExerciseScreen.tapOption(screen.page().getView(), R.id.choice_question_options, 0);
        ExerciseScreen.tapOption(screen.page().getView(), R.id.choice_question_options, 1);
        ExerciseScreen.tapOption(screen.page().getView(), R.id.choice_question_options, 3);
        screen.swipeTo(3);
        assertEquals("ABD", stored(screen, 3));

        // judge choice
        ExerciseScreen.tapOption(screen.page().getView(), R.id.choice_question_options, 1);
        screen.swipeTo(0);
        assertEquals("B", stored(screen, 4));
        assertEquals("C", stored(screen, 1));
    }
}
