/*
 * Handles tables one DAO class at a time, in the order given. For each table, the old rows are
 * parked in a "_TEMP" copy. The DAO's own static dropTable and createTable are then run through
 * reflection. Only the columns that the new DAO names and the old table also had are copied back,
 * and then the copy is dropped. A table that did not exist before is simply created.
 */
package com.zenvetia.exam.util;

import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Schema upgrade for greenDAO tables that keeps their rows: each table is copied to a temporary
 * table, dropped and created anew from its DAO, and the columns that both versions have are copied
 * back.
 */
public class MigrationHelper {
    private static final String TEMP_SUFFIX = "_TEMP";

    /**
     * The helper keeps no per-migration state, so one shared instance serves every call.
     */
    private static MigrationHelper instance;

    public static MigrationHelper getInstance() {
        if (instance == null) {
            instance = new MigrationHelper();
        }
        return instance;
    }

    @SafeVarargs
    public final void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            // For example, table NOTE is parked in NOTE_TEMP.
            String tempTable = config.tablename + TEMP_SUFFIX;
            // Clears a temp table left by an earlier run that did not finish, so the CREATE below
            // cannot fail on a name clash.
            db.execSQL("DROP TABLE IF EXISTS \"" + tempTable + "\"");
            boolean existed = tableExists(db, config.tablename);
            if (existed) {
                // CREATE TABLE AS SELECT copies rows and column names but no keys, constraints or
                // indices, which is enough for a holding table.
                db.execSQL("CREATE TABLE \"" + tempTable + "\" AS SELECT * FROM \"" + config.tablename + "\"");
            }
            // These are greenDAO's dropTable(db, ifExists=true) and createTable(db,
            // ifNotExists=false), so the rebuilt table always matches the current DAO.
            invokeTableMethod(daoClass, "dropTable", db, true);
            invokeTableMethod(daoClass, "createTable", db, false);
            // A table that is new has nothing to copy back.
            if (!existed) {
                continue;
            }
            List<String> oldColumns = getColumns(db, tempTable);
            List<String> kept = new ArrayList<>();
            // Keeps the new DAO's column order and matches names exactly. For example, old columns
            // A, B, C and new columns A, C, D keep A and C, and D gets its default.
            for (String column : config.allColumns) {
                if (oldColumns.contains(column)) {
                    kept.add("\"" + column + "\"");
                }
            }
            // With no shared column nothing is inserted, and the old rows go away with the temp
            // table.
            if (!kept.isEmpty()) {
                String columns = TextUtils.join(",", kept);
                db.execSQL("INSERT INTO \"" + config.tablename + "\" (" + columns + ") SELECT " + columns
                        + " FROM \"" + tempTable + "\"");
            }
            db.execSQL("DROP TABLE \"" + tempTable + "\"");
        }
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?",
                new String[]{table});
        try {
            // COUNT(*) always returns one row; a count above zero means the table exists.
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> getColumns(Database db, String table) {
        // LIMIT 0 reads the column names without fetching any row.
        Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null);
        try {
            return new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        } finally {
            cursor.close();
        }
    }

    private static void invokeTableMethod(Class<?> daoClass, String name, Database db, boolean flag) {
        try {
            // The methods are looked up by the signature (Database, boolean) and invoked as
            // statics with a null receiver.
            Method method = daoClass.getDeclaredMethod(name, Database.class, boolean.class);
            method.invoke(null, db, flag);
        } catch (Exception e) {
            // Any lookup or invocation failure, including an SQL error inside the DAO, is rethrown
            // unchecked with its cause, which stops the migration.
            throw new RuntimeException("Could not run " + name + " of " + daoClass.getSimpleName(), e);
        }
    }
}
