package com.tools.wifi.analyse.util.traffic;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;

/**
 * Reads the device's total traffic counters every second on the main thread and hands on the
 * bytes sent and received since the last reading.
 */
public class TotalRateSampler {
    static final long INTERVAL_MS = 1000;

    public interface Listener {
        void onRates(long up, long down);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Listener listener;
    private long lastRx = -1;
    private long lastTx = -1;

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            long rx = TrafficStats.getTotalRxBytes();
            long tx = TrafficStats.getTotalTxBytes();
            if (lastRx >= 0) {
                listener.onRates(Math.max(0, tx - lastTx), Math.max(0, rx - lastRx));
            }
            lastRx = rx;
            lastTx = tx;
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public TotalRateSampler(Listener listener) {
        this.listener = listener;
    }

    /** Takes a first reading now; the first rates come one interval later. */
    public void start() {
        stop();
        lastRx = -1;
        handler.post(task);
    }

    public void stop() {
        handler.removeCallbacks(task);
    }
}
