/*
 * Stand-in for the ActiveAndroid ORM, which no registry here serves: a row of the table that the
 * subclass's annotations describe, kept in SQLite through android.database.sqlite. Dates are
 * stored as epoch millis and booleans as 0/1; each table is created on its model's first use.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class Model {
    private static SQLiteDatabase database;
    private static final Set<Class<?>> created = new HashSet<>();

    private Long id;

    public static void openDatabase(Context context) {
        if (database != null) {
            database.close();
        }
        database = context.openOrCreateDatabase("Application.db", Context.MODE_PRIVATE, null);
        created.clear();
    }

    public final void save() {
        Table table = table(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(getClass())) {
                put(values, field.getAnnotation(Column.class).name(), field.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (id == null) {
            // Returns nothing, unlike ActiveAndroid's `save`, which returns the row id.
            id = database.insertOrThrow(table.name(), null, values);
        } else {
            database.update(table.name(), values, table.id() + " = ?", new String[]{String.valueOf(id)});
        }
    }

    public static List<Model> query(Class<? extends Model> type, String where, Object[] args, String orderBy, String limit) {
        Table table = table(type);
        List<Model> rows = new ArrayList<>();
        Cursor cursor = database.query(table.name(), null, where, strings(args), null, null, orderBy, limit);
        try {
            while (cursor.moveToNext()) {
                // Builds a new object for every row, unlike ActiveAndroid, which hands back the
                // cached instance for an id it has already loaded.
                Model row = type.getDeclaredConstructor().newInstance();
                row.id = cursor.getLong(cursor.getColumnIndexOrThrow(table.id()));
                for (Field field : columns(type)) {
                    field.set(row, read(cursor, cursor.getColumnIndexOrThrow(field.getAnnotation(Column.class).name()), field.getType()));
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return rows;
    }

    public static void delete(Class<? extends Model> type, String where, Object[] args) {
        database.delete(table(type).name(), where, strings(args));
    }

    private static Table table(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        if (created.add(type)) {
            // Tables are created on a model's first use, whereas ActiveAndroid creates all model
            // tables when it initializes.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table.name())
                    .append(" (").append(table.id()).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(type)) {
                Class<?> kind = field.getType();
                sql.append(", ").append(field.getAnnotation(Column.class).name())
                        .append(kind == String.class ? " TEXT" : " INTEGER");
            }
            database.execSQL(sql.append(")").toString());
        }
        return table;
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(Column.class)) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String[] strings(Object[] args) {
        if (args == null || args.length == 0) {
            return null;
        }
        String[] values = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = String.valueOf(args[i]);
        }
        return values;
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Date) {
            values.put(column, ((Date) value).getTime());
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).longValue());
        } else {
            values.put(column, value.toString());
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (cursor.isNull(index)) {
            return type == boolean.class ? (Object) false : type.isPrimitive() ? (Object) 0 : null;
        }
        if (type == Date.class) return new Date(cursor.getLong(index));
        if (type == Boolean.class || type == boolean.class) return cursor.getInt(index) != 0;
        if (type == Long.class || type == long.class) return cursor.getLong(index);
        if (type == Integer.class || type == int.class) return cursor.getInt(index);
        // Only `Date`, boolean, long and int fields are converted; any other type comes back as a
        // `String`, unlike ActiveAndroid, which also reads float, double and model references.
        return cursor.getString(index);
    }
}
