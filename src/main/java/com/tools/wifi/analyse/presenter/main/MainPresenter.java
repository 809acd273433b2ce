/*
 * Drives the home screen. start() shows the connected network's name and starts a TotalRateSampler
 * whose readings go to the view. startMonitor() registers a receiver that refreshes the name on
 * each network state change, and detachView() stops both. start, startMonitor and hasPermission
 * dereference view.getContext(), so they need an attached view; the sampler listener and the
 * receiver check for a null view instead.
 */
package com.tools.wifi.analyse.presenter.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.content.ContextCompat;

import com.tools.wifi.analyse.base.BasePresenter;
import com.tools.wifi.analyse.contract.main.WifiContract;
import com.tools.wifi.analyse.model.DataManager;
import com.tools.wifi.analyse.util.ActivityUtil;
import com.tools.wifi.analyse.util.traffic.TotalRateSampler;

/**
 * Feeds the home screen: the connected Wi-Fi's name, and every second the bytes the device sent
 * and received since the last reading (TrafficStats' totals).
 */
public class MainPresenter extends BasePresenter<WifiContract.MainView> {
    private final DataManager dataManager;
    private BroadcastReceiver networkReceiver;

    /**
     * Created along with the presenter, so start() and detachView() act on the same sampler
     * instance.
     */
    private final TotalRateSampler rateSampler = new TotalRateSampler(new TotalRateSampler.Listener() {
        @Override
        public void onRates(long up, long down) {
            if (view != null) {
                view.showNetRate(up, down);
            }
        }
    });

    public MainPresenter(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    /** Shows the network's name and starts the rate readings. */
    public void start() {
        view.showWifiName(getWifiName(view.getContext()));
        rateSampler.start();
    }

    /** Keeps the name up to date while the Wi-Fi connection changes. */
    public void startMonitor() {
        // Guards against registering a second receiver when startMonitor is called twice.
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
        // Registered on the application context, which is also the context detachView unregisters
        // from.
        view.getContext().getApplicationContext().registerReceiver(networkReceiver,
                new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
    }

    public boolean hasPermission() {
        // Stops at the first permission not granted; an empty PERMISSIONS list counts as all
        // granted.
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
        // Runs before super.detachView because unregistering reaches the context through view.
        rateSampler.stop();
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
        // A missing service, connection info or SSID, or the unknown-SSID placeholder, all give an
        // empty name.
        if (ssid == null || ssid.equals(WifiManager.UNKNOWN_SSID)) {
            return "";
        }
        // Android returns a UTF-8 name wrapped in double quotes, so "Home" with quotes becomes
        // Home.
        return ssid.replace("\"", "");
    }
}
