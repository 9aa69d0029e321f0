// Stand-in for LitePal (org.litepal.guolindev:core is not served): a small ORM over SQLiteDatabase.
// assets/litepal.xml names the database and the model classes; each model gets a table named after its
// class with a column per stored field (numbers, booleans, text) and an "id" primary key.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Xml;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LitePal {
    private static Context sContext;
    private static SQLiteDatabase sDatabase;

    /** Opens the database lazily on first use; a new initialize starts over with the new context. */
    public static synchronized void initialize(Context context) {
        sContext = context.getApplicationContext();
        sDatabase = null;
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static int count(Class<?> modelClass) {
        try (Cursor cursor = getDatabase().rawQuery("SELECT COUNT(*) FROM " + table(modelClass), null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    /** Largest value of the column, read as columnType (int.class, long.class, float.class...). */
    @SuppressWarnings("unchecked")
    public static <T> T max(Class<?> modelClass, String column, Class<T> columnType) {
        try (Cursor cursor = getDatabase().rawQuery("SELECT MAX(" + column + ") FROM " + table(modelClass), null)) {
            cursor.moveToFirst();
            return (T) read(cursor, 0, columnType);
        }
    }

    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return getDatabase().update(table(modelClass), values, "id = ?", new String[]{String.valueOf(id)});
    }

    public static int delete(Class<?> modelClass, long id) {
        return getDatabase().delete(table(modelClass), "id = ?", new String[]{String.valueOf(id)});
    }

    /** Opens the database of litepal.xml, creating missing tables and columns for its mapped classes. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (sDatabase != null) {
            return sDatabase;
        }
        // Only dbname and the mapping classes are read; the version, cases and storage settings
        // LitePal takes from litepal.xml are ignored here, so raising the version starts no
        // upgrade.
        String name = "litepal";
        List<String> classes = new ArrayList<>();
        try (InputStream in = sContext.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) continue;
                if ("dbname".equals(parser.getName())) name = parser.getAttributeValue(null, "value");
                if ("mapping".equals(parser.getName())) classes.add(parser.getAttributeValue(null, "class"));
            }
        } catch (Exception e) {
            throw new IllegalStateException("assets/litepal.xml could not be read", e);
        }
        SQLiteDatabase db = sContext.openOrCreateDatabase(name.endsWith(".db") ? name : name + ".db",
                Context.MODE_PRIVATE, null);
        for (String className : classes) {
            Class<?> modelClass;
            try {
                modelClass = Class.forName(className);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("litepal.xml maps a missing class " + className, e);
            }
            String table = table(modelClass);
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
            Set<String> existing = new HashSet<>();
            try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
                while (cursor.moveToNext()) existing.add(cursor.getString(1).toLowerCase());
            }
            // Columns are only ever added, so a field taken out of the model keeps its old column,
            // whereas LitePal drops removed columns when the version in litepal.xml goes up.
            for (Field field : fields(modelClass)) {
                if (!existing.contains(field.getName().toLowerCase())) {
                    db.execSQL("ALTER TABLE " + table + " ADD COLUMN \"" + field.getName() + "\" " + sqlType(field.getType()));
                }
            }
        }
        sDatabase = db;
        return db;
    }

    static String table(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /** Stored fields: not static/transient, not @Column(ignore = true), of a type a column can hold. */
    static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                // Only ignore is honoured here; the unique, nullable and defaultValue settings
                // that LitePal applies to the column are left out.
                Column column = field.getAnnotation(Column.class);
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || (column != null && column.ignore())
                        || sqlType(field.getType()) == null || field.getName().equalsIgnoreCase("id")) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * Date, byte[] and associated model or collection fields get no column here, so they are
     * neither stored nor read back, though LitePal stores them.
     */
    private static String sqlType(Class<?> type) {
        if (type == String.class || type == char.class || type == Character.class) return "TEXT";
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) return "REAL";
        if (type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class) return "INTEGER";
        return null;
    }

    /** The model's column values; with skipDefaults, fields holding null/0/false are left out. */
    public static ContentValues toValues(Object model, boolean skipDefaults) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(model.getClass())) {
                Object value = field.get(model);
                if (value instanceof Boolean) value = (Boolean) value ? 1 : 0;
                if (value instanceof Character) value = value.toString();
                boolean isDefault = value == null || (value instanceof Number && ((Number) value).doubleValue() == 0);
                if (skipDefaults && isDefault) continue;
                if (value == null) values.putNull(field.getName());
                else if (value instanceof Float || value instanceof Double) values.put(field.getName(), ((Number) value).doubleValue());
                else if (value instanceof Number) values.put(field.getName(), ((Number) value).longValue());
                else values.put(field.getName(), value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    public static long insert(Class<?> modelClass, ContentValues values) {
        return getDatabase().insert(table(modelClass), "id", values);
    }

    /** Puts the row id into the model's own "id" field, if it has one. */
    public static void setId(Object model, long id) {
        for (Class<?> c = model.getClass(); c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!field.getName().equalsIgnoreCase("id") || Modifier.isStatic(field.getModifiers())) continue;
                try {
                    field.setAccessible(true);
                    field.set(model, read(id, field.getType()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                return;
            }
        }
    }

    private static Object read(long id, Class<?> type) {
        if (type == int.class || type == Integer.class) return (int) id;
        if (type == String.class) return String.valueOf(id);
        return id;
    }

    static Object read(Cursor cursor, int index, Class<?> type) {
        boolean isNull = cursor.isNull(index);
        if (type == String.class) return cursor.getString(index);
        if (type == char.class || type == Character.class) return isNull ? (type.isPrimitive() ? '\0' : null) : cursor.getString(index).charAt(0);
        if (isNull && !type.isPrimitive()) return null;
        if (type == int.class || type == Integer.class) return cursor.getInt(index);
        if (type == long.class || type == Long.class) return cursor.getLong(index);
        if (type == short.class || type == Short.class) return cursor.getShort(index);
        if (type == byte.class || type == Byte.class) return (byte) cursor.getInt(index);
        if (type == float.class || type == Float.class) return cursor.getFloat(index);
        if (type == double.class || type == Double.class) return cursor.getDouble(index);
        if (type == boolean.class || type == Boolean.class) return cursor.getInt(index) != 0;
        return null;
    }

    /** Builds a model from the cursor's current row. */
    static <T> T toModel(Cursor cursor, Class<T> modelClass) {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            for (Field field : fields(modelClass)) {
                int index = cursor.getColumnIndex(field.getName());
                if (index >= 0) field.set(model, read(cursor, index, field.getType()));
            }
            long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
            setId(model, id);
            if (model instanceof LitePalSupport) ((LitePalSupport) model).assignBaseObjId(id);
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
