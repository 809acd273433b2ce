package com.tools.wifi.analyse.stats;

/**
 * Run-time flags shared by the services and the pop-up screens.
 */
public class AdConfig {
    /** How often MemeryService reads the memory use, in milliseconds. */
    public static long defaultInterval = 60 * 1000;
    public static long interval = defaultInterval;
    /** True while an ad is showing: the pop-ups wait. */
    public static boolean adEnabled = false;
    /** True while a pop-up screen that loads an ad is open. */
    public static boolean adLoadMode = false;
    /** True while a pop-up dialog screen is open. */
    public static boolean isDialogShowing = false;
    public static final int memoryDialogType = 1;
    public static int currentDialogType = 0;
}
