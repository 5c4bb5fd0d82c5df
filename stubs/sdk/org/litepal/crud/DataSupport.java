// Stands in for LitePal's DataSupport (org.litepal, an ORM no registry serves): the base of the
// stored models, with the members this app calls. It stores a model in the SQLite database of
// Connector through android.database.sqlite, in the table ModelMapper maps it to (created on
// first use); values always go as parameters. As in LitePal, find results leave associations
// unloaded, update(id) writes only the fields that hold a non-default value, and a foreign key
// is written only for an associated object that is already saved.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class DataSupport {

    /** row id once the object is stored (0 = not saved yet) */
    long baseObjId;

    protected DataSupport() {
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    public long getBaseObjId() {
        return baseObjId;
    }

    /**
     * Inserts the object (its id field gets the new row id), or, when it is already stored,
     * writes all its columns back. Returns false when the database refused it.
     */
    public synchronized boolean save() {
        try {
            SQLiteDatabase db = db(getClass());
            ModelMapper.Model m = ModelMapper.model(getClass());
            if (isSaved()) {
                ContentValues cv = ModelMapper.values(this, false);
                if (cv.size() > 0) {
                    db.update(m.table, cv, "id = ?", new String[]{String.valueOf(baseObjId)});
                }
            } else {
                long rowId = db.insert(m.table, null, ModelMapper.values(this, false));
                if (rowId == -1) {
                    return false;
                }
                baseObjId = rowId;
                ModelMapper.setId(this, rowId);
            }
            linkChildren(db, m, baseObjId);
            return true;
        } catch (SQLiteException e) {
            return false;
        }
    }

    /** Writes the fields holding non-default values into row id; returns the rows changed. */
    public synchronized int update(long id) {
        SQLiteDatabase db = db(getClass());
        ModelMapper.Model m = ModelMapper.model(getClass());
        // LitePal's setToDefault is not offered, so update(id) here has no way to write 0, false
        // or null into a column.
        ContentValues cv = ModelMapper.values(this, true);
        int rows = 0;
        if (cv.size() > 0) {
            rows = db.update(m.table, cv, "id = ?", new String[]{String.valueOf(id)});
        }
        rows = Math.max(rows, linkChildren(db, m, id));
        return rows;
    }

    /** Gives the saved objects of this model's lists the key of row parentId. */
    private int linkChildren(SQLiteDatabase db, ModelMapper.Model m, long parentId) {
        int rows = 0;
        try {
            for (Field f : m.oneToMany) {
                Object list = f.get(this);
                if (!(list instanceof Collection)) {
                    continue;
                }
                Class<?> item = m.listTypes.get(f);
                ModelMapper.ensureTable(db, item);
                for (Object child : (Collection<?>) list) {
                    if (child instanceof DataSupport && ((DataSupport) child).isSaved()) {
                        ContentValues cv = new ContentValues();
                        cv.put(ModelMapper.Model.fkColumn(getClass()), parentId);
                        rows += db.update(ModelMapper.tableName(item), cv, "id = ?",
                                new String[]{String.valueOf(((DataSupport) child).baseObjId)});
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    /** where("name = ? and age > ?", "x", "3"): the clause and then its arguments. */
    public static synchronized ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    /** All rows of the model's table, or only those with the given ids; in id order. */
    public static synchronized <T> List<T> findAll(Class<T> modelClass, long... ids) {
        String selection = null;
        String[] args = null;
        if (ids != null && ids.length > 0) {
            StringBuilder sb = new StringBuilder("id in (");
            args = new String[ids.length];
            for (int i = 0; i < ids.length; i++) {
                sb.append(i == 0 ? "?" : ",?");
                args[i] = String.valueOf(ids[i]);
            }
            selection = sb.append(')').toString();
        }
        return query(modelClass, selection, args);
    }

    /** Deletes the rows matching the clause (all rows without one); returns how many went. */
    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = db(modelClass);
        String selection = conditions != null && conditions.length > 0 ? conditions[0] : null;
        return db.delete(ModelMapper.tableName(modelClass), selection, args(conditions));
    }

    /**
     * Runs raw SQL: the statement and then its arguments. A table that no model has created yet
     * holds no rows, so a query on it gives an empty cursor.
     */
    public static synchronized Cursor findBySQL(String... sql) {
        if (sql == null || sql.length == 0) {
            return null;
        }
        SQLiteDatabase db = Connector.getDatabase();
        try {
            return db.rawQuery(sql[0], args(sql));
        } catch (SQLiteException e) {
            String msg = String.valueOf(e.getMessage());
            // LitePal itself creates every mapped table when it first opens the database, so there
            // a model's table is never missing; here a table exists only after its model is first
            // used.
            if (msg.contains("no such table")) {
                return new MatrixCursor(new String[0]);
            }
            throw e;
        }
    }

    static <T> List<T> query(Class<T> modelClass, String selection, String[] args) {
        SQLiteDatabase db = db(modelClass);
        List<T> result = new ArrayList<T>();
        Cursor c = db.query(ModelMapper.tableName(modelClass), null, selection, args, null, null, "id");
        try {
            while (c.moveToNext()) {
                result.add(ModelMapper.fromCursor(modelClass, c));
            }
        } finally {
            c.close();
        }
        return result;
    }

    /** the arguments after the first string, or null */
    static String[] args(String[] conditions) {
        if (conditions == null || conditions.length < 2) {
            return null;
        }
        return Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    static SQLiteDatabase db(Class<?> modelClass) {
        SQLiteDatabase db = Connector.getDatabase();
        ModelMapper.ensureTable(db, modelClass);
        return db;
    }
}
