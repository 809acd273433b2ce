/*
 * Holds the Activity a screen's component was built for and hands it back unchanged.
 */
package com.tools.wifi.analyse.di.module;

import android.app.Activity;

public class ActivityModule {
    private final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    Activity provideActivity() {
        return activity;
    }
}
