package com.tools.wifi.analyse.util.ip;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.tools.wifi.analyse.app.MyApplication;

public class IpUtil {

    /** This device's address on the Wi-Fi network, from the connection info; 0.0.0.0 when none. */
    public static String getLocalIpAddress() {
        WifiManager wifiManager = (WifiManager) MyApplication.getInstance().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        return intToIp(wifiManager == null ? 0 : wifiManager.getConnectionInfo().getIpAddress());
    }

    /** WifiInfo keeps the address as an int with the first byte lowest. */
    public static String intToIp(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }
}
