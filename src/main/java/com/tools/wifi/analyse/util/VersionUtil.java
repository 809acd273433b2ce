package com.tools.wifi.analyse.util;

import android.os.Build;

public class VersionUtil {
    public static boolean isAndroidO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /** Android 7.1 and later, where the hotspot is driven through the tethering service. */
    public static boolean isNewVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;
    }
}
