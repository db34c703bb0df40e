/*
 * Stores a student's exam answers and exam papers in the greenDAO database provided by DaoUtil.
 * Answer lookups, listing and deletion filter by the current user id from
 * AccountUtils.getUserIdValue together with the record id, and single answers also by question and
 * sub-question id. saveAnswer uses findAnswer to choose between inserting a new row and having
 * updateAnswer copy selected fields onto the stored one. buildAnswerEntities turns a request's
 * answer list into store entities, and savePaper replaces any paper row with the same record id.
 */
package com.zenvetia.exam.util;

import android.content.Context;

import com.zenvetia.exam.ExamAnswerStoreEntityDao;
import com.zenvetia.exam.ExamPaperEntityDao;
import com.zenvetia.exam.entity.ExamAnswerStoreEntity;
import com.zenvetia.exam.entity.ExamPaperEntity;
import com.zenvetia.exam.ui.newExamlibrary.ExamAnswerEntity;
import com.zenvetia.exam.ui.newExamlibrary.ExamAnswerRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * @description 答题数据库操作的工具类
 */

public class ExamAnswerDaoUtil {

    /**
     * 查询单条答案
     *
     */
    public static ExamAnswerStoreEntity findAnswer(Context context,
                                                   int recordId,
                                                   int questionId,
                                                   int questionSubId) {

        AbstractDao dao = DaoUtil.getDaoSession(context).getAnswerStoreEntityDao();
        QueryBuilder<ExamAnswerStoreEntity> queryBuilder = dao.queryBuilder();
        // The student id comes from the stored user id, which parses to 0 when nobody is signed
        // in, so answers saved while signed out share student id 0.
        queryBuilder.where(ExamAnswerStoreEntityDao.Properties.StudentId.eq(AccountUtils.getUserIdValue(context)),
                ExamAnswerStoreEntityDao.Properties.RecordId.eq(recordId),
                ExamAnswerStoreEntityDao.Properties.QuestionId.eq(questionId),
                ExamAnswerStoreEntityDao.Properties.QuestionSubId.eq(questionSubId));
        queryBuilder.limit(1);
        // unique() returns null when no row matches; limit(1) keeps more than one match from
        // reaching it.
        return queryBuilder.unique();
    }

