package com.tools.wifi.analyse.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import com.tools.wifi.analyse.app.MyApplication;

/**
 * RAM (from ActivityManager) and internal storage (the data partition) of the device.
 */
public class MemoryUtils {

    /** Total RAM, formatted (e.g. "3.72 GB"). */
    public static String getTotalRam() {
        return formatSize(memoryInfo().totalMem);
    }

    /** RAM available to apps, formatted. */
    public static String getFreeRam() {
        return formatSize(memoryInfo().availMem);
    }

    /** Size of the data partition in bytes. */
    public static long getTotalStorage() {
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }

    /** Bytes of the data partition available to apps. */
    public static long getFreeStorage() {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }

    public static String formatSize(long size) {
        return Formatter.formatFileSize(MyApplication.getInstance(), size);
    }

    private static ActivityManager.MemoryInfo memoryInfo() {
        ActivityManager am = (ActivityManager) MyApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info;
    }
}
