package com.tools.wifi.analyse.util.spy;

import android.text.TextUtils;

import java.util.Locale;

/**
 * One device on the local network. Two entries are the same device when their IPs are equal.
 * mType: 1 Android, 2 Apple, 3 Windows PC, 4 unknown, 5 this device.
 */
public class IP_MAC {

    public String mIp;
    public String mMac;
    public String mManufacture;
    public String mDeviceName;
    public int mType;

    public IP_MAC(String ip, String mac) {
        mIp = ip;
        mMac = mac;
    }

    /**
     * Guesses the kind of device from its name and maker: Android and Apple devices show it in
     * their names, a device that answers a NetBIOS name query is taken for a Windows PC, anything
     * else is unknown.
     */
    public void setDeviceType() {
        String text = ((mDeviceName == null ? "" : mDeviceName) + " "
                + (mManufacture == null ? "" : mManufacture)).toLowerCase(Locale.US);
        if (text.contains("android")) {
            mType = 1;
        } else if (text.contains("apple") || text.contains("iphone") || text.contains("ipad")
                || text.contains("ipod") || text.contains("macbook") || text.contains("imac")) {
            mType = 2;
        } else if (!TextUtils.isEmpty(mDeviceName)) {
            mType = 3;
        } else {
            mType = 4;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IP_MAC)) {
            return false;
        }
        String other = ((IP_MAC) o).mIp;
        return mIp == null ? other == null : mIp.equals(other);
    }

    @Override
    public int hashCode() {
        return mIp == null ? 0 : mIp.hashCode();
    }
}
