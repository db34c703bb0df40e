/*
 * Converts MajorEntity objects to and from rows of one SQLite table for greenDAO's AbstractDao,
 * which makes all the calls into this class. bindValues writes an entity into a reused insert or
 * update statement by column position. readKey and readEntity rebuild it from a cursor starting at
 * a given offset. The two text columns, majorName and type, may be NULL, so they are bound and
 * read only when present, while the integer columns are always present. Column order must match
 * across Properties, createTable, bindValues and readEntity, since every method addresses columns
 * by position.
 */
package com.zenvetia.exam;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenvetia.exam.entity.MajorEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps MajorEntity to MAJOR_ENTITY, with a Long key stored in _id.
 */
public class MajorEntityDao extends AbstractDao<MajorEntity, Long> {

    public static final String TABLENAME = "MAJOR_ENTITY";

    /**
     * Each ordinal is the column position; the statement bind index is ordinal + 1.
     */
    public static class Properties {
        /**
         * Id is the only primary-key property and is a boxed Long, so an entity not yet stored has
         * a null id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MajorId = new Property(1, int.class, "majorId", false, "MAJOR_ID");
        public final static Property MajorName = new Property(2, String.class, "majorName", false, "MAJOR_NAME");
        public final static Property HasChosen = new Property(3, int.class, "hasChosen", false, "HAS_CHOSEN");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
    }


    public MajorEntityDao(DaoConfig config) {
        super(config);
    }

    public MajorEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The TEXT columns have no NOT NULL, unlike the INTEGER ones, which is what lets
        // bindValues leave a null name or type unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"MAJOR_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MAJOR_ID\" INTEGER NOT NULL ," + // 1: majorId
                "\"MAJOR_NAME\" TEXT," + // 2: majorName
                "\"HAS_CHOSEN\" INTEGER NOT NULL ," + // 3: hasChosen
                "\"TYPE\" TEXT);"); // 4: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table does nothing instead of raising an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAJOR_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MajorEntity entity) {
        // The statement is reused across entities, so clearing matters: a skipped null value
        // becomes NULL instead of keeping the previous entity's string.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so SQLite assigns a new row id to the autoincrement _id column.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMajorId());
        String majorName = entity.getMajorName();
        // A null majorName is left unbound and stored as NULL; ordinal 2 maps to bind index 3.
        if (majorName != null) {
            stmt.bindString(3, majorName);
        }
        stmt.bindLong(4, entity.getHasChosen());
        String type = entity.getType();
        // A null type is likewise stored as NULL, at bind index 5 for ordinal 4.
        if (type != null) {
            stmt.bindString(5, type);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MajorEntity entity) {
        // Same binding as the DatabaseStatement overload, for a raw SQLiteStatement; keep both in
        // step when columns change.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMajorId());
        String majorName = entity.getMajorName();
        if (majorName != null) {
            stmt.bindString(3, majorName);
        }
        stmt.bindLong(4, entity.getHasChosen());
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in the cursor row; with offset 3 the key is
        // read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MajorEntity readEntity(Cursor cursor, int offset) {
        // Text columns are checked with isNull so a NULL name or type comes back as null, while
        // NOT NULL integer columns are read directly.
        MajorEntity entity = new MajorEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // majorId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // majorName
            cursor.getInt(offset + 3), // hasChosen
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // type
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MajorEntity entity, int offset) {
        // Refills an existing entity in place, in the same column order as the constructor call
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMajorId(cursor.getInt(offset + 1));
        entity.setMajorName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHasChosen(cursor.getInt(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MajorEntity entity, long rowId) {
        // rowId is the id SQLite assigned on insert; storing it gives the entity the key later
        // updates and deletes use.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MajorEntity entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MajorEntity entity) {
        // entity must not be null here; false means no key has been assigned yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
