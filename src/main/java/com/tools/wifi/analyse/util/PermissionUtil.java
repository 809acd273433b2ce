/*
 * Two separate queries: whether the app's notifications are enabled, and the screen height in
 * pixels.
 */
package com.tools.wifi.analyse.util;

import android.app.Activity;
import android.support.v4.app.NotificationManagerCompat;
import android.util.DisplayMetrics;

import com.tools.wifi.analyse.app.MyApplication;

public class PermissionUtil {
    /** Whether the app may post its notifications. */
    public static boolean hasPermission() {
        return NotificationManagerCompat.from(MyApplication.getInstance()).areNotificationsEnabled();
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Height of the default display in pixels, as getMetrics reports it for the app's window.
        return metrics.heightPixels;
    }
}
