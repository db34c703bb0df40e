/*
 * Robolectric tests of ChapterActivity in its two modes: type 0 lists chapters on the left and
 * their nodes on the right, and type 1 lists past papers. Each test logs in a new student through
 * HomeFixtures, so the server holds no records for them, and may create or submit records over
 * HTTP first. It then opens the screen, waits for rows, clicks one and checks the started intent
 * or the result dialog. QuestionStatusEvent is posted on the EventBus directly, as
 * NewHomeworkActivity does on submit. The tests check that it updates the clicked item and only
 * the list that opened it.
 */
package com.zenvetia.exam.ui.chapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.exam.AppTest;
import com.zenvetia.exam.R;
import com.zenvetia.exam.entity.ExamPaperEntity;
import com.zenvetia.exam.entity.QuestionStatusEvent;
import com.zenvetia.exam.ui.home.HomeFixtures;
import com.zenvetia.exam.ui.newExamlibrary.homework.NewHomeworkActivity;
import com.zenvetia.exam.ui.newExamlibrary.questionResult.ExamResultDialog;
import com.zenvetia.exam.ui.newExamlibrary.questionResult.NewHomeWorkResultActivity;
import com.zenvetia.exam.util.ExamAnswerDaoUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ChapterActivityTest extends AppTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Goes through ChapterActivity.createIntent so the extras match what the app sends; subjectId
     * picks the server data and type picks chapters (0) or papers (1).
     */
    private ChapterActivity open(int subjectId, int type) {
        Intent intent = ChapterActivity.createIntent(context, "科目", subjectId, type);
        return Robolectric.buildActivity(ChapterActivity.class, intent).setup().get();
    }

    /**
     * Waits for a non-empty adapter and at least one laid-out child, because getChildAt in text
     * and in the clicks returns null while no rows are attached.
     */
    private RecyclerView list(ChapterActivity activity, int id) {
        RecyclerView rv = activity.findViewById(id);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 && rv.getChildCount() > 0);
        return rv;
    }

    /**
     * Reads by child index, which matches the adapter position only while the first row sits at
     * the top of the list.
     */
    private static String text(RecyclerView rv, int row, int id) {
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** J13: chapters with their nodes and counts; another chapter shows its nodes; a node opens its exercise. */
    @Test
    public void chapterNodesOpenTheExercise() {
        HomeFixtures.logIn(context);
        // Subject 101 in chapter mode; the first chapter is selected at start, so the right list
        // shows its nodes without a click.
        ChapterActivity activity = open(101, 0);
        RecyclerView chapters = list(activity, R.id.rv_left);
        RecyclerView nodes = list(activity, R.id.rv_right);

        assertEquals(2, chapters.getAdapter().getItemCount());
        assertEquals("第一章 基础知识", text(chapters, 0, R.id.tv_name));
        assertTrue(activity.getTitle().toString().startsWith("章节练习（"));
        assertEquals("第一节 选择与判断", text(nodes, 0, R.id.tv_node_name));
        // The count reads answered over total, so 0/4 is a node with four questions and no answers
        // yet.
        assertEquals("0/4", text(nodes, 0, R.id.tv_count));

        // Clicking the second chapter replaces the node list; the change is not immediate, so the
        // test waits on the first node's name.
        chapters.getChildAt(1).findViewById(R.id.ll_item).performClick();
        waitFor(() -> text(nodes, 0, R.id.tv_node_name).equals("第一节 阅读与匹配"));
        nodes.getChildAt(0).findViewById(R.id.ll_item).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewHomeworkActivity.class.getName(), started.getComponent().getClassName());
        // A node with no record starts fresh: the intent carries the node id, recordId -1 and
        // CHAPTER_EXERCISE.
        assertEquals(1013, started.getIntExtra("lastLevelNodeId", 0));
        assertEquals(-1, started.getIntExtra("recordId", 0));
        assertEquals("CHAPTER_EXERCISE", started.getStringExtra("questionStatus"));
    }

    /** J13: a resumed node goes with its record; a submitted one shows the result dialog instead. */
    @Test
    public void submittedNodeShowsResultAndUnsubmittedResumes() throws Exception {
        int student = HomeFixtures.logIn(context);
        // Node 1011 gets an open record and node 1012 a record that is then submitted; these are
        // rows 0 and 1 of the first chapter.
        int open = HomeFixtures.openNode(student, 1011);
        int done = HomeFixtures.openNode(student, 1012);
        HomeFixtures.submit(student, done);
        ChapterActivity activity = open(101, 0);
        RecyclerView nodes = list(activity, R.id.rv_right);

        nodes.getChildAt(0).findViewById(R.id.ll_item).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(open, started.getIntExtra("recordId", 0));
        // Resuming passes the record id and -1 for the node, the reverse of a fresh start.
        assertEquals(-1, started.getIntExtra("lastLevelNodeId", 0));

        nodes.getChildAt(1).findViewById(R.id.ll_item).performClick();
        // A submitted node starts nothing; a result dialog is shown in the activity instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExamResultDialog);
    }

    /** J13: the event NewHomeworkActivity posts on submit marks the node done. */
    @Test
    public void submittedExerciseUpdatesTheNode() {
        HomeFixtures.logIn(context);
        ChapterActivity activity = open(101, 0);
        RecyclerView nodes = list(activity, R.id.rv_right);

        // The event names node 1011 and CHAPTER_EXERCISE; the node's count is expected to reach
        // 4/4, after which a click shows the result dialog.
        EventBus.getDefault().post(new QuestionStatusEvent(555, 1, "第一节 选择与判断", "CHAPTER_EXERCISE", 1011, 0));
        waitFor(() -> text(nodes, 0, R.id.tv_count).equals("4/4"));
        nodes.getChildAt(0).findViewById(R.id.ll_item).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExamResultDialog);
    }

    /** J13 and J14: a subject with no chapters or papers shows the empty state. */
    @Test
    public void emptySubjectShowsEmptyState() {
        HomeFixtures.logIn(context);
        // Subject 112 has neither chapters nor papers; both modes show the same no-data view, with
        // a different tip text in each.
        ChapterActivity chapters = open(112, 0);
        View empty = chapters.findViewById(R.id.view_no_data);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无题目", ((TextView) empty.findViewById(R.id.tv_tips)).getText().toString());

        ChapterActivity papers = open(112, 1);
        View noPapers = papers.findViewById(R.id.view_no_data);
        waitFor(() -> noPapers.getVisibility() == View.VISIBLE);
        assertEquals("暂无真题", ((TextView) noPapers.findViewById(R.id.tv_tips)).getText().toString());
    }

    /** J14: papers with answered/total (the local count while unsubmitted); a paper opens its exercise. */
    @Test
    public void realPapersOpenTheExercise() throws Exception {
        int student = HomeFixtures.logIn(context);
        // The second paper gets a server record plus a local ExamPaperEntity for that record; its
        // 3 is what the row must show, since the local count is used while the paper is
        // unsubmitted.
        int record = HomeFixtures.openPaper(student, "ZT102-202304");
        ExamAnswerDaoUtil.savePaper(context, new ExamPaperEntity(null, record, 0, 3, 0));
        ChapterActivity activity = open(102, 1);
        RecyclerView papers = list(activity, R.id.rv_exam);

        assertEquals(2, papers.getAdapter().getItemCount());
        // The title carries the number of papers.
        assertEquals("历年真题（2套）", activity.getTitle().toString());
        assertTrue(text(papers, 0, R.id.tv_count).startsWith("0/"));
        assertTrue(text(papers, 1, R.id.tv_count).startsWith("3/"));

        papers.getChildAt(0).findViewById(R.id.ll_item).performClick();
        Intent first = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewHomeworkActivity.class.getName(), first.getComponent().getClassName());
        // A paper with no record starts by its code with recordId -1; the resumed one below starts
        // by record id with an empty code.
        assertEquals("ZT102-202310", first.getStringExtra("paperCode"));
        assertEquals(-1, first.getIntExtra("recordId", 0));

        papers.getChildAt(1).findViewById(R.id.ll_item).performClick();
        Intent resumed = shadowOf(activity).getNextStartedActivity();
        assertEquals("", resumed.getStringExtra("paperCode"));
        assertEquals(record, resumed.getIntExtra("recordId", 0));
    }

    /** J14: the submit event updates the opened paper, which then opens its result screen. */
    @Test
    public void submittedPaperOpensTheResult() {
        HomeFixtures.logIn(context);
        ChapterActivity activity = open(102, 1);
        RecyclerView papers = list(activity, R.id.rv_exam);
        // Opening row 1 makes it the paper the next submit event applies to; the started intent is
        // taken off the queue so the later read finds the result intent.
        papers.getChildAt(1).findViewById(R.id.ll_item).performClick();
        shadowOf(activity).getNextStartedActivity();

        // REAL_EXAM with node -1 carries record 777; the screen is expected to apply it to the
        // paper that was opened.
        EventBus.getDefault().post(new QuestionStatusEvent(777, 1, "", "REAL_EXAM", -1, 0));
        // Waits until the answered number equals the total, reading the text on each side of the
        // slash; for example 5/5 passes and 3/5 does not.
        waitFor(() -> {
            String count = text(papers, 1, R.id.tv_count);
            return count.substring(0, count.indexOf('/')).equals(count.substring(count.indexOf('/') + 1));
        });
        // A fully answered paper now opens NewHomeWorkResultActivity with the event's record id.
        papers.getChildAt(1).findViewById(R.id.ll_item).performClick();
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewHomeWorkResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(777, result.getIntExtra("recordId", 0));
    }

    /** J14: the submit event reaches only the paper list that opened the paper. */
    @Test
    public void submitEventLeavesOtherPaperListsAlone() {
        HomeFixtures.logIn(context);
        // A second paper list, for subject 101, is open alongside the one that opens a paper, so
        // it can show whether the event leaks.
        ChapterActivity other = open(101, 1);
        RecyclerView otherPapers = list(other, R.id.rv_exam);
        ChapterActivity activity = open(102, 1);
        RecyclerView papers = list(activity, R.id.rv_exam);
        papers.getChildAt(1).findViewById(R.id.ll_item).performClick();
        shadowOf(activity).getNextStartedActivity();

        EventBus.getDefault().post(new QuestionStatusEvent(888, 1, "", "REAL_EXAM", -1, 0));
        // The condition is true at once; nothing should change on the other list, so there is no
        // state to wait for.
        waitFor(() -> true);
        otherPapers.getChildAt(0).findViewById(R.id.ll_item).performClick();
        // The other list's first paper must still start without the event's record id.
        assertNotEquals(888, shadowOf(other).getNextStartedActivity().getIntExtra("recordId", 0));
    }
}
