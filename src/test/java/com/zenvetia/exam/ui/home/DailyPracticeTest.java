/*
 * Runs the daily exercise end to end through ExerciseTestSupport. practise() submits a
 * DAILY_EXERCISE for subject 101, which finishes the exercise and starts DailyResultActivity. The
 * streak in AccountUtils is read after each submit. The streak test rewinds the stored
 * last-practice time between submits to make the previous practice fall yesterday or three days
 * back.
 */
package com.zenvetia.exam.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.exam.R;
import com.zenvetia.exam.ui.newExamlibrary.homework.ExerciseTestSupport;
import com.zenvetia.exam.ui.newExamlibrary.homework.NewHomeworkActivity;
import com.zenvetia.exam.util.AccountUtils;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J18: the daily practice, its result grid and the streak. */
public class DailyPracticeTest extends ExerciseTestSupport {

    /**
     * Each call is a whole new exercise and submit, so repeated calls in one test count as
     * repeated practice.
     */
    private NewHomeworkActivity practise() {
        return submit(NewHomeworkActivity.createSubjectIntent(app, "DAILY_EXERCISE", 101), 1);
    }

    /** The last practice as if it was done the evening before. */
    private void lastPractisedYesterday() {
        // Sets the time fields to today's midnight and stores one minute before it, so the last
        // practice falls late yesterday; milliseconds are left unchanged, which the one-minute
        // margin absorbs.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        AccountUtils.setLastContinueTime(app, midnight.getTimeInMillis() - 60_000);
    }

    @Test
    public void practiceEndsInTheResultGridWhoseCellsOpenTheAnalysis() {
        NewHomeworkActivity exercise = practise();
        assertTrue(exercise.isFinishing());
        Intent shown = shadowOf(exercise).getNextStartedActivity();
        assertEquals(DailyResultActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(1, AccountUtils.getContinueDays(app));

        DailyResultActivity result = Robolectric.buildActivity(DailyResultActivity.class, shown).setup().get();
        RecyclerView grid = result.findViewById(R.id.rv_result);
        waitFor(() -> grid.getAdapter() != null);
        // The practice holds five questions, so the grid has five cells and the total text
        // contains 5.
        assertEquals(5, grid.getAdapter().getItemCount());
        assertTrue(((TextView) result.findViewById(R.id.tv_total)).getText().toString().contains("5"));

        tapCard(grid, 0);
        Intent cell = shadowOf(result).getNextStartedActivity();
        // from 2, the practice's record id and DAILY_EXERCISE open the analysis of the practice
        // just submitted.
        assertEquals(2, cell.getIntExtra("from", 0));
        assertEquals(recordId(exercise), cell.getIntExtra("recordId", 0));
        assertEquals("DAILY_EXERCISE", cell.getStringExtra("questionStatus"));
        NewHomeworkActivity analysis = open(cell);
        assertEquals(5, pages(analysis));

        click(result.findViewById(R.id.tv_go_analysis));
        // The analysis button sends selectQuestionId -1 rather than the id of a tapped cell.
        assertEquals(-1, shadowOf(result).getNextStartedActivity().getIntExtra("selectQuestionId", 0));
    }

    @Test
    public void theStreakCountsOnFromDayToDayAndStartsOverAfterAGap() {
        practise();
        assertEquals(1, AccountUtils.getContinueDays(app));
        // A second practice on the same day leaves the streak at 1.
        practise(); // again the same day
        assertEquals(1, AccountUtils.getContinueDays(app));
        lastPractisedYesterday();
        practise();
        assertEquals(2, AccountUtils.getContinueDays(app));
        // A gap of three days is expected to reset the streak to 0 at the next practice.
        AccountUtils.setLastContinueTime(app, System.currentTimeMillis() - 3 * 24 * 3600_000L);
        practise();
        assertEquals(0, AccountUtils.getContinueDays(app));
    }
}
