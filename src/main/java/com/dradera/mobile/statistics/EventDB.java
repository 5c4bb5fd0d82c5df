/*
 * Opens the local SQLite file that caches statistics events in a single table and creates that
 * table. Whenever the schema version rises, it drops and rebuilds the table.
 */
package com.dradera.mobile.statistics;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 事件缓存数据库，EventDbManager 通过它读写 event_table。
 * Every column except _id is TEXT, matching the String fields of EventBean.
 */
public class EventDB extends SQLiteOpenHelper {

    private static final String DB_NAME = "dradera_statistics.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which drops every cached event.
     */
    private static final int DB_VERSION = 1;

    /**
     * _id numbers the rows; with AUTOINCREMENT, SQLite never reuses the id of a deleted row.
     */
    private static final String CREATE_EVENT_TABLE = "CREATE TABLE IF NOT EXISTS event_table ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "event_type TEXT, "
            + "session_id TEXT, "
            + "event_name TEXT, "
            + "custom_param TEXT, "
            + "current_time TEXT, "
            + "user_id TEXT, "
            + "user_name TEXT, "
            + "current_page TEXT, "
            + "last_page TEXT, "
            + "channel TEXT, "
            + "new_version TEXT, "
            + "start_times TEXT, "
            + "stay_times TEXT, "
            + "exit_time TEXT)";

    public EventDB(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_EVENT_TABLE);
    }

    /**
     * 缓存的事件只是待上报的数据，升级时直接重建表
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS event_table");
        // Uses the same statement as a fresh install, so an upgraded database ends up with the
        // same schema as a new one.
        onCreate(db);
    }
}
