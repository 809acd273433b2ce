/*
 * Hands out the single named SharedPreferences file, in private mode, that the app's stored
 * settings live in.
 */
package com.tools.wifi.analyse.vm.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The one preferences file behind AppPreferences.
 */
public class PreferenceProvider {
    public static final String NAME = "vpn_preferences";

    /**
     * Any context may be passed; the file is opened through its application context, so every
     * caller reaches the same file.
     */
    public static SharedPreferences get(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
