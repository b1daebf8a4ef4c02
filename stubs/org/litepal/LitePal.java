// Stand-in for LitePal's entry point (org.litepal.LitePal), which no registry serves: a small reflective ORM
// over android.database.sqlite. Each LitePalSupport subclass is a table named after the class, made on first use.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;
import org.litepal.crud.Tables;

import java.util.List;

public class LitePal {

    static final String DB_NAME = "litepal.db";

    private static Context context;
    private static SQLiteDatabase database;

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            if (context == null) {
                throw new IllegalStateException("LitePal.initialize(Context) was not called");
            }
            database = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        }
        return database;
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static <T extends LitePalSupport> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids == null || ids.length == 0) {
            return Tables.query(modelClass, null, null, null, null);
        }
        StringBuilder in = new StringBuilder();
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            in.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(ids[i]);
        }
        return Tables.query(modelClass, Tables.ID + " in (" + in + ")", args, null, null);
    }

    public static int deleteAll(Class<? extends LitePalSupport> modelClass, String... conditions) {
        String where = conditions == null || conditions.length == 0 || conditions[0].isEmpty() ? null : conditions[0];
        String[] args = Tables.args(conditions);
        SQLiteDatabase db = getDatabase();
        Tables.ensureTable(db, modelClass);
        return db.delete(Tables.tableName(modelClass), where, args);
    }
}
