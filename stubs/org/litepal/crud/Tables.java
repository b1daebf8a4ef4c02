// Part of the LitePal stand-in (no registry serves LitePal): maps LitePalSupport subclasses onto SQLite tables by
// reflection. The table is named after the class, a column after each field; values always go in as parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;
import org.litepal.annotation.Column;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class Tables {

    public static final String ID = "_id";

    private static final Set<String> created = new HashSet<>();

    private Tables() {
    }

    public static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    public static String[] args(String... conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    static List<Field> fields(Class<?> modelClass) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                Column column = f.getAnnotation(Column.class);
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                        || (column != null && column.ignore()) || sqlType(f.getType()) == null) {
                    continue;
                }
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || type == Date.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return null;
    }

    public static synchronized void ensureTable(SQLiteDatabase db, Class<?> modelClass) {
        String table = tableName(modelClass);
        if (created.contains(db.getPath() + "/" + table)) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields(modelClass)) {
            sql.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
            Column column = f.getAnnotation(Column.class);
            if (column != null) {
                if (!column.nullable()) {
                    sql.append(" NOT NULL");
                }
                if (column.unique()) {
                    sql.append(" UNIQUE");
                }
                if (!column.defaultValue().isEmpty()) {
                    sql.append(" DEFAULT '").append(column.defaultValue().replace("'", "''")).append('\'');
                }
            }
        }
        db.execSQL(sql.append(')').toString());
        created.add(db.getPath() + "/" + table);
    }

    static ContentValues values(LitePalSupport model) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(model.getClass())) {
                Object v = f.get(model);
                String name = f.getName();
                if (v == null) {
                    values.putNull(name);
                } else if (v instanceof Boolean) {
                    values.put(name, (Boolean) v ? 1 : 0);
                } else if (v instanceof Date) {
                    values.put(name, ((Date) v).getTime());
                } else if (v instanceof Long || v instanceof Integer || v instanceof Short || v instanceof Byte) {
                    values.put(name, ((Number) v).longValue());
                } else if (v instanceof Number) {
                    values.put(name, ((Number) v).doubleValue());
                } else {
                    values.put(name, v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    public static <T extends LitePalSupport> List<T> query(Class<T> modelClass, String where, String[] args,
                                                           String orderBy, String limit) {
        SQLiteDatabase db = LitePal.getDatabase();
        ensureTable(db, modelClass);
        List<T> result = new ArrayList<>();
        List<Field> fields = fields(modelClass);
        try (Cursor cursor = db.query(tableName(modelClass), null, where, args, null, null, orderBy, limit)) {
            while (cursor.moveToNext()) {
                T model = newInstance(modelClass);
                model.baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow(ID));
                for (Field f : fields) {
                    int i = cursor.getColumnIndex(f.getName());
                    if (i >= 0 && !cursor.isNull(i)) {
                        f.set(model, read(cursor, i, f.getType()));
                    }
                }
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    private static Object read(Cursor c, int i, Class<?> type) {
        if (type == String.class) {
            return c.getString(i);
        } else if (type == char.class || type == Character.class) {
            String s = c.getString(i);
            return s.isEmpty() ? '\0' : s.charAt(0);
        } else if (type == boolean.class || type == Boolean.class) {
            return c.getLong(i) != 0;
        } else if (type == Date.class) {
            return new Date(c.getLong(i));
        } else if (type == int.class || type == Integer.class) {
            return c.getInt(i);
        } else if (type == long.class || type == Long.class) {
            return c.getLong(i);
        } else if (type == short.class || type == Short.class) {
            return c.getShort(i);
        } else if (type == byte.class || type == Byte.class) {
            return (byte) c.getInt(i);
        } else if (type == float.class || type == Float.class) {
            return c.getFloat(i);
        }
        return c.getDouble(i);
    }

    /** Models need not have a no-argument constructor: the one with fewest parameters gets default values. */
    private static <T> T newInstance(Class<T> modelClass) throws ReflectiveOperationException {
        Constructor<?> best = null;
        for (Constructor<?> c : modelClass.getDeclaredConstructors()) {
            if (best == null || c.getParameterTypes().length < best.getParameterTypes().length) {
                best = c;
            }
        }
        Class<?>[] types = best.getParameterTypes();
        Object[] params = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (types[i] == boolean.class) {
                params[i] = false;
            } else if (types[i] == char.class) {
                params[i] = '\0';
            } else if (types[i].isPrimitive()) {
                params[i] = read0(types[i]);
            }
        }
        best.setAccessible(true);
        return modelClass.cast(best.newInstance(params));
    }

    private static Object read0(Class<?> type) {
        if (type == long.class) {
            return 0L;
        } else if (type == float.class) {
            return 0f;
        } else if (type == double.class) {
            return 0d;
        } else if (type == short.class) {
            return (short) 0;
        } else if (type == byte.class) {
            return (byte) 0;
        }
        return 0;
    }
}
