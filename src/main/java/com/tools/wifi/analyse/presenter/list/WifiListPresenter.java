/*
 * Driven by a broadcast receiver: init() registers one receiver for scan results, Wi-Fi state and
 * network state, and start() reports the state, requests a scan and starts the rate sampler. Each
 * scan-results broadcast then rebuilds the list through getWifiList(). The application context
 * saved by init() is used by every later call, so init() must run before start(), getWifiList() or
 * reportState(). detachView() undoes both the receiver and the sampler.
 */
package com.tools.wifi.analyse.presenter.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.support.v4.content.ContextCompat;
import android.text.format.Formatter;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.base.BasePresenter;
import com.tools.wifi.analyse.contract.list.WifiListContract;
import com.tools.wifi.analyse.model.bean.list.WifiBean;
import com.tools.wifi.analyse.model.bean.list.WifiWrapperBean;
import com.tools.wifi.analyse.util.ActivityUtil;
import com.tools.wifi.analyse.util.NetworkUtils;
import com.tools.wifi.analyse.util.traffic.TotalRateSampler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Feeds the Wi-Fi list: the scanned networks grouped under two titles (networks that join without
 * a password: the joined one, saved and open ones; then those that need a password), the Wi-Fi
 * on/off state with the joined network's name, and every second the up and down rates.
 */
public class WifiListPresenter extends BasePresenter<WifiListContract.WifiListView> {
    /**
     * Set in init() from the view's application context and null until then; the receiver,
     * getWifiList(), reportState() and detachView() all read it.
     */
    private Context context;
    /**
     * Non-null exactly while the receiver is registered; init() and detachView() check it so
     * registration and unregistration each happen once.
     */
    private BroadcastReceiver wifiReceiver;

    /**
     * Delivers overall up and down rates through its listener; readings that arrive with no view
     * attached are dropped.
     */
    private final TotalRateSampler rateSampler = new TotalRateSampler(new TotalRateSampler.Listener() {
        @Override
        public void onRates(long up, long down) {
            if (view != null) {
                view.showWifiHeader(formatRate(up), formatRate(down));
            }
        }
    });

    public WifiListPresenter() {
    }

