/*
 * Submits real exams and follows the result activity they start: its grid, title, score and bottom
 * bar, plus the analysis and redo intents it sends. The result activity is built from the intent
 * the exercise started, so it sees exactly the extras the exercise sent. The second test opens two
 * result screens one after the other and checks that each keeps its own record id.
 */
package com.zenvetia.exam.ui.newExamlibrary.questionResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.exam.R;
import com.zenvetia.exam.ui.newExamlibrary.StarsView;
import com.zenvetia.exam.ui.newExamlibrary.homework.ExerciseTestSupport;
import com.zenvetia.exam.ui.newExamlibrary.homework.NewHomeworkActivity;
import com.zenvetia.exam.util.ExamAnswerDaoUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J17: the paper result screen reached by submitting a real exam. */
public class NewHomeWorkResultActivityTest extends ExerciseTestSupport {

    @Test
    public void resultShowsThePaperAndOpensItsAnalysisAndRedo() {
        NewHomeworkActivity exercise = submit(NewHomeworkActivity.createPaperIntent(app, "ZT101-202304", -1, 1, "REAL_EXAM"), 1);
        // A submitted real exam finishes the exercise, and no dialog is shown.
        assertTrue(exercise.isFinishing());
        assertEquals(1, events.get(0).getHasSubmit());
        // After the submit, the local answer store holds nothing for this record.
        assertTrue(ExamAnswerDaoUtil.listAnswers(app, recordId(exercise)).isEmpty()); // the kept answers go
        Intent shown = shadowOf(exercise).getNextStartedActivity();
        assertEquals(NewHomeWorkResultActivity.class.getName(), shown.getComponent().getClassName());

        NewHomeWorkResultActivity result = Robolectric.buildActivity(NewHomeWorkResultActivity.class, shown).setup().get();
        RecyclerView grid = result.findViewById(R.id.homework_result);
        waitFor(() -> grid.getAdapter().getItemCount() > 1);
        // The grid has 1 + 7 items although the paper opens with 6 pages below, because
        // sub-questions get cells of their own.
        assertEquals(1 + 7, grid.getAdapter().getItemCount()); // the header, then a cell a question or sub-question
        assertEquals("2023年4月中国近现代史纲要真题", ((TextView) result.findViewById(R.id.title)).getText().toString());
        assertEquals("2", ((TextView) result.findViewById(R.id.tv_accurcy)).getText().toString());
        assertEquals(View.VISIBLE, result.findViewById(R.id.real_layout).getVisibility());
        assertEquals(View.VISIBLE, result.findViewById(R.id.question_bottom_bar_layout).getVisibility());

        click(result.findViewById(R.id.question_analysis_into));
        Intent analysis = shadowOf(result).getNextStartedActivity();
        assertEquals(2, analysis.getIntExtra("from", 0));
        assertEquals(recordId(exercise), analysis.getIntExtra("recordId", 0));
        assertEquals("REAL_EXAM", analysis.getStringExtra("questionStatus"));

        click(result.findViewById(R.id.question_refesh_into));
        Intent redo = shadowOf(result).getNextStartedActivity();
        // Redo starts from the paper code, not from the record, and sets from to 1.
        assertEquals("ZT101-202304", redo.getStringExtra("paperCode"));
        assertEquals(1, redo.getIntExtra("from", 0));
        // The result screen finishes once redo is tapped.
        assertTrue(result.isFinishing());
        NewHomeworkActivity again = open(redo);
        assertEquals(6, pages(again));
        // Reopening the paper through redo gives a different record id from the submitted one.
        assertTrue(recordId(again) != recordId(exercise)); // a submitted paper is done again in a new record
    }

    /** A second result screen opened on top leaves the first one's record to the first. */
    @Test
    public void eachResultScreenKeepsItsRecord() {
        NewHomeworkActivity one = submit(NewHomeworkActivity.createPaperIntent(app, "ZT101-202304", -1, 1, "REAL_EXAM"), 1);
        NewHomeWorkResultActivity first = Robolectric.buildActivity(NewHomeWorkResultActivity.class,
                shadowOf(one).getNextStartedActivity()).setup().get();
        NewHomeworkActivity two = submit(NewHomeworkActivity.createPaperIntent(app, "ZT101-202310", -1, 1, "REAL_EXAM"), 1);
        // The second result screen is set up and then discarded; only its creation matters.
        Robolectric.buildActivity(NewHomeWorkResultActivity.class, shadowOf(two).getNextStartedActivity()).setup();

        click(first.findViewById(R.id.question_analysis_into));
        // The first screen's analysis still carries the first exam's record after the second
        // screen was created.
        assertEquals(recordId(one), shadowOf(first).getNextStartedActivity().getIntExtra("recordId", 0));
    }
}
