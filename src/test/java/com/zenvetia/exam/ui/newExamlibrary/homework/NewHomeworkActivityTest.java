/*
 * Opens the exercise screen through each of its intent factories (by chapter node, by paper code,
 * by subject, and by record for analysis) and checks page counts, record ids, stored answers, the
 * resumed place and leaving. A load by node or by paper code creates a record; passing that record
 * id back continues the same record. Each test signs in a new student through the base class, so
 * no record or answer carries over between tests. events holds the status posts that leaving or
 * submitting makes.
 */
package com.zenvetia.exam.ui.newExamlibrary.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zenvetia.exam.R;
import com.zenvetia.exam.entity.ExamQuestionEntity;
import com.zenvetia.exam.ui.newExamlibrary.NewExamSynthesiseQuestionFragment;
import com.zenvetia.exam.ui.newExamlibrary.NewVideoQuizzesBackDialog;
import com.zenvetia.exam.ui.newExamlibrary.question.BaseChoiceQuestionFragment;
import com.zenvetia.exam.ui.newExamlibrary.questionResult.ExamResultDialog;
import com.zenvetia.exam.web.ZenvetiaWebActivity;

import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J15: the exercise screen in each of its modes, its answer store, submit and leaving. */
public class NewHomeworkActivityTest extends ExerciseTestSupport {

    @Test
    public void chapterLoadsByNodeAndContinuesByRecord() {
        // Node 1011 with record -1 starts a new record; the call on the next page passes -1 as the
        // node and the record id instead, and gets the same record back.
        NewHomeworkActivity byNode = open(NewHomeworkActivity.createBundleIntent(app, 1011, -1, 1, "CHAPTER_EXERCISE", "第一节 选择与判断"));
        assertEquals(4, pages(byNode));
        click(byNode.findViewById(R.id.iv_answer_consulting));
        // getNextStartedActivity returns the intent the activity started, so the consult button is
        // checked by the component it targets.
        Intent consult = shadowOf(byNode).getNextStartedActivity();
        assertEquals(ZenvetiaWebActivity.class.getName(), consult.getComponent().getClassName());
        NewHomeworkActivity byRecord = open(NewHomeworkActivity.createBundleIntent(app, -1, byNode.recordId, 1, "CHAPTER_EXERCISE", "第一节 选择与判断"));
        assertEquals(byNode.recordId, byRecord.recordId);
        assertEquals(4, pages(byRecord));
    }

    @Test
    public void realExamLoadsByPaperCodeAndContinuesByRecord() {
        NewHomeworkActivity byCode = open(NewHomeworkActivity.createPaperIntent(app, "ZT101-202310", -1, 1, "REAL_EXAM"));
        assertEquals(12, pages(byCode));
        // An empty paper code with the earlier record id continues that record.
        NewHomeworkActivity byRecord = open(NewHomeworkActivity.createPaperIntent(app, "", byCode.recordId, 1, "REAL_EXAM"));
        assertEquals(byCode.recordId, byRecord.recordId);
    }

    @Test
    public void mockExamLoadsItsPaper() {
        NewHomeworkActivity mock = open(NewHomeworkActivity.createPaperIntent(app, "MN101-01", -1, 1, "MODEL_EXAM"));
        assertEquals(5, pages(mock));
        // A record is created on load, so its id is positive before anything is answered.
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
        // The analysis is opened on the record just submitted.
        NewHomeworkActivity analysis = open(NewHomeworkActivity.createUnitIntent(app, "", 0, 2, exercise.recordId, 0, "CHAPTER_EXERCISE"));
        assertEquals(4, pages(analysis));
        // Option position 1 was chosen before submitting, and the analysis shows it as "B".
        assertEquals("B", ((BaseChoiceQuestionFragment) page(analysis)).getQuestion().studentAnswer);
        // Any state other than VISIBLE passes, so the card icon may be gone or invisible.
        assertNotEquals(View.VISIBLE, analysis.findViewById(R.id.iv_answerCard).getVisibility());
        analysis.onBackClick(); // read-only: leaves at once and posts nothing
        assertTrue(analysis.isFinishing());
        assertTrue(events.isEmpty());
    }

    @Test
    public void answersAndPlaceComeBackWhenThePaperIsOpenedAgain() {
        NewHomeworkActivity first = open(NewHomeworkActivity.createPaperIntent(app, "ZT101-202310", -1, 1, "REAL_EXAM"));
        // Answers page 0, moves to page 1 and leaves without submitting, so both the answer and
        // the place must be restored from the local store.
        choose(first, 1);
        first.activityNewHomeworkViewpager.setCurrentItem(1);
        frames();
        first.onBackClick(); // a real exam is left at once, its place kept
        assertTrue(first.isFinishing());
        // The one status event marks the exam as not submitted (hasSubmit 0).
        assertEquals(0, events.get(0).getHasSubmit());

        NewHomeworkActivity again = open(NewHomeworkActivity.createPaperIntent(app, "", first.recordId, 1, "REAL_EXAM"));
        frames();
        assertEquals(1, again.activityNewHomeworkViewpager.getCurrentItem()); // the first unanswered question
        // Passing false moves without scrolling, and frames() lets page 0's fragment come back
        // before its question is read.
        again.activityNewHomeworkViewpager.setCurrentItem(0, false);
        frames();
        assertEquals("B", ((BaseChoiceQuestionFragment) page(again)).getQuestion().studentAnswer);
    }

