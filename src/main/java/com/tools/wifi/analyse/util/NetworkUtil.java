/*
 * Answers whether the active network is Wi-Fi, and finds this device's Wi-Fi MAC, falling back
 * from WifiInfo to the wlan0 interface.
 */
package com.tools.wifi.analyse.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.NetworkInterface;

public class NetworkUtil {

    /**
     * The value Android reports when the real MAC is hidden; this class also answers it for an
     * unknown MAC.
     */
    private static final String NO_MAC = "02:00:00:00:00:00";

    /** Whether the active network is a connected Wi-Fi network. */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Only the active network is checked, so a default network of another type gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * This device's Wi-Fi MAC. Since Android 6 WifiInfo answers the fixed 02:00:00:00:00:00, so the
     * wlan0 interface is asked then; that placeholder is returned when neither knows it.
     */
    public static String getMacAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        String mac = info == null ? null : info.getMacAddress();
        if (mac != null && !NO_MAC.equals(mac)) {
            return mac;
        }
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] address = wlan == null ? null : wlan.getHardwareAddress();
            if (address != null && address.length > 0) {
                StringBuilder sb = new StringBuilder();
                for (byte b : address) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Each byte becomes two lowercase hex digits, negative bytes included, so
                    // bytes 0x02 and 0xAB give 02:ab.
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // A missing or unreadable interface falls through to the placeholder.
            e.printStackTrace();
        }
        return NO_MAC;
    }
}
