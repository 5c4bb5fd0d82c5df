/*
 * Singleton access layer over the event_table SQLite table that buffers analytics events between
 * DispatcherService inserts and uploads. Every public operation wraps its work in openDatabase and
 * closeDatabase, which share a reference count, so the helper opens for the first user and closes
 * only when the last one leaves. Rows are read back into EventBean with their _id in rowId, and
 * deleteEvents removes exactly those ids after a successful upload.
 */
package com.dradera.mobile.statistics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class EventDbManager {

    /**
     * Created lazily by getInstance from the application context.
     */
    public static EventDbManager instance;
    /**
     * Number of callers currently between openDatabase and closeDatabase.
     */
    private AtomicInteger openCount = new AtomicInteger();
    private EventDB eventDb;
    /**
     * Shared handle used by all callers while openCount is above zero.
     */
    private SQLiteDatabase database;

    private EventDbManager(Context context) {
        eventDb = new EventDB(context);
    }

    public static synchronized EventDbManager getInstance(Context context) {
        // A null context before the first creation returns null, so the first call must pass a
        // context; later calls may pass null.
        if (instance == null && context != null) {
            // Storing the application context means the singleton never holds on to an activity.
            instance = new EventDbManager(context.getApplicationContext());
        }
        return instance;
    }

    public int countEvents() {
        openDatabase();
        int count = 0;
        Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM " + "event_table", null);
        // COUNT(*) returns a single row, read as column 0; count stays 0 if it is missing.
        if (cursor != null && cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        closeDatabase();
        return count;
    }

    /**
     * 插入事件数据
     */
    public long insertEvent(EventBean event) {
        openDatabase();

        ContentValues values = new ContentValues();
        // Empty and null fields are left out of values, so an empty string is never stored for a
        // column.
        if (!TextUtils.isEmpty(event.eventType)) {
            values.put("event_type", event.eventType);
        }
        if (!TextUtils.isEmpty(event.sessionId)) {
            values.put("session_id", event.sessionId);
        }
        if (!TextUtils.isEmpty(event.eventName)) {
            values.put("event_name", event.eventName);
        }
        if (!TextUtils.isEmpty(event.customParam)) {
            values.put("custom_param", event.customParam);
        }
        if (!TextUtils.isEmpty(event.currentTime)) {
            values.put("current_time", event.currentTime);
        }
        if (!TextUtils.isEmpty(event.userId)) {
            values.put("user_id", event.userId);
        }
        if (!TextUtils.isEmpty(event.userName)) {
            values.put("user_name", event.userName);
        }
        if (!TextUtils.isEmpty(event.currentPage)) {
            values.put("current_page", event.currentPage);
        }
        if (!TextUtils.isEmpty(event.lastPage)) {
            values.put("last_page", event.lastPage);
        }
        if (!TextUtils.isEmpty(event.channel)) {
            values.put("channel", event.channel);
        }
        if (!TextUtils.isEmpty(event.newVersion)) {
            values.put("new_version", event.newVersion);
        }
        if (!TextUtils.isEmpty(event.startTimes)) {
            values.put("start_times", event.startTimes);
        }
        if (!TextUtils.isEmpty(event.stayTimes)) {
            values.put("stay_times", event.stayTimes);
        }
        if (!TextUtils.isEmpty(event.exitTime)) {
            values.put("exit_time", event.exitTime);
        }
        // -1 is SQLiteDatabase.insert's own failure value, and is also returned when no handle is
        // open.
        long result = -1;
        if (database != null) {
            result = database.insert("event_table", null, values);
        }
        closeDatabase();
        return result;
    }

    public EventBean readEvent(Cursor cursor) {
        EventBean event = new EventBean();
        // Columns are looked up by name, so the column order of SELECT * does not matter; _id
        // becomes rowId for later deletion.
        event.rowId = cursor.getInt(cursor.getColumnIndex("_id"));
        event.customParam = cursor.getString(cursor.getColumnIndex("custom_param"));
        event.eventName = cursor.getString(cursor.getColumnIndex("event_name"));
        event.startTimes = cursor.getString(cursor.getColumnIndex("start_times"));
        event.stayTimes = cursor.getString(cursor.getColumnIndex("stay_times"));
        event.lastPage = cursor.getString(cursor.getColumnIndex("last_page"));
        event.channel = cursor.getString(cursor.getColumnIndex("channel"));
        event.currentPage = cursor.getString(cursor.getColumnIndex("current_page"));
        event.currentTime = cursor.getString(cursor.getColumnIndex("current_time"));
        event.eventType = cursor.getString(cursor.getColumnIndex("event_type"));
        event.exitTime = cursor.getString(cursor.getColumnIndex("exit_time"));
        event.newVersion = cursor.getString(cursor.getColumnIndex("new_version"));
        event.sessionId = cursor.getString(cursor.getColumnIndex("session_id"));
        event.userId = cursor.getString(cursor.getColumnIndex("user_id"));
        event.userName = cursor.getString(cursor.getColumnIndex("user_name"));
        return event;
    }

    public void deleteEvents(List<EventBean> events) {
        openDatabase();
        // All deletes run in one transaction and commit together at endTransaction.
        database.beginTransaction();
        for (EventBean event : events) {
            String where = "_id" + " = ?";
            // Each id is bound as a string argument to the _id = ? clause.
            String[] it = {Integer.toString(event.rowId)};
            database.delete("event_table", where, it);
        }
        database.setTransactionSuccessful();
        database.endTransaction();
        closeDatabase();
    }

    /**
     * 给数据库连接计数，每次打开都递增一，为1的时候才真正打开数据库
     */
    public synchronized SQLiteDatabase openDatabase() {
        // Only the first of overlapping callers opens the helper; later callers reuse database,
        // e.g. counts 1 then 2 open it once.
        if (openCount.incrementAndGet() == 1) {
            // Opening new database
            database = eventDb.getWritableDatabase();
        }
        return database;
    }

    /**
     * 给数据库连接计数，每次关闭都递减一，当为0的时候才真正关闭数据库
     */
    public synchronized void closeDatabase() {
        // The helper closes only when the count returns to 0, e.g. going from 2 to 1 keeps it open
        // and from 1 to 0 closes it.
        if (openCount.decrementAndGet() == 0) {
            eventDb.close();
        }
    }

    /**
     * 获取所有事件bean
     */
    public List<EventBean> queryAllEvents() {
        openDatabase();
        List<EventBean> eventBeans = new ArrayList<>();
        Cursor cursor = queryAllCursor();
        while (cursor.moveToNext()) {
            eventBeans.add(readEvent(cursor));
        }
        cursor.close();
        closeDatabase();
        return eventBeans;
    }

    /**
     * 查询所有的缓存数据
     */
    public Cursor queryAllCursor() {
        // Relies on database being open, so call this only between openDatabase and closeDatabase,
        // as queryAllEvents does.
        Cursor cursor = database.rawQuery(
                "SELECT * FROM " + "event_table", null);

        return cursor;
    }

}