    @Test
    public void submitSendsTheAnswersAndTheServerScoresThem() {
        submit(NewHomeworkActivity.createBundleIntent(app, 1011, -1, 1, "CHAPTER_EXERCISE", "第一节 选择与判断"), 1); // B, right
        ExamResultDialog result = (ExamResultDialog) ShadowDialog.getLatestDialog();
        // The score arrives after the dialog shows, so the test polls; contentEquals compares the
        // CharSequence from getText with "2".
        waitFor(() -> "2".contentEquals(((android.widget.TextView) result.findViewById(R.id.tv_accurcy)).getText()));
    }

    @Test
    public void leavingUnsubmittedAsksFirst() {
        NewHomeworkActivity exercise = open(NewHomeworkActivity.createBundleIntent(app, 1011, -1, 1, "CHAPTER_EXERCISE", "第一节 选择与判断"));
        click(exercise.findViewById(R.id.iv_back));
        // Leaving an unsubmitted chapter exercise raises the back dialog instead of finishing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof NewVideoQuizzesBackDialog);
        assertFalse(exercise.isFinishing());
        confirm();
        assertTrue(exercise.isFinishing());
        assertEquals(1, events.size());
        assertEquals(0, events.get(0).getHasSubmit());
        // The event carries the node the exercise was opened with.
        assertEquals(1011, events.get(0).getLastLevelNodeId());
    }

    @Test
    public void aFailedLoadShowsTheErrorViewAndLeavesWithoutAsking() {
        // The activity is built directly because open() would wait for pages that never arrive for
        // node 999.
        NewHomeworkActivity exercise = Robolectric.buildActivity(NewHomeworkActivity.class,
                NewHomeworkActivity.createBundleIntent(app, 999, -1, 1, "CHAPTER_EXERCISE", "")).setup().get();
        waitFor(() -> exercise.findViewById(R.id.activity_new_homework_nodata_layout).getVisibility() == View.VISIBLE);
        click(exercise.findViewById(R.id.iv_back));
        assertTrue(exercise.isFinishing()); // nothing loaded: no question asked, no status posted
        assertTrue(events.isEmpty());
    }

    @Test
    public void aLaterBatchWithUntypedQuestionsIsPagedAndCountedOnce() throws Exception {
        NewHomeworkActivity exercise = open(NewHomeworkActivity.createBundleIntent(app, 1011, -1, 1, "CHAPTER_EXERCISE", "第一节 选择与判断"));
        assertEquals(4, exercise.questionCount);
        // org.json accepts unquoted keys and single-quoted strings, so the batch is written in
        // that shorter form.
        String choice = "questionType:'SINGLE_CHOICE',questionContent:'问',optionList:[{optionTitle:'A',optionContent:'甲'}]";
        List<ExamQuestionEntity> batch = ExamQuestionEntity.parseJsonArray(new JSONArray("["
                + "{questionId:801,questionType:'COMPREHENSIVE',questionContent:'材料',subQuestion:[{questionId:802},{questionId:803," + choice + "}]},"
                + "{questionId:804,questionContent:'无题型'},"
                + "{questionId:805,questionType:'COMPREHENSIVE',questionContent:'材料',subQuestion:[{questionId:806," + choice + "}]}]"));
        // A null is put at the head of 805's sub-questions, so the loader meets a null entry as
        // well as an untyped one (802) and an untyped top-level question (804).
        batch.get(2).subQuestion.add(0, null);
        exercise.onQuestionsLoaded(batch);
        frames();
        // 4 + 2 = 6: only 803 and 806 are typed sub-questions.
        assertEquals(6, exercise.questionCount); // the first four once, and one per typed sub-question
        // cardCount is 7, the four earlier entries plus the three top-level entries of the batch.
        assertEquals(7, exercise.cardCount);
        // Each page from 4 to 6 is visited with frames() in between, so every new page's fragment
        // is created once; any failure there ends the test.
        for (int item = 4; item < 7; item++) { // the untyped pages are left empty
            exercise.activityNewHomeworkViewpager.setCurrentItem(item, false);
            frames();
        }
        // Item 6 is question 805, shown as a comprehensive page.
        assertTrue(page(exercise) instanceof NewExamSynthesiseQuestionFragment);
    }
}
