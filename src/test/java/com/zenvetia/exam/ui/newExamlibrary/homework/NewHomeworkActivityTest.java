package com.zenvetia.exam.ui.newExamlibrary.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zenvetia.exam.R;
import com.zenvetia.exam.ui.newExamlibrary.NewVideoQuizzesBackDialog;
import com.zenvetia.exam.ui.newExamlibrary.question.BaseChoiceQuestionFragment;
import com.zenvetia.exam.ui.newExamlibrary.questionResult.ExamResultDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J15: the exercise screen in each of its modes, its answer store, submit and leaving. */
public class NewHomeworkActivityTest extends ExerciseTestSupport {

    @Test
    public void chapterLoadsByNodeAndContinuesByRecord() {
        NewHomeworkActivity byNode = open(NewHomeworkActivity.createBundleIntent(app, 1011, -1, 1, "CHAPTER_EXERCISE", "第一节 选择与判断"));
        assertEquals(4, pages(byNode));
        NewHomeworkActivity byRecord = open(NewHomeworkActivity.createBundleIntent(app, -1, byNode.recordId, 1, "CHAPTER_EXERCISE", "第一节 选择与判断"));
        assertEquals(byNode.recordId, byRecord.recordId);
        assertEquals(4, pages(byRecord));
    }

    @Test
    public void realExamLoadsByPaperCodeAndContinuesByRecord() {
        NewHomeworkActivity byCode = open(NewHomeworkActivity.createPaperIntent(app, "ZT101-202310", -1, 1, "REAL_EXAM"));
        assertEquals(12, pages(byCode));
        NewHomeworkActivity byRecord = open(NewHomeworkActivity.createPaperIntent(app, "", byCode.recordId, 1, "REAL_EXAM"));
        assertEquals(byCode.recordId, byRecord.recordId);
    }

    @Test
    public void mockExamLoadsItsPaper() {
        NewHomeworkActivity mock = open(NewHomeworkActivity.createPaperIntent(app, "MN101-01", -1, 1, "MODEL_EXAM"));
        assertEquals(5, pages(mock));
        assertTrue(mock.recordId > 0);
    }

    @Test
    public void dailyLoadsTheSubjectsPractice() {
        NewHomeworkActivity daily = open(NewHomeworkActivity.createSubjectIntent(app, "DAILY_EXERCISE", 101));
        assertEquals(5, pages(daily));
        assertTrue(daily.recordId > 0);
    }

    @Test
    public void recordAnalysisIsReadOnlyWithTheAnswersGiven() {
        NewHomeworkActivity exercise = submit(NewHomeworkActivity.createBundleIntent(app, 1011, -1, 1, "CHAPTER_EXERCISE", "第一节 选择与判断"), 1);
        NewHomeworkActivity analysis = open(NewHomeworkActivity.createUnitIntent(app, "", 0, 2, exercise.recordId, 0, "CHAPTER_EXERCISE"));
        assertEquals(4, pages(analysis));
        assertEquals("B", ((BaseChoiceQuestionFragment) page(analysis)).getQuestion().studentAnswer);
        assertNotEquals(View.VISIBLE, analysis.findViewById(R.id.iv_answerCard).getVisibility());
        analysis.onBackClick(); // read-only: leaves at once and posts nothing
        assertTrue(analysis.isFinishing());
        assertTrue(events.isEmpty());
    }

    @Test
    public void answersAndPlaceComeBackWhenThePaperIsOpenedAgain() {
        NewHomeworkActivity first = open(NewHomeworkActivity.createPaperIntent(app, "ZT101-202310", -1, 1, "REAL_EXAM"));
        choose(first, 1);
        first.activityNewHomeworkViewpager.setCurrentItem(1);
        frames();
        first.onBackClick(); // a real exam is left at once, its place kept
        assertTrue(first.isFinishing());
        assertEquals(0, events.get(0).getHasSubmit());

        NewHomeworkActivity again = open(NewHomeworkActivity.createPaperIntent(app, "", first.recordId, 1, "REAL_EXAM"));
        frames();
        assertEquals(1, again.activityNewHomeworkViewpager.getCurrentItem()); // the first unanswered question
        again.activityNewHomeworkViewpager.setCurrentItem(0, false);
        frames();
        assertEquals("B", ((BaseChoiceQuestionFragment) page(again)).getQuestion().studentAnswer);
    }

    @Test
    public void submitSendsTheAnswersAndTheServerScoresThem() {
        submit(NewHomeworkActivity.createBundleIntent(app, 1011, -1, 1, "CHAPTER_EXERCISE", "第一节 选择与判断"), 1); // B, right
        ExamResultDialog result = (ExamResultDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> "2".contentEquals(((android.widget.TextView) result.findViewById(R.id.tv_accurcy)).getText()));
    }

    @Test
    public void leavingUnsubmittedAsksFirst() {
        NewHomeworkActivity exercise = open(NewHomeworkActivity.createBundleIntent(app, 1011, -1, 1, "CHAPTER_EXERCISE", "第一节 选择与判断"));
        exercise.findViewById(R.id.iv_back).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof NewVideoQuizzesBackDialog);
        assertFalse(exercise.isFinishing());
        confirm();
        assertTrue(exercise.isFinishing());
        assertEquals(1, events.size());
        assertEquals(0, events.get(0).getHasSubmit());
        assertEquals(1011, events.get(0).getLastLevelNodeId());
    }
}
