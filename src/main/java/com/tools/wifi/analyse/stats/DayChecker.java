/*
 * Keeps a per-day counter in SpUtil. refreshDailyState zeroes the Wifiloweractivity count when the
 * stored date string differs from today's, then stores today's date so later calls that day leave
 * the count alone.
 */
package com.tools.wifi.analyse.stats;

import com.tools.wifi.analyse.util.SpUtil;
import com.tools.wifi.analyse.util.DateUtil;

public class DayChecker {

    public static void resetDailyCountIfNewDay() {
        String lastDateString = SpUtil.get("todayDateString","0");
        String todayDate      = DateUtil.formatDate(System.currentTimeMillis());
        if(!lastDateString.equals(todayDate)){
            SpUtil.put("Wifiloweractivity",0);
        }
    }

    public static void refreshDailyState() {
        // Must come before the date write, or the comparison would always see today's date and
        // never reset.
        resetDailyCountIfNewDay();
        SpUtil.put("todayDateString", DateUtil.formatDate(System.currentTimeMillis()));
    }
}
