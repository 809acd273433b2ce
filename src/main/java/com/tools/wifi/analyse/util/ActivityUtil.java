/*
 * Small process, screen and launch helpers: the location permission set, a main-process check, a
 * screen-interactive check and a launch that works from any Context.
 */
package com.tools.wifi.analyse.util;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

public class ActivityUtil {
    /** The permissions the home screen asks for: the Wi-Fi scan needs the location. */
    public static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Refers to the same array as PERMISSIONS, so a change to one shows in both.
     */
    public static final String[] LOCATION_PERMISSIONS = PERMISSIONS;

    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int pid = android.os.Process.myPid();
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    // The main process carries the package name; other processes of the app are
                    // named differently.
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        // No answer from ActivityManager, or no entry for this pid, counts as the main process.
        return true;
    }

    public static boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive();
    }

    /** Starts the screen, from outside an activity too. */
    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            // Added to the caller's own Intent, as a launch from a non-Activity context needs a
            // new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
