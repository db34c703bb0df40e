/*
 * Checks the local answer store: answers kept per student, per record and per question, listed by
 * sequence, and deleted per record. It also checks the saved paper place, which keeps one row per
 * record, and that answers survive a schema migration. The store reads the student from the id
 * currently set in AccountUtils, so the tests switch that id before each save and read.
 */
package com.zenvetia.exam.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.zenvetia.exam.AppTest;
import com.zenvetia.exam.ExamAnswerStoreEntityDao;
import com.zenvetia.exam.entity.ExamAnswerStoreEntity;
import com.zenvetia.exam.entity.ExamPaperEntity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** The local answer store that the exercise screen saves to and resumes from. */
public class ExamAnswerDaoUtilTest extends AppTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Every answer is saved with the SINGLE_CHOICE type; only student, record, question, sequence
     * and text vary.
     */
    private static ExamAnswerStoreEntity answer(int student, int record, int question, int sequence, String text) {
        ExamAnswerStoreEntity entity = new ExamAnswerStoreEntity();
        entity.setStudentId(student);
        entity.setRecordId(record);
        entity.setQuestionId(question);
        entity.setSequence(sequence);
        entity.setAnswer(text);
        entity.setQuestionType("SINGLE_CHOICE");
        return entity;
    }

    @Test
    public void answersAreKeptPerQuestionPerStudentInSequence() {
        // The current user id picks the student the store reads and writes for.
        AccountUtils.setUserId(context, "7");
        ExamAnswerDaoUtil.saveAnswer(context, answer(7, 100, 2, 2, "B"));
        ExamAnswerDaoUtil.saveAnswer(context, answer(7, 100, 1, 1, "A"));
        // the same question again replaces the answer instead of adding a row
        ExamAnswerDaoUtil.saveAnswer(context, answer(7, 100, 2, 2, "C"));
        ExamAnswerDaoUtil.saveAnswer(context, answer(7, 200, 1, 1, "D"));
        AccountUtils.setUserId(context, "8");
        ExamAnswerDaoUtil.saveAnswer(context, answer(8, 100, 1, 1, "E"));

        AccountUtils.setUserId(context, "7");
        // Answers saved in the order sequence 2 then 1 come back as sequence 1 then 2, so the list
        // is ordered by sequence, not by save time.
        List<ExamAnswerStoreEntity> answers = ExamAnswerDaoUtil.listAnswers(context, 100);
        assertEquals(2, answers.size());
        assertEquals("A", answers.get(0).getAnswer());
        assertEquals("C", answers.get(1).getAnswer());
        // The question-2 row holds "C", the later save.
        assertEquals("C", ExamAnswerDaoUtil.findAnswer(context, 100, 2, 0).getAnswer());

        // Deleting record 100 leaves record 200 of the same student and student 8's row in record
        // 100.
        ExamAnswerDaoUtil.deleteAnswers(context, 100);
        assertEquals(0, ExamAnswerDaoUtil.listAnswers(context, 100).size());
        assertEquals(1, ExamAnswerDaoUtil.listAnswers(context, 200).size());
        AccountUtils.setUserId(context, "8");
        assertEquals("E", ExamAnswerDaoUtil.findAnswer(context, 100, 1, 0).getAnswer());
    }

    @Test
    public void paperPlaceIsReplacedPerRecord() {
        assertNull(ExamAnswerDaoUtil.findPaper(context, 5));
        ExamAnswerDaoUtil.savePaper(context, new ExamPaperEntity(null, 5, 30L, 3, 4));
        // The second save for record 5 replaces the first, so the later total time 90 and jump
        // index 7 are read back.
        ExamAnswerDaoUtil.savePaper(context, new ExamPaperEntity(null, 5, 90L, 6, 7));
        ExamAnswerDaoUtil.savePaper(context, new ExamPaperEntity(null, 6, 10L, 1, 1));

        ExamPaperEntity paper = ExamAnswerDaoUtil.findPaper(context, 5);
        assertNotNull(paper);
        assertEquals(90L, paper.getTotalTime());
        assertEquals(7, paper.getJumpQuestionIndex());
        // Two rows remain, one each for records 5 and 6.
        assertEquals(2, DaoUtil.getDaoSession(context).getPaperEntityDao().count());
    }

    @Test
    public void upgradeKeepsStoredAnswers() {
        AccountUtils.setUserId(context, "7");
        ExamAnswerDaoUtil.saveAnswer(context, answer(7, 100, 1, 1, "A"));

        MigrationHelper.getInstance().migrate(DaoUtil.getDaoSession(context).getDatabase(),
                ExamAnswerStoreEntityDao.class);
        // Clearing the DAO's cached entities makes the next lookup read the migrated table rather
        // than an object held from before.
        DaoUtil.getDaoSession(context).getAnswerStoreEntityDao().detachAll();

        assertEquals("A", ExamAnswerDaoUtil.findAnswer(context, 100, 1, 0).getAnswer());
    }
}
