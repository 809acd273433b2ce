package com.tools.wifi.analyse.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.TrafficStats;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.stats.AdConfig;
import com.tools.wifi.analyse.ui.window.LoadingActivity;
import com.tools.wifi.analyse.util.SpUtil;

/**
 * Registered by NotifiService. When the Wi-Fi signal turns weak while none of the app's screens
 * is in front, it measures the current rates for one second and opens the "slow Wi-Fi" pop-up
 * with them. WifiLowerActivity counts its shows per day under "Wifiloweractivity".
 */
public class SignalStateReceiver extends BroadcastReceiver {
    /** Levels 0 and 1 of 5 count as a weak signal. */
    private static final int WEAK_LEVEL = 1;
    private static final long SAMPLE_MILLIS = 1000;

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (!WifiManager.RSSI_CHANGED_ACTION.equals(intent.getAction())) {
            return;
        }
        int rssi = intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, 0);
        if (WifiManager.calculateSignalLevel(rssi, 5) > WEAK_LEVEL) {
            return;
        }
        if (SpUtil.get("vip", false) || AdConfig.adEnabled || MyApplication.activeActivityCount > 0
                || SpUtil.get("Wifiloweractivity", 0) >= MyApplication.updateMode) {
            return;
        }
        final PendingResult result = goAsync();
        final long rx = TrafficStats.getTotalRxBytes();
        final long tx = TrafficStats.getTotalTxBytes();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // KB per second over the sample.
                long up = (TrafficStats.getTotalTxBytes() - tx) * 1000 / SAMPLE_MILLIS / 1024;
                long down = (TrafficStats.getTotalRxBytes() - rx) * 1000 / SAMPLE_MILLIS / 1024;
                Intent popup = new Intent(context, LoadingActivity.class);
                popup.putExtra("from", "wifi_low");
                popup.putExtra("up", up);
                popup.putExtra("down", down);
                popup.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(popup);
                if (result != null) {
                    result.finish();
                }
            }
        }, SAMPLE_MILLIS);
    }
}
