/*
 * Converts ExamPaperEntity objects to and from rows of one SQLite table for greenDAO's
 * AbstractDao, which makes all the calls into this class. Writes go through bindValues, which
 * fills a reused statement by column position. Reads go through readKey and readEntity, which take
 * columns from a cursor starting at a given offset. Because every method addresses columns by
 * position, the order in Properties, createTable, bindValues and readEntity must stay the same.
 * After an insert, updateKeyAfterInsert writes the new row id back into the entity.
 */
package com.zenvetia.exam;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenvetia.exam.entity.ExamPaperEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps ExamPaperEntity to EXAM_PAPER_ENTITY, with a Long key stored in _id.
 */
public class ExamPaperEntityDao extends AbstractDao<ExamPaperEntity, Long> {

    public static final String TABLENAME = "EXAM_PAPER_ENTITY";

    /**
     * Each ordinal is the column position; the statement bind index is ordinal + 1.
     */
    public static class Properties {
        /**
         * Id is the only primary-key property and is a boxed Long, so it is null for an entity
         * that has no row yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RecordId = new Property(1, int.class, "recordId", false, "RECORD_ID");
        public final static Property TotalTime = new Property(2, long.class, "totalTime", false, "TOTAL_TIME");
        public final static Property AnsweredCount = new Property(3, int.class, "answeredCount", false, "ANSWERED_COUNT");
        public final static Property JumpQuestionIndex = new Property(4, int.class, "jumpQuestionIndex", false, "JUMP_QUESTION_INDEX");
    }


    public ExamPaperEntityDao(DaoConfig config) {
        super(config);
    }

    public ExamPaperEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it when
        // the table already exists does nothing instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"EXAM_PAPER_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RECORD_ID\" INTEGER NOT NULL ," + // 1: recordId
                "\"TOTAL_TIME\" INTEGER NOT NULL ," + // 2: totalTime
                "\"ANSWERED_COUNT\" INTEGER NOT NULL ," + // 3: answeredCount
                "\"JUMP_QUESTION_INDEX\" INTEGER NOT NULL );"); // 4: jumpQuestionIndex
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does nothing instead of raising
        // an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXAM_PAPER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExamPaperEntity entity) {
        // The statement is reused for many entities, so old bindings are cleared first; a value
        // left unbound is then NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so _id gets NULL and SQLite assigns a fresh row id to the
        // INTEGER PRIMARY KEY AUTOINCREMENT column.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The remaining columns are primitives and NOT NULL, so they are always bound; for example
        // answeredCount, ordinal 3, goes to index 4.
        stmt.bindLong(2, entity.getRecordId());
        stmt.bindLong(3, entity.getTotalTime());
        stmt.bindLong(4, entity.getAnsweredCount());
        stmt.bindLong(5, entity.getJumpQuestionIndex());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ExamPaperEntity entity) {
        // Same binding as the DatabaseStatement overload, for a raw SQLiteStatement; a change to
        // the columns must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getRecordId());
        stmt.bindLong(3, entity.getTotalTime());
        stmt.bindLong(4, entity.getAnsweredCount());
        stmt.bindLong(5, entity.getJumpQuestionIndex());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in the cursor row: with offset 0 the key is
        // column 0, and with offset 5 (other columns first) it is column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ExamPaperEntity readEntity(Cursor cursor, int offset) {
        // Only id is checked for NULL, because the other columns are NOT NULL in the table and can
        // be read directly.
        ExamPaperEntity entity = new ExamPaperEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // recordId
            cursor.getLong(offset + 2), // totalTime
            cursor.getInt(offset + 3), // answeredCount
            cursor.getInt(offset + 4) // jumpQuestionIndex
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ExamPaperEntity entity, int offset) {
        // Refills an existing entity in place, using the same column order as the constructor call
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRecordId(cursor.getInt(offset + 1));
        entity.setTotalTime(cursor.getLong(offset + 2));
        entity.setAnsweredCount(cursor.getInt(offset + 3));
        entity.setJumpQuestionIndex(cursor.getInt(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ExamPaperEntity entity, long rowId) {
        // rowId is the id SQLite gave the inserted row; storing it gives the entity the key that
        // later updates and deletes look it up by.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ExamPaperEntity entity) {
        // A null entity yields a null key here rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ExamPaperEntity entity) {
        // entity must not be null here; false means no key has been assigned yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
