package com.tools.wifi.analyse.util;

import android.app.Activity;

public class WindowBackgroundUtils {
    /** Draws the drawable behind the whole screen, as the window's background. */
    public static void setBackground(Activity activity, int drawableRes) {
        activity.getWindow().setBackgroundDrawableResource(drawableRes);
    }
}
