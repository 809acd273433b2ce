/*
 * Every field is final and set once by the constructor, and no setter exists, so an instance never
 * changes after it is built. Serializable lets it travel as an Intent extra; the fields are only
 * Strings and longs, which serialize directly.
 */
package com.tools.wifi.analyse.model.bean;

import java.io.Serializable;

/**
 * An installed app and its storage sizes in bytes, as AppAllsizeInfoActivity shows it (extra
 * "appinfo").
 */
public class UserAppInfo implements Serializable {
    private final String appName;
    private final String packageName;
    private final String versionName;
    private final long codeSize;
    private final long dataSize;
    private final long cacheSize;

    /**
     * No checks are made: null strings and negative sizes are stored exactly as given.
     */
    public UserAppInfo(String appName, String packageName, String versionName,
                       long codeSize, long dataSize, long cacheSize) {
        this.appName = appName;
        this.packageName = packageName;
        this.versionName = versionName;
        this.codeSize = codeSize;
        this.dataSize = dataSize;
        this.cacheSize = cacheSize;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public long getCodeSize() {
        return codeSize;
    }

    public long getDataSize() {
        return dataSize;
    }

    public long getCacheSize() {
        return cacheSize;
    }
}
