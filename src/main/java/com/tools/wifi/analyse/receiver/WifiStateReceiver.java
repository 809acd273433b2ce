package com.tools.wifi.analyse.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.stats.AdConfig;
import com.tools.wifi.analyse.ui.window.LoadingActivity;
import com.tools.wifi.analyse.util.SpUtil;

/**
 * Registered by NotifiService. When the device joins a Wi-Fi network while none of the app's
 * screens is in front, it opens the "new Wi-Fi" pop-up for that network.
 */
public class WifiStateReceiver extends BroadcastReceiver {
    private boolean connected = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            return;
        }
        NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        boolean nowConnected = info != null && info.isConnected();
        // Only the change from not connected to connected is a joining; the state the receiver
        // finds on registration (the sticky broadcast) is not.
        boolean joined = nowConnected && !connected && !isInitialStickyBroadcast();
        connected = nowConnected;
        if (joined && !SpUtil.get("vip", false) && !AdConfig.adEnabled
                && MyApplication.activeActivityCount <= 0) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            String wifiName = wifiManager.getConnectionInfo().getSSID().replace("\"", "");
            Intent popup = new Intent(context, LoadingActivity.class);
            popup.putExtra("from", "Wifi_new");
            popup.putExtra("wifi_name", wifiName);
            popup.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(popup);
        }
    }
}
