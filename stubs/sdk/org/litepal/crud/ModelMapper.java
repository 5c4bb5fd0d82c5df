// Stands in for LitePal's table mapping (org.litepal, an ORM no registry serves): maps a model
// class onto its SQLite table the way LitePal does. Table = lower-cased simple class name; a field
// named id (any case) is the auto-increment key; fields of plain types (numbers, boolean, char,
// String, Date) are columns named like the field in lower case (LitePal's default); a field whose type is another model is a
// foreign key column "<that table>_id"; a List of models means the other table holds
// "<this table>_id". Static, transient and other-typed fields are not stored.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class ModelMapper {

    /** one mapped class */
    static final class Model {
        String table;
        Field idField;
        final List<Field> columns = new ArrayList<Field>();          // plain columns
        final List<Field> manyToOne = new ArrayList<Field>();        // model-typed fields
        final List<Field> oneToMany = new ArrayList<Field>();        // List<model> fields
        final Map<Field, Class<?>> listTypes = new HashMap<Field, Class<?>>();

        static String fkColumn(Class<?> target) {
            return tableName(target) + "_id";
        }
    }

    private static final Map<Class<?>, Model> MODELS = new HashMap<Class<?>, Model>();
    private static final Set<String> READY = new HashSet<String>();
    private static SQLiteDatabase readyFor;

    private ModelMapper() {
    }

    static String tableName(Class<?> cls) {
        return cls.getSimpleName().toLowerCase(Locale.US);
    }

    static synchronized Model model(Class<?> cls) {
        Model m = MODELS.get(cls);
        if (m != null) {
            return m;
        }
        m = new Model();
        m.table = tableName(cls);
        Set<String> names = new HashSet<String>();
        for (Class<?> c = cls; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                    continue;
                }
                f.setAccessible(true);
                Class<?> t = f.getType();
                String lower = f.getName().toLowerCase(Locale.US);
                if (("id".equals(lower) || "_id".equals(lower)) && isIdType(t)) {
                    if (m.idField == null) {
                        m.idField = f;
                    }
                } else if (isPlain(t)) {
                    if (names.add(lower)) {
                        m.columns.add(f);
                    }
                } else if (DataSupport.class.isAssignableFrom(t)) {
                    if (names.add(Model.fkColumn(t))) {
                        m.manyToOne.add(f);
                    }
                } else if (Collection.class.isAssignableFrom(t)) {
                    Class<?> item = listItemType(f);
                    if (item != null && DataSupport.class.isAssignableFrom(item)) {
                        m.oneToMany.add(f);
                        m.listTypes.put(f, item);
                    }
                }
            }
        }
        MODELS.put(cls, m);
        return m;
    }

    private static boolean isIdType(Class<?> t) {
        return t == int.class || t == long.class || t == Integer.class || t == Long.class;
    }

    private static boolean isPlain(Class<?> t) {
        return t.isPrimitive() || t == String.class || t == Integer.class || t == Long.class
                || t == Short.class || t == Float.class || t == Double.class || t == Boolean.class
                || t == Character.class || t == Byte.class || t == Date.class;
    }

    private static Class<?> listItemType(Field f) {
        Type g = f.getGenericType();
        if (g instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) g).getActualTypeArguments();
            if (args.length == 1 && args[0] instanceof Class) {
                return (Class<?>) args[0];
            }
        }
        return null;
    }

    private static String sqlType(Class<?> t) {
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        return "INTEGER";
    }

    /** Creates the table of cls (and the columns it lacks) the first time it is used. */
    static synchronized void ensureTable(SQLiteDatabase db, Class<?> cls) {
        if (readyFor != db) {
            READY.clear();
            readyFor = db;
        }
        Model m = model(cls);
        if (READY.contains(m.table)) {
            return;
        }
        Map<String, String> wanted = new java.util.LinkedHashMap<String, String>();
        for (Field f : m.columns) {
            wanted.put(f.getName().toLowerCase(Locale.US), sqlType(f.getType()));
        }
        for (Field f : m.manyToOne) {
            wanted.put(Model.fkColumn(f.getType()), "INTEGER");
        }
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(m.table)
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<String, String> e : wanted.entrySet()) {
            sb.append(", \"").append(e.getKey()).append("\" ").append(e.getValue());
        }
        sb.append(')');
        db.execSQL(sb.toString());
        // Columns are only ever added. LitePal, when the version in litepal.xml rises, also drops
        // the columns of removed fields.
        addMissingColumns(db, m.table, wanted);
        READY.add(m.table);
        // the far side of a one-to-many list holds this table's key
        for (Field f : m.oneToMany) {
            Class<?> item = m.listTypes.get(f);
            ensureTable(db, item);
            Map<String, String> fk = new HashMap<String, String>();
            fk.put(Model.fkColumn(cls), "INTEGER");
            addMissingColumns(db, tableName(item), fk);
        }
    }

    private static void addMissingColumns(SQLiteDatabase db, String table, Map<String, String> wanted) {
        Set<String> have = new HashSet<String>();
        Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            int nameIndex = c.getColumnIndex("name");
            while (c.moveToNext()) {
                have.add(c.getString(nameIndex).toLowerCase(Locale.US));
            }
        } finally {
            c.close();
        }
        for (Map.Entry<String, String> e : wanted.entrySet()) {
            if (!have.contains(e.getKey().toLowerCase(Locale.US))) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN \"" + e.getKey() + "\" " + e.getValue());
            }
        }
    }

    static long getId(Object o) {
        Model m = model(o.getClass());
        if (m.idField == null) {
            return 0;
        }
        try {
            Object v = m.idField.get(o);
            return v == null ? 0 : ((Number) v).longValue();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void setId(Object o, long id) {
        Model m = model(o.getClass());
        if (m.idField == null) {
            return;
        }
        try {
            Class<?> t = m.idField.getType();
            if (t == int.class || t == Integer.class) {
                m.idField.set(o, (int) id);
            } else {
                m.idField.set(o, id);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Column values of o. With skipDefaults (LitePal's update rule) null objects, zero numbers and
     * false are left out, so they do not overwrite what is stored.
     */
    static ContentValues values(Object o, boolean skipDefaults) {
        Model m = model(o.getClass());
        ContentValues cv = new ContentValues();
        try {
            for (Field f : m.columns) {
                Object v = f.get(o);
                if (skipDefaults && isDefault(v)) {
                    continue;
                }
                put(cv, f.getName().toLowerCase(Locale.US), v);
            }
            for (Field f : m.manyToOne) {
                Object target = f.get(o);
                // a key is written only for an associated object that is already stored
                if (target instanceof DataSupport && ((DataSupport) target).isSaved()) {
                    cv.put(Model.fkColumn(f.getType()), ((DataSupport) target).getBaseObjId());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return cv;
    }

    private static boolean isDefault(Object v) {
        if (v == null) {
            return true;
        }
        if (v instanceof Boolean) {
            return !((Boolean) v);
        }
        if (v instanceof Character) {
            return (Character) v == 0;
        }
        if (v instanceof Number) {
            return ((Number) v).doubleValue() == 0;
        }
        return false;
    }

    private static void put(ContentValues cv, String key, Object v) {
        if (v == null) {
            cv.putNull(key);
        } else if (v instanceof String) {
            cv.put(key, (String) v);
        } else if (v instanceof Integer || v instanceof Short || v instanceof Byte) {
            cv.put(key, ((Number) v).intValue());
        } else if (v instanceof Long) {
            cv.put(key, (Long) v);
        } else if (v instanceof Float || v instanceof Double) {
            cv.put(key, ((Number) v).doubleValue());
        } else if (v instanceof Boolean) {
            cv.put(key, ((Boolean) v) ? 1 : 0);
        } else if (v instanceof Character) {
            cv.put(key, String.valueOf(v));
        } else if (v instanceof Date) {
            cv.put(key, ((Date) v).getTime());
        }
    }

    /** Builds one object from the current row (associations are not loaded, as in LitePal). */
    static <T> T fromCursor(Class<T> cls, Cursor c) {
        Model m = model(cls);
        T o;
        try {
            // Only a constructor without arguments is used; LitePal also builds models that lack
            // one, passing default values to another constructor.
            java.lang.reflect.Constructor<T> ctor = cls.getDeclaredConstructor();
            ctor.setAccessible(true);
            o = ctor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(cls.getName() + " needs a constructor without arguments", e);
        }
        Map<String, Integer> index = new HashMap<String, Integer>();
        String[] names = c.getColumnNames();
        for (int i = 0; i < names.length; i++) {
            index.put(names[i].toLowerCase(Locale.US), i);
        }
        try {
            for (Field f : m.columns) {
                Integer i = index.get(f.getName().toLowerCase(Locale.US));
                if (i == null) {
                    continue;
                }
                Class<?> t = f.getType();
                if (c.isNull(i)) {
                    if (!t.isPrimitive()) {
                        f.set(o, null);
                    }
                    continue;
                }
                if (t == String.class) {
                    f.set(o, c.getString(i));
                } else if (t == int.class || t == Integer.class) {
                    f.set(o, c.getInt(i));
                } else if (t == long.class || t == Long.class) {
                    f.set(o, c.getLong(i));
                } else if (t == short.class || t == Short.class) {
                    f.set(o, c.getShort(i));
                } else if (t == byte.class || t == Byte.class) {
                    f.set(o, (byte) c.getInt(i));
                } else if (t == float.class || t == Float.class) {
                    f.set(o, c.getFloat(i));
                } else if (t == double.class || t == Double.class) {
                    f.set(o, c.getDouble(i));
                } else if (t == boolean.class || t == Boolean.class) {
                    f.set(o, c.getInt(i) != 0);
                } else if (t == char.class || t == Character.class) {
                    String s = c.getString(i);
                    f.set(o, s.isEmpty() ? (char) 0 : s.charAt(0));
                } else if (t == Date.class) {
                    f.set(o, new Date(c.getLong(i)));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        Integer idIndex = index.get("id");
        if (idIndex != null && !c.isNull(idIndex)) {
            long id = c.getLong(idIndex);
            setId(o, id);
            if (o instanceof DataSupport) {
                ((DataSupport) o).baseObjId = id;
            }
        }
        return o;
    }
}
