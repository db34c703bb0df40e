/*
 * Ties the four exam DAOs to one greenDAO database at schema version 2. The constructor registers
 * each DAO class, newSession builds a DaoSession over that registry, and the static helpers create
 * or drop all four tables together. OpenHelper creates the tables when the database is first
 * created.
 */
package com.zenvetia.exam;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * The same flag goes to every DAO; for ExamAnswerStoreEntityDao, true adds IF NOT EXISTS, so a
     * repeat call on an existing table does not fail.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ExamAnswerStoreEntityDao.createTable(db, ifNotExists);
        ExamPaperEntityDao.createTable(db, ifNotExists);
        MajorEntityDao.createTable(db, ifNotExists);
        SubjectEntityDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        ExamAnswerStoreEntityDao.dropTable(db, ifExists);
        ExamPaperEntityDao.dropTable(db, ifExists);
        MajorEntityDao.dropTable(db, ifExists);
        SubjectEntityDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        // The 2 here and the 2 in OpenHelper must be changed together when the schema changes.
        super(db, 2);
        registerDaoClass(ExamAnswerStoreEntityDao.class);
        registerDaoClass(ExamPaperEntityDao.class);
        registerDaoClass(MajorEntityDao.class);
        registerDaoClass(SubjectEntityDao.class);
    }

    public DaoSession newSession() {
        // Defaults to the Session identity scope; newSession(type) lets a caller choose another.
        return new DaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(this.db, type, this.daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, 2);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 2");
            // false is passed because onCreate runs on a database that has no tables yet.
            DaoMaster.createAllTables(db, false);
        }
    }
}
