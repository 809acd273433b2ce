/*
 * Process-wide singleton that counts the distinct calendar days on which countInstallDay runs. It
 * stores the count and the last counted time in the default SharedPreferences, and clears SpUtil's
 * daily flag each time a new day is counted. recordLaunchTime separately stores the current time
 * through SpUtil. Only the context from the first getInstance call is kept.
 */
package com.tools.wifi.analyse.stats;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;

import com.tools.wifi.analyse.util.SpUtil;

import java.util.Calendar;

public class InstallTracker {

    private static InstallTracker instance = null;
    private String tag = getClass().getSimpleName();
    private Context appContext;
    private Context context;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private InstallTracker(Context context) {
        this.appContext = context.getApplicationContext();
        this.context = context;
        prefs  = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
    }

    /**
     * Double-checked locking: the lock is taken only while instance is null, and later calls
     * ignore their context argument.
     */
    public static InstallTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (InstallTracker.class) {
                if (instance == null) {
                    instance = new InstallTracker(context);
                }
            }
        }
        return instance;
    }

    /**
     * Compares year and day of year in the default time zone, so 23:59 and 00:01 of the next day
     * are different days, while two times on one date are not.
     */
    private boolean isDifferentDay(Calendar beforeDay, Calendar today) {
        return beforeDay.get(Calendar.YEAR) != today.get(Calendar.YEAR)
                || beforeDay.get(Calendar.DAY_OF_YEAR) != today.get(Calendar.DAY_OF_YEAR);
    }

    public void countInstallDay(){
        PackageInfo packinfo = null;
        try {
            packinfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            long firstInstallTime = packinfo.firstInstallTime;
            Calendar today      = Calendar.getInstance();
            // With no stored time, the default is exactly one day ago, so the first call always
            // counts; e.g. an empty store gives a count of 0 + 1 = 1 and saves today.
            long beforeTimeMills =  prefs.getLong("UNINSTALL_DAY_TIME",today.getTimeInMillis()-DateUtils.DAY_IN_MILLIS);
            Calendar beforeDay = Calendar.getInstance();
            beforeDay.setTimeInMillis(beforeTimeMills);
            if(isDifferentDay(beforeDay,today)){
                int countDay = prefs.getInt("installl_day_count_new", 0);
                countDay ++;
                editor.putInt("installl_day_count_new",countDay).apply();
                // Saving today's time makes later calls on the same date skip the increment.
                editor.putLong("UNINSTALL_DAY_TIME", today.getTimeInMillis()).apply();
                SpUtil.put(SpUtil.KEY_DAILY_FLAG, false);
            }

        } catch (Exception e) {
            // A failed package lookup happens before any write, so it leaves the count unchanged;
            // the exception is only printed.
            e.printStackTrace();
        }
    }

    public void recordLaunchTime(){
        SpUtil.put(SpUtil.KEY_LAUNCH_TIME,System.currentTimeMillis());
    }

}
