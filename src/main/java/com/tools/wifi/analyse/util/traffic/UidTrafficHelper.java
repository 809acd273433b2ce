package com.tools.wifi.analyse.util.traffic;

import android.net.TrafficStats;

/**
 * Reads an app's (uid's) byte counters since boot. A uid the system keeps no counters for reads
 * as 0 bytes.
 */
public class UidTrafficHelper {

    public long getUidRxBytes(int uid) {
        return orZero(TrafficStats.getUidRxBytes(uid));
    }

    public long getUidTxBytes(int uid) {
        return orZero(TrafficStats.getUidTxBytes(uid));
    }

    private static long orZero(long bytes) {
        return bytes == TrafficStats.UNSUPPORTED ? 0 : bytes;
    }
}
