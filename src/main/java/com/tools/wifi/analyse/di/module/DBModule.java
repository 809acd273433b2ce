/*
 * Opens the app's SQLite history database through one helper cached in a static field, rebuilt
 * only when a different application context is passed. The helper's onCreate makes the four
 * history tables the first time the database file is opened.
 */
package com.tools.wifi.analyse.di.module;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Module for the app's own database; AnalyzeRepositoryImpl opens it. One helper is shared per
 * application, so every repository instance and every thread goes through the same connection
 * pool.
 */
public class DBModule {

    public static final String DB_NAME = "analyze.db";
    public static final int DB_VERSION = 1;

    public static final String TABLE_SPEED_TEST = "speed_test";
    public static final String TABLE_SPY_DETECT = "spy_detect";
    public static final String TABLE_HOTSPOT_HISTORY = "hotspot_history";
    public static final String TABLE_HOTSPOT_DEVICE = "hotspot_device";

    /**
     * Guarded by DBModule.class; static, so every DBModule instance hands out the same helper.
     */
    private static AnalyzeDbHelper helper;

    public SQLiteOpenHelper provideDbHelper(Context context) {
        // Uses the application context so the helper does not hold an activity; falls back to the
        // given context if none is returned.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (DBModule.class) {
            // Compared by identity: the same application context keeps the cached helper, any
            // other one replaces it.
            if (helper == null || helper.context != app) {
                helper = new AnalyzeDbHelper(app);
            }
            return helper;
        }
    }

    static class AnalyzeDbHelper extends SQLiteOpenHelper {
        final Context context;

        AnalyzeDbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Each table gets an AUTOINCREMENT _id, which AnalyzeRepositoryImpl sorts by to return
            // rows oldest first; connect and devices are INTEGER, every other column TEXT.
            db.execSQL("CREATE TABLE " + TABLE_SPEED_TEST + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " name TEXT, upload TEXT, download TEXT, ping TEXT, time TEXT)");
            db.execSQL("CREATE TABLE " + TABLE_SPY_DETECT + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " name TEXT, connect INTEGER, time TEXT)");
            db.execSQL("CREATE TABLE " + TABLE_HOTSPOT_HISTORY + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " name TEXT, password TEXT, devices INTEGER, time TEXT)");
            db.execSQL("CREATE TABLE " + TABLE_HOTSPOT_DEVICE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " name TEXT, address TEXT, mac TEXT, time TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
