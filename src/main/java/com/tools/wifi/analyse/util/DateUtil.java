/*
 * Formats epoch milliseconds as date, time or both in the default time zone, and tells whether a
 * time falls today.
 */
package com.tools.wifi.analyse.util;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    public static String formatDate(long time) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe; Locale.US keeps
        // ASCII digits.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time));
    }

    public static String formatTime(long time) {
        return new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date(time));
    }

    public static String formatDateTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    public static boolean isToday(long time) {
        return DateUtils.isToday(time);
    }
}
