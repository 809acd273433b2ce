package com.tools.wifi.analyse.res;

import com.panther.tech.wifimaster.R;

/**
 * Hands on the generated styleable arrays (declared in res/values/attrs_speed.xml); their readers
 * use the attributes' indexes in them.
 */
public final class Styleable {
    public static final int[] DashboardView = R.styleable.DashboardView;

    private Styleable() {
    }
}
