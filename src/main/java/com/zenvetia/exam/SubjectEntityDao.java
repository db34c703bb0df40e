/*
 * Converts SubjectEntity objects to and from rows of one SQLite table for greenDAO's AbstractDao,
 * which makes all the calls into this class. Seven columns are addressed purely by position:
 * Properties gives each an ordinal, createTable declares them in that order, bindValues writes
 * them at ordinal + 1, and readEntity reads them at offset + ordinal. Columns for subjectName and
 * majorType are nullable text, bound and read only when present; the four integer fields besides
 * the key are always present. Adding or moving a column therefore means changing all four places
 * together. After an insert, updateKeyAfterInsert stores the new row id in the entity.
 */
package com.zenvetia.exam;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenvetia.exam.entity.SubjectEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps SubjectEntity to SUBJECT_ENTITY, with a Long key stored in _id.
 */
public class SubjectEntityDao extends AbstractDao<SubjectEntity, Long> {

    public static final String TABLENAME = "SUBJECT_ENTITY";

    /**
     * Each ordinal is the column position; the statement bind index is ordinal + 1.
     */
    public static class Properties {
        /**
         * Id is the only primary-key property and is a boxed Long, so it is null until the entity
         * has been inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SubjectId = new Property(1, int.class, "subjectId", false, "SUBJECT_ID");
        public final static Property SubjectName = new Property(2, String.class, "subjectName", false, "SUBJECT_NAME");
        public final static Property SubjectType = new Property(3, int.class, "subjectType", false, "SUBJECT_TYPE");
        public final static Property MajorId = new Property(4, int.class, "majorId", false, "MAJOR_ID");
        public final static Property HasChosen = new Property(5, int.class, "hasChosen", false, "HAS_CHOSEN");
        public final static Property MajorType = new Property(6, String.class, "majorType", false, "MAJOR_TYPE");
    }


    public SubjectEntityDao(DaoConfig config) {
        super(config);
    }

    public SubjectEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing table does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The TEXT columns have no NOT NULL, so a null subjectName or majorType can be stored; the
        // INTEGER columns always hold a value.
        db.execSQL("CREATE TABLE " + constraint + "\"SUBJECT_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SUBJECT_ID\" INTEGER NOT NULL ," + // 1: subjectId
                "\"SUBJECT_NAME\" TEXT," + // 2: subjectName
                "\"SUBJECT_TYPE\" INTEGER NOT NULL ," + // 3: subjectType
                "\"MAJOR_ID\" INTEGER NOT NULL ," + // 4: majorId
                "\"HAS_CHOSEN\" INTEGER NOT NULL ," + // 5: hasChosen
                "\"MAJOR_TYPE\" TEXT);"); // 6: majorType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table does nothing instead of raising an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUBJECT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SubjectEntity entity) {
        // The statement is reused for many entities, so old bindings must be cleared; a skipped
        // null value is then NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so SQLite assigns a new row id to the autoincrement _id column.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSubjectId());
        String subjectName = entity.getSubjectName();
        // A null subjectName is left unbound and stored as NULL.
        if (subjectName != null) {
            stmt.bindString(3, subjectName);
        }
        // subjectType, majorId and hasChosen are primitives, so they are always bound, at indexes
        // 4, 5 and 6 for ordinals 3, 4 and 5.
        stmt.bindLong(4, entity.getSubjectType());
        stmt.bindLong(5, entity.getMajorId());
        stmt.bindLong(6, entity.getHasChosen());
        String majorType = entity.getMajorType();
        // majorType has the last ordinal, 6, so it binds at index 7; a null value is stored as
        // NULL.
        if (majorType != null) {
            stmt.bindString(7, majorType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SubjectEntity entity) {
        // Same binding as the DatabaseStatement overload, for a raw SQLiteStatement; both must
        // change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSubjectId());
        String subjectName = entity.getSubjectName();
        if (subjectName != null) {
            stmt.bindString(3, subjectName);
        }
        stmt.bindLong(4, entity.getSubjectType());
        stmt.bindLong(5, entity.getMajorId());
        stmt.bindLong(6, entity.getHasChosen());
        String majorType = entity.getMajorType();
        if (majorType != null) {
            stmt.bindString(7, majorType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; with offset 0 the key is
        // column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SubjectEntity readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal; with offset 2, for example, majorType
        // (ordinal 6) is read from column 8. Only the key and the text columns are checked for
        // NULL.
        SubjectEntity entity = new SubjectEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // subjectId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subjectName
            cursor.getInt(offset + 3), // subjectType
            cursor.getInt(offset + 4), // majorId
            cursor.getInt(offset + 5), // hasChosen
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // majorType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SubjectEntity entity, int offset) {
        // Refills an existing entity in place, in the same column order as the constructor call
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSubjectId(cursor.getInt(offset + 1));
        entity.setSubjectName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubjectType(cursor.getInt(offset + 3));
        entity.setMajorId(cursor.getInt(offset + 4));
        entity.setHasChosen(cursor.getInt(offset + 5));
        entity.setMajorType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SubjectEntity entity, long rowId) {
        // rowId is the id SQLite assigned on insert; storing it gives the entity the key later
        // updates and deletes use.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SubjectEntity entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SubjectEntity entity) {
        // entity must not be null here; false means no key has been assigned yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