    /**
     * 删除某整套题的所有答案
     *
     */
    public static void deleteAnswers(Context context, int recordId) {

        AbstractDao dao = DaoUtil.getDaoSession(context).getAnswerStoreEntityDao();
        QueryBuilder<ExamAnswerStoreEntity> queryBuilder = dao.queryBuilder();
        queryBuilder.where(ExamAnswerStoreEntityDao.Properties.StudentId.eq(AccountUtils.getUserIdValue(context)),
                ExamAnswerStoreEntityDao.Properties.RecordId.eq(recordId));

        // Bulk DELETE for the current student and record; entities already loaded stay in the
        // session's identity scope rather than being detached.
        queryBuilder.buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * 插入或更新答案（更新完整已存在的答案中的部分字段）
     */
    public static void saveAnswer(Context context, final ExamAnswerStoreEntity entity) {
        // These are static greenDAO switches, so SQL and bound values stay logged for every later
        // query in the process.
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        if (entity == null)
            return;
        //查询是否存在
        final AbstractDao dao = DaoUtil.getDaoSession(context).getAnswerStoreEntityDao();
        // Matches on the current user's id, not on the entity's own studentId field.
        ExamAnswerStoreEntity findEntity = findAnswer(context, entity.getRecordId(),
                entity.getQuestionId(), entity.getQuestionSubId());


        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        if (findEntity == null) {
            // New rows are inserted exactly as given, including studentId and questionType.
            dao.insert(entity);
        } else {
            // updateAnswer repeats the same lookup, so an existing answer costs two queries.
            updateAnswer(context, entity);
        }
    }

    /**
     * 更新答案
     */
    public static void updateAnswer(Context context, ExamAnswerStoreEntity input) {
        // Copies answer, answer time and sequence onto the stored row and fills questionType only
        // when the stored one is null; all other stored fields stay as they were. Does nothing
        // when input is null or no matching row exists.
        if (input == null)
            return;

        ExamAnswerStoreEntity entity = findAnswer(context, input.getRecordId(), input.getQuestionId(), input.getQuestionSubId());
        if (entity == null)
            return;

        entity.setAnswer(input.getAnswer());
        entity.setAnswerTime(input.getAnswerTime());
        entity.setSequence(input.getSequence());
        if (entity.getQuestionType() == null)
            entity.setQuestionType(input.getQuestionType());

        DaoUtil.getDaoSession(context).getAnswerStoreEntityDao().update(entity);
    }

    /**
     * 按指定顺序输出所有已答过的答案
     */
    public static List<ExamAnswerStoreEntity> listAnswers(Context context, int recordId) {

        // Stays null, and is returned as null, if the query throws; callers must handle both null
        // and an empty list.
        List<ExamAnswerStoreEntity> result = null;
        AbstractDao dao = DaoUtil.getDaoSession(context).getAnswerStoreEntityDao();
        QueryBuilder<ExamAnswerStoreEntity> queryBuilder = dao.queryBuilder();
        queryBuilder.where(ExamAnswerStoreEntityDao.Properties.StudentId.eq(AccountUtils.getUserIdValue(context)),
                ExamAnswerStoreEntityDao.Properties.RecordId.eq(recordId));
        // Ascending sequence gives the answers in the order the sequence field assigns.
        queryBuilder.orderAsc(ExamAnswerStoreEntityDao.Properties.Sequence);
        try {
            result = queryBuilder.list();
        } catch (Exception e) {
            //ignore
        }
        return result;
    }



    /**
     * 生成答案列表
     */
    public static List<ExamAnswerStoreEntity> buildAnswerEntities(ExamAnswerRequest input) {
        // Returns null, not an empty list, for a null request, a null answer list or an empty one.
        if (input == null || input.getAnswerList() == null
                || input.getAnswerList().size() < 1) {
            return null;
        } else {
            List<ExamAnswerStoreEntity> resultList = new ArrayList<>();
            List<ExamAnswerEntity> rawList = input.getAnswerList();
            ExamAnswerEntity item;
            ExamAnswerStoreEntity answerEntity;
            for (int m = 0, len = rawList.size(); m < len; m++) {
                item = rawList.get(m);
                answerEntity = new ExamAnswerStoreEntity();
                try {
                    // A non-numeric or missing student id leaves studentId unset instead of
                    // failing the whole conversion.
                    answerEntity.setStudentId(Integer.parseInt(input.getStudentId()));
                } catch (Exception ignored) {
                }
                // Record id and student id come from the request and are shared by every entity;
                // the remaining fields come from each answer item.
                answerEntity.setRecordId(input.getRecordId());
                answerEntity.setAnswer(item.getAnswer());
                answerEntity.setAnswerTime(item.getAnswerTime());
                answerEntity.setQuestionId(item.getQuestionId());
                answerEntity.setQuestionSubId(item.getQuestionSubId());
                answerEntity.setQuestionType(item.getQuestionType());
                answerEntity.setSequence(item.getSequence());
                resultList.add(answerEntity);
            }
            return resultList;
        }
    }

    /**
     * 保存试卷到Paper表
     */
    public static void savePaper(Context context, ExamPaperEntity input) {
        //先删除，再添加
        AbstractDao dao = DaoUtil.getDaoSession(context).getPaperEntityDao();
        // Looks up by record id only, with no student filter, unlike the answer queries.
        QueryBuilder<ExamPaperEntity> queryBuilder = dao.queryBuilder();
        queryBuilder.where(ExamPaperEntityDao.Properties.RecordId.eq(input.getRecordId()));
        // greenDAO throws if more than one row has this record id.
        ExamPaperEntity findEntity = queryBuilder.unique();
        if (findEntity != null)
            dao.delete(findEntity);
        // insertOrReplace also replaces any row that shares input's primary key.
        dao.insertOrReplace(input);
    }

    /**
     * 查询试卷
     */
    public static ExamPaperEntity findPaper(Context context, int recordId) {

        AbstractDao dao = DaoUtil.getDaoSession(context).getPaperEntityDao();
        QueryBuilder<ExamPaperEntity> queryBuilder = dao.queryBuilder();
        queryBuilder.where(ExamPaperEntityDao.Properties.RecordId.eq(recordId));
        // Returns null when no paper with this record id is stored.
        return queryBuilder.unique();
    }
}
