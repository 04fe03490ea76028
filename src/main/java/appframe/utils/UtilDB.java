/*
 * Maps plain objects to SQLite rows by reflection. getFields picks a class's non-static,
 * non-synthetic String, int and long fields, and setTables, insertRow and getRows all use that
 * list, so columns, stored values and read-back fields line up by field name. open must be called
 * before the table methods, and close releases the database. The key column named by pkey is an
 * autoincrement INTEGER.
 */
package appframe.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 以对象字段为列的简单SQLite表：String字段存为TEXT，int/long字段存为INTEGER，
 * 主键字段（int）自增，插入后回写到对象上。
 */
public class UtilDB {

    private Context context;
    private SQLiteDatabase db;

    public UtilDB(Context context) {
        this.context = context;
    }

    public void open(String dbName) {
        // Creates the database file when it is missing, with private access for the app.
        db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
    }

    public void close() {
        if (db != null) {
            db.close();
            db = null;
        }
    }

    public void setTables(String table, Class<?> cls, String pkey) {
        // Table and column names are concatenated into the SQL; because of IF NOT EXISTS, an
        // existing table keeps its old columns when the class changes.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table + " (" + pkey + " INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : getFields(cls)) {
            if (!f.getName().equals(pkey)) {
                // String becomes TEXT; int and long become INTEGER. The pkey column is always
                // added first, so even a class with no field of that name gets a key column.
                sql.append(", ").append(f.getName()).append(f.getType() == String.class ? " TEXT" : " INTEGER");
            }
        }
        db.execSQL(sql.append(")").toString());
    }

    public void insertRow(String table, String pkey, Object row) {
        ContentValues values = new ContentValues();
        try {
            Field keyField = null;
            for (Field f : getFields(row.getClass())) {
                Object v = f.get(row);
                // The key field is never inserted, so SQLite assigns it; null String fields are
                // left out and take the column default.
                if (f.getName().equals(pkey)) {
                    keyField = f;
                } else if (v != null) {
                    // Every value is stored as its text form, and the column's INTEGER affinity
                    // turns numeric text back into integers.
                    values.put(f.getName(), v.toString());
                }
            }
            long id = db.insert(table, null, values);
            // insert returns -1 on failure, leaving the object's key unchanged; otherwise the new
            // row id is written into the int or long key field.
            if (keyField != null && id != -1) {
                if (keyField.getType() == long.class) {
                    keyField.setLong(row, id);
                } else {
                    keyField.setInt(row, (int) id);
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public <T> List<T> getRows(String table, String where, Class<T> cls) {
        List<T> rows = new ArrayList<T>();
        // where is a raw SQL condition without bound arguments; null selects every row.
        Cursor cursor = db.query(table, null, where, null, null, null, null);
        try {
            List<Field> fields = getFields(cls);
            while (cursor.moveToNext()) {
                // Needs a no-argument constructor the caller can reach; any reflection failure is
                // rethrown as RuntimeException.
                T row = cls.newInstance();
                for (Field f : fields) {
                    int index = cursor.getColumnIndex(f.getName());
                    // A field with no matching column is skipped and keeps its constructor value.
                    if (index < 0) {
                        continue;
                    }
                    if (f.getType() == String.class) {
                        f.set(row, cursor.getString(index));
                    } else if (f.getType() == long.class) {
                        f.setLong(row, cursor.getLong(index));
                    } else {
                        f.setInt(row, cursor.getInt(index));
                    }
                }
                rows.add(row);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return rows;
    }

    private static List<Field> getFields(Class<?> cls) {
        List<Field> fields = new ArrayList<Field>();
        for (Field f : cls.getDeclaredFields()) {
            Class<?> type = f.getType();
            if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()
                    && (type == String.class || type == int.class || type == long.class)) {
                // Lets insertRow and getRows read and write private fields.
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }
}
