/*
 * Builds one DaoMaster over the writable database file "ZenvetiaApp.db" and one DaoSession from it
 * the first time each is asked for, caching both in static fields so every later caller shares
 * them. getDaoSession creates the master first when needed, and the nested open helper routes
 * schema upgrades to a migration of the answer-store table.
 */
package com.zenvetia.exam.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zenvetia.exam.DaoMaster;
import com.zenvetia.exam.DaoSession;
import com.zenvetia.exam.ExamAnswerStoreEntityDao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class DaoUtil {
    private static DaoMaster daoMaster;
    private static DaoSession daoSession;


    /**
     * 返回DaoMaster
     */
    public static DaoMaster getDaoMaster(Context context) {
        if (daoMaster == null) {
            // The context is used only on this first call; later calls return the cached master
            // whatever context they pass.
            DatabaseOpenHelper helper = new ExamOpenHelper(context, "ZenvetiaApp.db", null);
            daoMaster = new DaoMaster(helper.getWritableDb());
        }
        return daoMaster;
    }

    /**
     * 返回DaoSession
     */
    public static DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster(context);
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }


    /**
     * 重写OpenHelper,并覆写onUpgrade
     */
    private static class ExamOpenHelper extends DaoMaster.OpenHelper {

        ExamOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Runs for any old/new version pair and migrates only the answer-store table through
         * MigrationHelper; other tables are not handled here.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            //升级时迁移答题表
            MigrationHelper.getInstance().migrate(db, ExamAnswerStoreEntityDao.class);
        }
    }
}
