/*
 * Saves and reads four kinds of tool history rows. Each save builds an INSERT with ? placeholders
 * and passes the record's getters as bind values to insert(); each reader sends a SELECT of fixed
 * columns through query(), walks the cursor, copies each column by position into a new bean and
 * closes the cursor. Writes and reads go through the one helper DBModule provides, which creates
 * the tables on first open.
 */
package com.tools.wifi.analyse.model.analyze;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.di.module.DBModule;
import com.tools.wifi.analyse.model.bean.history.HotSpotDevice;
import com.tools.wifi.analyse.model.bean.history.HotSpotHistory;
import com.tools.wifi.analyse.model.bean.history.SpeedTest;
import com.tools.wifi.analyse.model.bean.history.SpyDetect;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the history of the app's tools in the app's own SQLite database (see DBModule). Values
 * are bound as parameters. Every instance shares one SQLiteOpenHelper, so it may be used from any
 * thread.
 */
public class AnalyzeRepositoryImpl implements AnalyzeRepository {

    private final SQLiteOpenHelper dbHelper;

    /**
     * Uses the application singleton as context, so it must already exist;
     * AnalyzeRepositoryFactory builds instances through this constructor.
     */
    public AnalyzeRepositoryImpl() {
        this(MyApplication.getInstance());
    }

    public AnalyzeRepositoryImpl(Context context) {
        // A throwaway DBModule is enough: the helper it returns lives in DBModule's static field.
        dbHelper = new DBModule().provideDbHelper(context);
    }

    @Override
    public void saveSpeedTest(SpeedTest speedTest) {
        // Bind values follow the column list order; a null getter result is stored as SQL NULL.
        insert("INSERT INTO " + DBModule.TABLE_SPEED_TEST + " (name, upload, download, ping, time)"
                + " VALUES (?, ?, ?, ?, ?)", speedTest.getName(), speedTest.getUpload(),
                speedTest.getDownload(), speedTest.getPing(), speedTest.getTime());
    }

    @Override
    public void saveSpyDetect(SpyDetect spyDetect) {
        // connect goes into the INTEGER column; the other savers follow the same pattern with
        // their own columns.
        insert("INSERT INTO " + DBModule.TABLE_SPY_DETECT + " (name, connect, time) VALUES (?, ?, ?)",
                spyDetect.getName(), spyDetect.getConnect(), spyDetect.getTime());
    }

    @Override
    public void saveHistory(HotSpotHistory history) {
        insert("INSERT INTO " + DBModule.TABLE_HOTSPOT_HISTORY + " (name, password, devices, time)"
                + " VALUES (?, ?, ?, ?)", history.getName(), history.getPassword(),
                history.getDevices(), history.getTime());
    }

    @Override
    public void saveDevice(HotSpotDevice device) {
        insert("INSERT INTO " + DBModule.TABLE_HOTSPOT_DEVICE + " (name, address, mac, time)"
                + " VALUES (?, ?, ?, ?)", device.getName(), device.getAddress(), device.getMac(),
                device.getTime());
    }

    @Override
    public List<SpeedTest> getSpeedTests() {
        List<SpeedTest> list = new ArrayList<>();
        // Column positions below match this list: 0 name, 1 upload, 2 download, 3 ping, 4 time;
        // change both together.
        Cursor c = query(DBModule.TABLE_SPEED_TEST, "name, upload, download, ping, time");
        try {
            // The cursor starts before the first row, so an empty table skips the loop and returns
            // an empty list.
            while (c.moveToNext()) {
                SpeedTest speedTest = new SpeedTest();
                speedTest.setName(c.getString(0));
                speedTest.setUpload(c.getString(1));
                speedTest.setDownload(c.getString(2));
                speedTest.setPing(c.getString(3));
                speedTest.setTime(c.getString(4));
                list.add(speedTest);
            }
        } finally {
            // Closed in finally so the cursor is released even if a setter throws.
            c.close();
        }
        return list;
    }

    @Override
    public List<SpyDetect> getSpyDetects() {
        List<SpyDetect> list = new ArrayList<>();
        Cursor c = query(DBModule.TABLE_SPY_DETECT, "name, connect, time");
        try {
            while (c.moveToNext()) {
                SpyDetect spyDetect = new SpyDetect();
                spyDetect.setName(c.getString(0));
                // getInt for the INTEGER connect column; devices in getHotSpotHistories is read
                // the same way.
                spyDetect.setConnect(c.getInt(1));
                spyDetect.setTime(c.getString(2));
                list.add(spyDetect);
            }
        } finally {
            c.close();
        }
        return list;
    }

    @Override
    public List<HotSpotHistory> getHotSpotHistories() {
        List<HotSpotHistory> list = new ArrayList<>();
        Cursor c = query(DBModule.TABLE_HOTSPOT_HISTORY, "name, password, devices, time");
        try {
            while (c.moveToNext()) {
                HotSpotHistory history = new HotSpotHistory();
                history.setName(c.getString(0));
                history.setPassword(c.getString(1));
                history.setDevices(c.getInt(2));
                history.setTime(c.getString(3));
                list.add(history);
            }
        } finally {
            c.close();
        }
        return list;
    }

    @Override
    public List<HotSpotDevice> getHotSpotDevices() {
        List<HotSpotDevice> list = new ArrayList<>();
        Cursor c = query(DBModule.TABLE_HOTSPOT_DEVICE, "name, address, mac, time");
        try {
            while (c.moveToNext()) {
                HotSpotDevice device = new HotSpotDevice();
                device.setName(c.getString(0));
                device.setAddress(c.getString(1));
                device.setMac(c.getString(2));
                device.setTime(c.getString(3));
                list.add(device);
            }
        } finally {
            c.close();
        }
        return list;
    }

    private void insert(String sql, Object... args) {
        // The first call may create the database file and run the helper's onCreate.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Values go as bind arguments, not pasted into the SQL text; every caller concatenates
        // only a DBModule table constant.
        db.execSQL(sql, args);
    }

    private Cursor query(String table, String columns) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Table and column names come only from constants in this class and DBModule; ORDER BY _id
        // ASC gives save order, since AUTOINCREMENT ids only grow.
        return db.rawQuery("SELECT " + columns + " FROM " + table + " ORDER BY _id ASC", null);
    }
}
