package com.tools.wifi.analyse.presenter.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import com.tools.wifi.analyse.base.BasePresenter;
import com.tools.wifi.analyse.contract.main.WifiContract;
import com.tools.wifi.analyse.model.DataManager;
import com.tools.wifi.analyse.util.ActivityUtil;

/**
 * Feeds the home screen: the connected Wi-Fi's name, and every second the bytes the device sent
 * and received since the last reading (TrafficStats' totals).
 */
public class MainPresenter extends BasePresenter<WifiContract.View2> {
    static final long RATE_INTERVAL_MS = 1000;

    private final DataManager dataManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long lastRx = -1;
    private long lastTx = -1;
    private BroadcastReceiver networkReceiver;

    private final Runnable rateTask = new Runnable() {
        @Override
        public void run() {
            long rx = TrafficStats.getTotalRxBytes();
            long tx = TrafficStats.getTotalTxBytes();
            if (lastRx >= 0 && view != null) {
                view.showNetRate(Math.max(0, tx - lastTx), Math.max(0, rx - lastRx));
            }
            lastRx = rx;
            lastTx = tx;
            handler.postDelayed(this, RATE_INTERVAL_MS);
        }
    };

    public MainPresenter(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    /** Shows the network's name and starts the rate readings. */
    public void start() {
        view.showWifiName(getWifiName(view.getContext()));
        handler.removeCallbacks(rateTask);
        lastRx = -1;
        handler.post(rateTask);
    }

    /** Keeps the name up to date while the Wi-Fi connection changes. */
    public void startMonitor() {
        if (networkReceiver != null) {
            return;
        }
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (view != null) {
                    view.showWifiName(getWifiName(context));
                }
            }
        };
        view.getContext().getApplicationContext().registerReceiver(networkReceiver,
                new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
    }

    public boolean hasPermission() {
        for (String permission : ActivityUtil.PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(view.getContext(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void detachView() {
        handler.removeCallbacks(rateTask);
        if (networkReceiver != null) {
            view.getContext().getApplicationContext().unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        super.detachView();
    }

    private static String getWifiName(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || ssid.equals(WifiManager.UNKNOWN_SSID)) {
            return "";
        }
        return ssid.replace("\"", "");
    }
}
