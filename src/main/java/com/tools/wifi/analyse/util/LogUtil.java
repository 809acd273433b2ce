/*
 * Sends debug messages to logcat under the fixed tag wifi_security.
 */
package com.tools.wifi.analyse.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "wifi_security";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
