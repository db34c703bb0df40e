/*
 * Types into the blanks of ordered and unordered fill-blank questions and checks that each blank's
 * text is stored under its own blank id when the page is left. The fill helper is also used by
 * other tests. It focuses a blank on the question view and writes into the input that is the
 * view's first child. The second test rebinds the same view to the same question in the middle of
 * editing and checks that the earlier blank does not carry over.
 */
package com.zenvetia.exam.ui.newExamlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.zenvetia.exam.AppTest;
import com.zenvetia.exam.R;
import com.zenvetia.exam.util.ExamAnswerDaoUtil;

import org.junit.Test;

/** Ordered and unordered fill-blank questions on the exercise screen of a chapter node. */
public class FillBlankQuestionTest extends AppTest {

    /** Taps blank index of the page's question text and types text into it. */
    static void fill(ExamBaseFragment page, int index, String text) {
        NewExamQuestionView question = page.getView().findViewById(R.id.questionView);
        // Text always goes into child 0, so focus must be set first for the text to land in the
        // intended blank.
        question.setBlankFocus(index);
        ((EditText) question.getChildAt(0)).setText(text);
    }

    private String stored(ExerciseScreen screen, int questionId, int blankId) {
        return ExamAnswerDaoUtil.findAnswer(ExerciseScreen.app(), screen.page().getRecordId(), questionId, blankId).getAnswer();
    }

    @Test
    public void blanksAreTypedAndStoredPerBlank() {
        ExerciseScreen screen = ExerciseScreen.chapter("902", 1012, -1);
        waitFor(() -> screen.loaded(2));
        assertTrue(screen.page() instanceof NewExamFillBlankFragment);

        fill(screen.page(), 0, "诗经");
        fill(screen.page(), 1, "史记");
        screen.swipeTo(1);
        assertEquals("诗经", stored(screen, 5, 1));
        // Blanks are keyed by blank id, here 1 and 2, not by the index passed to fill, which
        // starts at 0.
        assertEquals("史记", stored(screen, 5, 2));

        // the unordered question: only the second blank, then the first
        fill(screen.page(), 1, "火药");
        fill(screen.page(), 0, "指南针");
        screen.swipeTo(0);
        assertEquals("指南针", stored(screen, 6, 1));
        assertEquals("火药", stored(screen, 6, 2));
    }

    @Test
    public void aQuestionShownAgainHasOnlyItsOwnBlanks() {
        ExerciseScreen screen = ExerciseScreen.chapter("902", 1012, -1);
        waitFor(() -> screen.loaded(2));
        NewExamQuestionView question = screen.page().getView().findViewById(R.id.questionView);
        fill(screen.page(), 1, "史记");
        // shown again in the same view, as its binding does when the question or answer flag changes
        NewExamQuestionView.setQuestion(question, ((NewExamFillBlankFragment) screen.page()).viewModel.question, false);
        fill(screen.page(), 0, "诗经");
        screen.swipeTo(1);
        assertEquals("诗经", stored(screen, 5, 1));
        assertEquals("", stored(screen, 5, 2));
    }
}
