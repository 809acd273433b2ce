/*
 * Connectivity helpers: isNetworkAvailable checks the app's active network, and the nested
 * WifiManagerUtil drives the Wi-Fi radio and its saved networks. Joining a network chains three
 * calls: getCipherType reads a scan's capabilities, createConfiguration builds a configuration
 * with the SSID and key quoted, and connect saves it when unsaved and enables it.
 * findConfiguration and removeNetwork locate saved entries by quoting the plain SSID the same way.
 */
package com.tools.wifi.analyse.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

import com.tools.wifi.analyse.app.MyApplication;

public class NetworkUtils {
    /**
     * True for any connected network type, mobile included, and uses the application instance
     * instead of a passed Context.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The Wi-Fi radio and its saved networks, through the system WifiManager. SSIDs are passed in
     * plain (as scanned); the saved configurations hold them quoted.
     */
    public static class WifiManagerUtil {

        /**
         * INVALID is what getCipherType gives for null capabilities.
         */
        public enum WifiCipherType {
            WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS, WIFICIPHER_INVALID
        }

        private static WifiManager wifiManager(Context context) {
            // Fetched through the application context, so the WifiManager is not tied to an
            // Activity.
            return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }

        public static boolean isWifiEnabled(Context context) {
            return wifiManager(context).isWifiEnabled();
        }

        public static void openWifi(Context context) {
            wifiManager(context).setWifiEnabled(true);
        }

        public static void closeWifi(Context context) {
            wifiManager(context).setWifiEnabled(false);
        }

        public static WifiInfo getConnectionInfo(Context context) {
            return wifiManager(context).getConnectionInfo();
        }

        /** The joined network's SSID without quotes, or null when none is joined. */
        public static String getConnectedSsid(Context context) {
            WifiInfo info = getConnectionInfo(context);
            String ssid = info == null ? null : info.getSSID();
            // UNKNOWN_SSID stands for no joined network or a hidden name, and maps to null just
            // like a missing WifiInfo.
            if (ssid == null || ssid.equals(WifiManager.UNKNOWN_SSID)) {
                return null;
            }
            // Removes every double quote, so the system's quoted Home becomes plain Home.
            return ssid.replace("\"", "");
        }

        public static String formatSsid(String ssid) {
            // Saved configurations keep the SSID in double quotes, so Home is wrapped as "Home"
            // before comparing or storing.
            return "\"" + ssid + "\"";
        }

        public static WifiConfiguration findConfiguration(String ssid, Context context) {
            // May be null, and then no saved network matches and null is returned.
            List<WifiConfiguration> configurations = wifiManager(context).getConfiguredNetworks();
            if (configurations != null) {
                for (WifiConfiguration configuration : configurations) {
                    // The first saved entry with the same quoted SSID wins.
                    if (formatSsid(ssid).equals(configuration.SSID)) {
                        return configuration;
                    }
                }
            }
            return null;
        }

        /** Saves the configuration when it is new, then joins it. */
        public static void connect(WifiConfiguration configuration, Context context) {
            WifiManager manager = wifiManager(context);
            int networkId = configuration.networkId;
            // A networkId of -1 marks a configuration not yet saved; addNetwork gives it the id
            // that is enabled next.
            if (networkId == -1) {
                networkId = manager.addNetwork(configuration);
            }
            // Passing true asks the system to disable the other networks so this one is chosen.
            manager.enableNetwork(networkId, true);
        }

        public static void removeNetwork(String ssid, Context context) {
            WifiConfiguration configuration = findConfiguration(ssid, context);
            if (configuration != null) {
                // Nothing happens when no saved configuration has this SSID.
                wifiManager(context).removeNetwork(configuration.networkId);
            }
        }

        /** The cipher named by a scan result's capabilities, e.g. "[WPA2-PSK-CCMP][ESS]". */
        public static WifiCipherType getCipherType(String capabilities) {
            if (capabilities == null) {
                return WifiCipherType.WIFICIPHER_INVALID;
            }
            // WEP is tested first, so a string naming both WEP and WPA counts as WEP; RSN and SAE
            // also count as WPA, and anything else, e.g. "[ESS]", is open.
            if (capabilities.contains("WEP")) {
                return WifiCipherType.WIFICIPHER_WEP;
            }
            if (capabilities.contains("WPA") || capabilities.contains("RSN") || capabilities.contains("SAE")) {
                return WifiCipherType.WIFICIPHER_WPA;
            }
            return WifiCipherType.WIFICIPHER_NOPASS;
        }

        public static WifiConfiguration createConfiguration(String ssid, String password, WifiCipherType type) {
            WifiConfiguration config = new WifiConfiguration();
            config.SSID = formatSsid(ssid);
            switch (type) {
                case WIFICIPHER_WEP:
                    // The quotes mark the key as an ASCII passphrase rather than hex digits.
                    config.wepKeys[0] = "\"" + password + "\"";
                    config.wepTxKeyIndex = 0;
                    // Both open and shared-key authentication are allowed, with no key management
                    // beyond the static WEP key.
                    config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                    config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                    config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                    break;
                case WIFICIPHER_WPA:
                    config.preSharedKey = "\"" + password + "\"";
                    config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                    break;
                // NOPASS and INVALID both end here, giving an open configuration without a key.
                default:
                    config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                    break;
            }
            return config;
        }
    }
}
