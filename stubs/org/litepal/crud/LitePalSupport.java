// Stand-in for LitePal's model base class (org.litepal.crud.LitePalSupport), which no registry serves:
// save() inserts (or updates a saved row), update(id) writes the fields into that row.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

public class LitePalSupport {

    long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    public boolean save() {
        try {
            SQLiteDatabase db = LitePal.getDatabase();
            Tables.ensureTable(db, getClass());
            ContentValues values = Tables.values(this);
            if (baseObjId > 0 && db.update(Tables.tableName(getClass()), values, Tables.ID + " = ?",
                    new String[]{String.valueOf(baseObjId)}) > 0) {
                return true;
            }
            long id = db.insertOrThrow(Tables.tableName(getClass()), null, values);
            baseObjId = id;
            return id > 0;
        } catch (SQLException e) {
            return false;
        }
    }

    public int update(long id) {
        SQLiteDatabase db = LitePal.getDatabase();
        Tables.ensureTable(db, getClass());
        return db.update(Tables.tableName(getClass()), Tables.values(this), Tables.ID + " = ?",
                new String[]{String.valueOf(id)});
    }

    /**
     * As LitePal's saveOrUpdate: conditions[0] is a where clause, the rest its arguments. Rows
     * matching it are updated with this object's fields; with no match (or no conditions) the
     * object is saved as a new row.
     */
    public boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return save();
        }
        try {
            SQLiteDatabase db = LitePal.getDatabase();
            Tables.ensureTable(db, getClass());
            String[] args = new String[conditions.length - 1];
            System.arraycopy(conditions, 1, args, 0, args.length);
            long firstId = -1;
            android.database.Cursor c = db.query(Tables.tableName(getClass()), new String[]{Tables.ID},
                    conditions[0], args, null, null, null);
            try {
                if (c.moveToFirst()) {
                    firstId = c.getLong(0);
                }
            } finally {
                c.close();
            }
            if (firstId < 0) {
                return save();
            }
            db.update(Tables.tableName(getClass()), Tables.values(this), conditions[0], args);
            baseObjId = firstId;
            return true;
        } catch (SQLException e) {
            return false;
        }
    }
}
