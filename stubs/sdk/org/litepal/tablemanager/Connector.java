// Stands in for LitePal's Connector (org.litepal, an ORM no registry serves): hands out the one
// SQLite database of the app, opened through an SQLiteOpenHelper on
// AppBaseApplication.getContext(). Tables are not declared up front (the app ships no
// litepal.xml); DataSupport creates each model's table on first use.
package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dradera.mobile.core.app.AppBaseApplication;

public class Connector {

    /** file name of the database in the app's databases folder */
    public static final String DB_NAME = "litepal.db";

    private static final int DB_VERSION = 1;

    private static SQLiteOpenHelper helper;
    /** the application context the helper was opened on (a new application opens its own) */
    private static Context openedOn;

    private Connector() {
    }

    /** Opens (and creates on first call) the writable database. */
    public static synchronized SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    public static synchronized SQLiteDatabase getWritableDatabase() {
        Context context = AppBaseApplication.getContext();
        if (helper == null || context != openedOn) {
            openedOn = context;
            if (context == null) {
                throw new IllegalStateException("AppBaseApplication.getContext() is null: no context to open " + DB_NAME);
            }
            // The name and version are fixed here, and onCreate makes no tables, whereas LitePal's
            // own helper takes both from its configuration and creates every mapped table when the
            // database is first made.
            helper = new SQLiteOpenHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                    DB_NAME, null, DB_VERSION) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // tables are made by DataSupport when a model is first used
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // missing columns are added by DataSupport on first use
                }
            };
        }
        return helper.getWritableDatabase();
    }
}
