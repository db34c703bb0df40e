/*
 * Drives choice questions on a chapter exercise through ExerciseScreen. The first test answers a
 * single, a multiple and a judge choice across four pages. It reads each answer from
 * ExamAnswerDaoUtil after leaving its page, since that is when an answer is written. The second
 * test opens a reading passage and checks that its choice sub-page shows the reading-comprehension
 * title. It then drags the passage's handle with synthetic touch events and reads the arrow
 * drawable to tell the two resting states apart.
 */
package com.zenvetia.exam.ui.newExamlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zenvetia.exam.AppTest;
import com.zenvetia.exam.R;
import com.zenvetia.exam.ui.newExamlibrary.question.ChoiceQuestionNewFragment;
import com.zenvetia.exam.ui.newExamlibrary.question.ChoiceQuestionOldFragment;
import com.zenvetia.exam.util.ExamAnswerDaoUtil;

import org.junit.Test;

/** Single, multiple and judge choice on the exercise screen of a chapter node. */
public class ChoiceQuestionTest extends AppTest {

    private String stored(ExerciseScreen screen, int questionId) {
        // Sub id 0 is the key for a question answered as a whole, with no separate blanks or
        // parts.
        return ExamAnswerDaoUtil.findAnswer(ExerciseScreen.app(), screen.page().getRecordId(), questionId, 0).getAnswer();
    }

    @Test
    public void choicesAreTakenAndStoredWhenThePageIsLeft() {
        ExerciseScreen screen = ExerciseScreen.chapter("901", 1011, -1);
        waitFor(() -> screen.loaded(4));
        assertTrue(screen.page() instanceof ChoiceQuestionOldFragment);

        // single choice: B, then C replaces it
        ExerciseScreen.tapOption(screen.page().getView(), R.id.choice_question_options, 1);
        // On a single choice, tapping C after B replaces B, so question 1 must later read C.
        ExerciseScreen.tapOption(screen.page().getView(), R.id.choice_question_options, 2);
        screen.swipeTo(1);
        // The question on page 1 gets B, and swiping to page 2 stores it as question 2's answer.
        ExerciseScreen.tapOption(screen.page().getView(), R.id.choice_question_options, 1);
        screen.swipeTo(2);
        assertEquals("B", stored(screen, 2));

        // multiple choice: A, B and D together
        ExerciseScreen.tapOption(screen.page().getView(), R.id.choice_question_options, 0);
        ExerciseScreen.tapOption(screen.page().getView(), R.id.choice_question_options, 1);
        ExerciseScreen.tapOption(screen.page().getView(), R.id.choice_question_options, 3);
        screen.swipeTo(3);
        // The chosen letters are joined without separators: taps on indexes 0, 1 and 3 give ABD.
        assertEquals("ABD", stored(screen, 3));

        // judge choice
        ExerciseScreen.tapOption(screen.page().getView(), R.id.choice_question_options, 1);
        // Returning to page 0 leaves the judge page, which stores B for question 4. Question 1's
        // stored C confirms the replacement made earlier.
        screen.swipeTo(0);
        assertEquals("B", stored(screen, 4));
        assertEquals("C", stored(screen, 1));
    }

    private static void touch(View v, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Coordinates are in the view's own frame. x 10 stays inside the handle, only y changes
        // between events, and a metaState of 0 means no modifier keys.
        MotionEvent e = MotionEvent.obtain(now, now, action, 10, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static int arrow(View page) {
        // getCreatedFromResId gives the resource id the background was inflated from, so drawables
        // are compared by resource instead of by content.
        return shadowOf(page.findViewById(R.id.question_sliding_image).getBackground()).getCreatedFromResId();
    }

    /** The choices of a reading passage carry its title; its handle dragged to the top reports the top. */
    @Test
    public void readingChoicesShowTheTitleAndTheHandleReachesTheTop() {
        ExerciseScreen screen = ExerciseScreen.chapter("912", 1013, -1);
        waitFor(() -> screen.loaded(2) && screen.subPage() instanceof ChoiceQuestionNewFragment);
        TextView name = screen.subPage().getView().findViewById(R.id.qestion_title_type);
        assertEquals(screen.activity.getString(R.string.reading_comprehension_title), name.getText().toString());

        View page = screen.page().getView();
        View handle = page.findViewById(R.id.exam_synthesise_question_sliding_layout);
        // A zero height would mean the page was not laid out, and the touches would miss the
        // handle.
        assertTrue(handle.getHeight() > 0);
        touch(handle, MotionEvent.ACTION_DOWN, 100);
        // A small 60 pixel drag, from y 100 to 160, is expected to leave the up-arrow drawable.
        touch(handle, MotionEvent.ACTION_MOVE, 160);
        touch(handle, MotionEvent.ACTION_UP, 160);
        ExerciseScreen.idle();
        assertEquals(R.drawable.layer_list_scroll_up, arrow(page));
        touch(handle, MotionEvent.ACTION_DOWN, 100);
        // Moving to y -5000 drags far past any height the page can have, so the handle ends at its
        // upper limit and the down-arrow drawable appears.
        touch(handle, MotionEvent.ACTION_MOVE, -5000);
        touch(handle, MotionEvent.ACTION_UP, -5000);
        ExerciseScreen.idle();
        assertEquals(R.drawable.layer_list_scroll_down, arrow(page));
    }
}
