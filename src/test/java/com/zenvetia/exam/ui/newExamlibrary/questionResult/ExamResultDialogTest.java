package com.zenvetia.exam.ui.newExamlibrary.questionResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.exam.R;
import com.zenvetia.exam.ui.newExamlibrary.homework.ExerciseTestSupport;
import com.zenvetia.exam.ui.newExamlibrary.homework.NewHomeworkActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J16: the chapter result dialog shown after a chapter exercise is submitted. */
public class ExamResultDialogTest extends ExerciseTestSupport {

    private static Intent node(int nodeId) {
        return NewHomeworkActivity.createBundleIntent(org.robolectric.RuntimeEnvironment.getApplication(), nodeId, -1, 1, "CHAPTER_EXERCISE", "");
    }

    private ExamResultDialog shown() {
        ExamResultDialog dialog = (ExamResultDialog) ShadowDialog.getLatestDialog();
        RecyclerView grid = dialog.findViewById(R.id.exam_result_dialog);
        waitFor(() -> grid.getAdapter().getItemCount() > 1);
        return dialog;
    }

    @Test
    public void scoreAndCardShowAndTheirAnalysisOpensReadOnly() {
        NewHomeworkActivity exercise = submit(node(1011), 1);
        ExamResultDialog dialog = shown();
        assertEquals("2", ((TextView) dialog.findViewById(R.id.tv_accurcy)).getText().toString());
        RecyclerView grid = dialog.findViewById(R.id.exam_result_dialog);
        assertEquals(1 + 4, grid.getAdapter().getItemCount()); // the header, then one cell a question

        tapCard(grid, 2);
        Intent cell = shadowOf(exercise).getNextStartedActivity();
        assertEquals(2, cell.getIntExtra("from", 0));
        assertEquals(recordId(exercise), cell.getIntExtra("recordId", 0));
        assertEquals(2, cell.getIntExtra("selectQuestionId", 0)); // the second question's id
        assertTrue(dialog.isShowing());

        click(dialog.findViewById(R.id.question_analysisInto));
        Intent analysis = shadowOf(exercise).getNextStartedActivity();
        assertEquals(2, analysis.getIntExtra("from", 0));
        assertEquals("CHAPTER_EXERCISE", analysis.getStringExtra("questionStatus"));
        assertFalse(dialog.isShowing());
        assertTrue(exercise.isFinishing());
        assertEquals(1, events.size()); // closing finishes the exercise once
        assertEquals(1, events.get(0).getHasSubmit());
    }

    @Test
    public void redoOpensTheNodeInANewRecord() {
        NewHomeworkActivity exercise = submit(node(1011), -1);
        click(shown().findViewById(R.id.question_refeshInto));
        Intent redo = shadowOf(exercise).getNextStartedActivity();
        assertEquals(1011, redo.getIntExtra("lastLevelNodeId", 0));
        assertEquals(1, redo.getIntExtra("from", 0));
        NewHomeworkActivity again = open(redo);
        assertEquals(4, pages(again));
        assertNotEquals(recordId(exercise), recordId(again));
    }

    @Test
    public void nextOpensTheNextNode() {
        NewHomeworkActivity exercise = submit(node(1011), -1);
        click(shown().findViewById(R.id.question_nextKonwledge));
        Intent next = shadowOf(exercise).getNextStartedActivity();
        assertEquals(1012, next.getIntExtra("lastLevelNodeId", 0));
        assertEquals("第二节 填空", next.getStringExtra("recordName"));
        assertEquals(2, pages(open(next)));
    }

    @Test
    public void nextShowsTheResultOfANextNodeAlreadyDone() {
        submit(node(1012), -1);
        ShadowDialog.getLatestDialog().cancel();
        NewHomeworkActivity exercise = submit(node(1011), -1);
        ExamResultDialog first = shown();
        click(first.findViewById(R.id.question_nextKonwledge));
        ExamResultDialog second = shown();
        assertNotSame(first, second);
        assertFalse(first.isShowing());
        assertFalse(exercise.isFinishing()); // the next result keeps the exercise open
        assertEquals("第二节 填空", ((TextView) second.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void nextOnTheLastNodeSaysThereIsNone() {
        NewHomeworkActivity exercise = submit(node(1014), -1);
        ExamResultDialog dialog = shown();
        click(dialog.findViewById(R.id.question_nextKonwledge));
        assertEquals("当前已经是最后一个知识点", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(exercise.isFinishing());
    }
}
