/*
 * Maps ExamAnswerStoreEntity objects to rows of the EXAM_ANSWER_STORE_ENTITY table for greenDAO,
 * keyed by a Long id. Properties, the CREATE statement, the bind indexes and the cursor offsets
 * all follow the same 14-column order, with id first and hasPush last. As a result, bindValues
 * writes column n at index n+1 and readEntity reads it at offset+n. Nullable fields are bound only
 * when non-null and primitive ones always, with hasPush stored as 1 or 0. After an insert, the
 * generated row id is written back into the entity.
 */
package com.zenvetia.exam;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenvetia.exam.entity.ExamAnswerStoreEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ExamAnswerStoreEntityDao extends AbstractDao<ExamAnswerStoreEntity, Long> {

    public static final String TABLENAME = "EXAM_ANSWER_STORE_ENTITY";

    /**
     * The ordinals 0 to 13 here are the column positions; the fourth argument marks _id as the
     * primary key, and the last is the SQL column name.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StudentId = new Property(1, int.class, "studentId", false, "STUDENT_ID");
        public final static Property RecordId = new Property(2, int.class, "recordId", false, "RECORD_ID");
        public final static Property QuestionId = new Property(3, int.class, "questionId", false, "QUESTION_ID");
        public final static Property QuestionType = new Property(4, String.class, "questionType", false, "QUESTION_TYPE");
        public final static Property QuestionSubId = new Property(5, int.class, "questionSubId", false, "QUESTION_SUB_ID");
        public final static Property Answer = new Property(6, String.class, "answer", false, "ANSWER");
        public final static Property AnswerTime = new Property(7, int.class, "answerTime", false, "ANSWER_TIME");
        public final static Property Sequence = new Property(8, int.class, "sequence", false, "SEQUENCE");
        /**
         * String and boxed types such as Favorite map to columns without NOT NULL, while
         * primitive-typed fields map to NOT NULL columns.
         */
        public final static Property Favorite = new Property(9, Integer.class, "favorite", false, "FAVORITE");
        public final static Property TotalTime = new Property(10, Long.class, "totalTime", false, "TOTAL_TIME");
        public final static Property CanAnswer = new Property(11, Integer.class, "canAnswer", false, "CAN_ANSWER");
        public final static Property AnsweredCount = new Property(12, Integer.class, "answeredCount", false, "ANSWERED_COUNT");
        public final static Property HasPush = new Property(13, boolean.class, "hasPush", false, "HAS_PUSH");
    }


    public ExamAnswerStoreEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when the table exists; with false, a second call fails with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, SQLite assigns it when the bound id is
        // NULL; HAS_PUSH is an INTEGER that holds 1 or 0.
        db.execSQL("CREATE TABLE " + constraint + "\"EXAM_ANSWER_STORE_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"STUDENT_ID\" INTEGER NOT NULL ," + // 1: studentId
                "\"RECORD_ID\" INTEGER NOT NULL ," + // 2: recordId
                "\"QUESTION_ID\" INTEGER NOT NULL ," + // 3: questionId
                "\"QUESTION_TYPE\" TEXT," + // 4: questionType
                "\"QUESTION_SUB_ID\" INTEGER NOT NULL ," + // 5: questionSubId
                "\"ANSWER\" TEXT," + // 6: answer
                "\"ANSWER_TIME\" INTEGER NOT NULL ," + // 7: answerTime
                "\"SEQUENCE\" INTEGER NOT NULL ," + // 8: sequence
                "\"FAVORITE\" INTEGER," + // 9: favorite
                "\"TOTAL_TIME\" INTEGER," + // 10: totalTime
                "\"CAN_ANSWER\" INTEGER," + // 11: canAnswer
                "\"ANSWERED_COUNT\" INTEGER," + // 12: answeredCount
                "\"HAS_PUSH\" INTEGER NOT NULL );"); // 13: hasPush
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the statement becomes DROP TABLE IF EXISTS, so dropping a missing
        // table raises no error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXAM_ANSWER_STORE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ExamAnswerStoreEntity entity) {
        // clearBindings first resets every placeholder to NULL, so a null field skipped below is
        // written as NULL instead of keeping a value bound for an earlier entity on the same
        // statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves placeholder 1 NULL, which lets the AUTOINCREMENT key pick the next id
        // on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStudentId());
        stmt.bindLong(3, entity.getRecordId());
        stmt.bindLong(4, entity.getQuestionId());

        String questionType = entity.getQuestionType();
        if (questionType != null) {
            stmt.bindString(5, questionType);
        }
        stmt.bindLong(6, entity.getQuestionSubId());

        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(7, answer);
        }
        stmt.bindLong(8, entity.getAnswerTime());
        stmt.bindLong(9, entity.getSequence());
 
        Integer favorite = entity.getFavorite();
        if (favorite != null) {
            stmt.bindLong(10, favorite);
        }
 
        Long totalTime = entity.getTotalTime();
        if (totalTime != null) {
            stmt.bindLong(11, totalTime);
        }
 
        Integer canAnswer = entity.getCanAnswer();
        if (canAnswer != null) {
            stmt.bindLong(12, canAnswer);
        }
 
        Integer answeredCount = entity.getAnsweredCount();
        if (answeredCount != null) {
            stmt.bindLong(13, answeredCount);
        }
        // Example: hasPush true binds 1 and false binds 0; readEntity turns any nonzero value back
        // into true.
        stmt.bindLong(14, entity.getHasPush() ? 1L: 0L);
    }

    /**
     * Binds exactly like the SQLiteStatement version, but through greenDAO's DatabaseStatement;
     * both must be changed together when a column is added.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ExamAnswerStoreEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStudentId());
        stmt.bindLong(3, entity.getRecordId());
        stmt.bindLong(4, entity.getQuestionId());

        String questionType = entity.getQuestionType();
        if (questionType != null) {
            stmt.bindString(5, questionType);
        }
        stmt.bindLong(6, entity.getQuestionSubId());

        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(7, answer);
        }
        stmt.bindLong(8, entity.getAnswerTime());
        stmt.bindLong(9, entity.getSequence());
 
        Integer favorite = entity.getFavorite();
        if (favorite != null) {
            stmt.bindLong(10, favorite);
        }
 
        Long totalTime = entity.getTotalTime();
        if (totalTime != null) {
            stmt.bindLong(11, totalTime);
        }
 
        Integer canAnswer = entity.getCanAnswer();
        if (canAnswer != null) {
            stmt.bindLong(12, canAnswer);
        }
 
        Integer answeredCount = entity.getAnsweredCount();
        if (answeredCount != null) {
            stmt.bindLong(13, answeredCount);
        }
        stmt.bindLong(14, entity.getHasPush() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first entity column, at offset+0; a NULL there yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ExamAnswerStoreEntity readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so it can be read from a
        // wider row; for example, offset 3 reads id from column 3 and hasPush from column 16.
        // Nullable columns are tested with isNull first, because getInt and getLong cannot return
        // null.
        ExamAnswerStoreEntity entity = new ExamAnswerStoreEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // studentId
            cursor.getInt(offset + 2), // recordId
            cursor.getInt(offset + 3), // questionId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // questionType
            cursor.getInt(offset + 5), // questionSubId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // answer
            cursor.getInt(offset + 7), // answerTime
            cursor.getInt(offset + 8), // sequence
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // favorite
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // totalTime
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // canAnswer
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // answeredCount
            cursor.getShort(offset + 13) != 0 // hasPush
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ExamAnswerStoreEntity entity, int offset) {
        // Uses the same column order as the constructor form above, but writes through setters
        // into an existing entity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStudentId(cursor.getInt(offset + 1));
        entity.setRecordId(cursor.getInt(offset + 2));
        entity.setQuestionId(cursor.getInt(offset + 3));
        entity.setQuestionType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setQuestionSubId(cursor.getInt(offset + 5));
        entity.setAnswer(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAnswerTime(cursor.getInt(offset + 7));
        entity.setSequence(cursor.getInt(offset + 8));
        entity.setFavorite(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setTotalTime(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setCanAnswer(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setAnsweredCount(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setHasPush(cursor.getShort(offset + 13) != 0);
    }
     
    @Override
    protected final Long updateKeyAfterInsert(ExamAnswerStoreEntity entity, long rowId) {
        // The row id from the insert is stored in the entity, so getKey and hasKey report it
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ExamAnswerStoreEntity entity) {
        // A null entity gives a null key here rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ExamAnswerStoreEntity entity) {
        // Unlike getKey, this dereferences entity directly, so it needs a non-null entity; an
        // entity whose id is still null reports false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base DAO to update existing rows of this table.
        return true;
    }

}