    /**
     * True only if every permission in ActivityUtil.LOCATION_PERMISSIONS is granted; the first
     * missing one returns false. It needs an attached view for its context.
     */
    public boolean hasPermissions() {
        for (String permission : ActivityUtil.LOCATION_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(view.getContext(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** init() and start() in one call. */
    public void startWifiScan() {
        // init() goes first because start() reads the context that init() sets.
        init();
        start();
    }

    /** Follows the Wi-Fi state, the joined network and new scan results. */
    public void init() {
        // Refreshed on every call, even when the receiver already exists, so the guard below only
        // prevents a second registration.
        context = view.getContext().getApplicationContext();
        if (wifiReceiver != null) {
            return;
        }
        wifiReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts that arrive with no view attached are ignored.
                if (view == null) {
                    return;
                }
                String action = intent.getAction();
                if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                    view.showWifiList(getWifiList());
                } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                    int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                    // Only the settled on and off states are reported; enabling, disabling and
                    // unknown are skipped.
                    if (state == WifiManager.WIFI_STATE_ENABLED || state == WifiManager.WIFI_STATE_DISABLED) {
                        reportState();
                    }
                } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                    NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    // Only a completed connection is reported, so the header picks up the new
                    // network's name.
                    if (info != null && info.isConnected()) {
                        reportState();
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        context.registerReceiver(wifiReceiver, filter);
    }

    /** Shows the current state and list, asks for a fresh scan and starts the rate readings. */
    public void start() {
        // The state is shown first so the header is filled before any scan result; startScan()
        // only makes a request, and its results come back through the receiver's
        // SCAN_RESULTS_AVAILABLE_ACTION branch.
        reportState();
        wifiManager().startScan();
        rateSampler.start();
    }

    /** The last scan's networks, one row a name (its strongest signal), under their titles. */
    public List<WifiWrapperBean> getWifiList() {
        // Keeps one ScanResult per name, the one with the highest level; for example -70 then -50
        // for the same SSID keeps -50. Results with a null or empty SSID are dropped.
        Map<String, ScanResult> strongest = new LinkedHashMap<>();
        List<ScanResult> scanResults = wifiManager().getScanResults();
        if (scanResults != null) {
            for (ScanResult result : scanResults) {
                if (result.SSID == null || result.SSID.isEmpty()) {
                    continue;
                }
                ScanResult known = strongest.get(result.SSID);
                if (known == null || known.level < result.level) {
                    strongest.put(result.SSID, result);
                }
            }
        }
        // Sorted strongest first; levels are small negative dBm values, so b.level - a.level
        // cannot overflow, and -50 sorts before -70.
        List<ScanResult> sorted = new ArrayList<>(strongest.values());
        Collections.sort(sorted, new Comparator<ScanResult>() {
            @Override
            public int compare(ScanResult a, ScanResult b) {
                return b.level - a.level;
            }
        });

        // The joined network goes to the top of the first group. Other networks join that group
        // when their cipher type is no-password or a saved configuration exists for the name; the
        // rest go to the password group, and both groups keep the signal order.
        String connected = NetworkUtils.WifiManagerUtil.getConnectedSsid(context);
        List<WifiWrapperBean> free = new ArrayList<>();
        List<WifiWrapperBean> locked = new ArrayList<>();
        for (ScanResult result : sorted) {
            WifiWrapperBean row = new WifiWrapperBean(
                    new WifiBean(result.SSID, result.capabilities, levelOf(result.level)));
            if (result.SSID.equals(connected)) {
                // Index 0 puts the joined network above the others, which were added in signal
                // order.
                free.add(0, row);
            } else if (NetworkUtils.WifiManagerUtil.WifiCipherType.WIFICIPHER_NOPASS.equals(
                    NetworkUtils.WifiManagerUtil.getCipherType(result.capabilities))
                    || NetworkUtils.WifiManagerUtil.findConfiguration(result.SSID, context) != null) {
                free.add(row);
            } else {
                locked.add(row);
            }
        }

        List<WifiWrapperBean> wifiList = new ArrayList<>();
        // A title is added only when its group has rows, so an empty scan gives an empty list with
        // no titles.
        if (!free.isEmpty()) {
            wifiList.add(new WifiWrapperBean(context.getString(R.string.available_wifi)));
            wifiList.addAll(free);
        }
        if (!locked.isEmpty()) {
            wifiList.add(new WifiWrapperBean(context.getString(R.string.password_required)));
            wifiList.addAll(locked);
        }
        return wifiList;
    }

    @Override
    public void detachView() {
        // Stops the sampler and unregisters the receiver before the base class detaches, while
        // context is still set; if init() never ran there is no receiver, and the unregister step
        // is skipped.
        rateSampler.stop();
        if (wifiReceiver != null) {
            context.unregisterReceiver(wifiReceiver);
            wifiReceiver = null;
        }
        super.detachView();
    }

    /** Wi-Fi on, with the joined network's name (or "no connection"), or Wi-Fi off. */
    private void reportState() {
        if (NetworkUtils.WifiManagerUtil.isWifiEnabled(context)) {
            String ssid = NetworkUtils.WifiManagerUtil.getConnectedSsid(context);
            // A null SSID from getConnectedSsid shows the no-connection text instead.
            view.showConnectionState(true, ssid != null ? ssid : context.getString(R.string.no_connection));
        } else {
            view.showConnectionState(false, null);
        }
    }

    private WifiManager wifiManager() {
        return (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    /** The signal rank the list's icons read: "1" strongest to "4" weakest. */
    private static String levelOf(int rssi) {
        // Thresholds in dBm: -55 and above gives "1", -67 to -56 gives "2", -78 to -68 gives "3",
        // and below -78 gives "4"; for example -60 gives "2".
        if (rssi >= -55) {
            return "1";
        } else if (rssi >= -67) {
            return "2";
        } else if (rssi >= -78) {
            return "3";
        }
        return "4";
    }

    /**
     * formatFileSize picks the unit from the byte count, and "/s" marks the value as a rate.
     */
    private String formatRate(long bytes) {
        return Formatter.formatFileSize(context, bytes) + "/s";
    }
}
