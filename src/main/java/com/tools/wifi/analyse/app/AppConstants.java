package com.tools.wifi.analyse.app;

/**
 * App-wide paths, set by MyApplication before the data layer is first built.
 */
public class AppConstants {
    /** The HTTP cache folder that HttpModule gives OkHttp. */
    public static String cacheDir;
}
