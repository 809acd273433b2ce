package com.tools.wifi.analyse.util;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system's location settings, where the user can give the permission the Wi-Fi scan
 * needs.
 */
public class LocationSettings {
    private final Context context;

    public LocationSettings(Context context) {
        this.context = context;
    }

    public void open() {
        ActivityUtil.startActivity(context, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
