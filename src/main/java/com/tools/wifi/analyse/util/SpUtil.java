package com.tools.wifi.analyse.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tools.wifi.analyse.app.MyApplication;

/**
 * The app's settings, in one SharedPreferences file.
 */
public class SpUtil {
    public static final String NAME = "wifi_security";
    public static final String KEY_DAILY_FLAG = "daily_flag";
    public static final String KEY_LAUNCH_TIME = "launch_time";
    public static final String KEY_LAST_DATE = "last_date";
    public static final String KEY_FIRST_LAUNCH = "first_launch";
    public static final String KEY_FIRST_LAUNCH_TIME = "first_launch_time";
    public static final String wifiApKey = "wifi_ap_enabled";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        return prefs(MyApplication.getInstance());
    }

    public static String get(String key, String def) {
        return prefs().getString(key, def);
    }

    public static long get(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static int get(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static boolean get(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static int getInt(String key, int def) {
        return get(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return get(key, def);
    }

    public static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void put(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void put(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
