/*
 * A plain holder with a getter and setter for each field; it computes nothing, so the rate fields
 * and the counter fields agree only if the sampling code writes them together. A new instance has
 * a null app and every number at zero.
 */
package com.tools.wifi.analyse.model.bean.analyze;

import android.content.pm.ApplicationInfo;

/**
 * One installed app's traffic: its current rates (bytes per second) and the uid byte counters
 * read at the last sample.
 */
public class AppTrafficModel {

    /**
     * Identifies the app; ApplicationInfo carries its uid and package name, which tie the counters
     * to one app.
     */
    private ApplicationInfo appInfo;
    private long download;
    private long upload;
    private long totalDownload;
    private long totalUpLoad;

    public ApplicationInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(ApplicationInfo appInfo) {
        this.appInfo = appInfo;
    }

    public long getDownload() {
        return download;
    }

    public void setDownload(long download) {
        this.download = download;
    }

    public long getUpload() {
        return upload;
    }

    public void setUpload(long upload) {
        this.upload = upload;
    }

    public long getTotalDownload() {
        return totalDownload;
    }

    public void setTotalDownload(long totalDownload) {
        this.totalDownload = totalDownload;
    }

    public long getTotalUpLoad() {
        return totalUpLoad;
    }

    public void setTotalUpLoad(long totalUpLoad) {
        this.totalUpLoad = totalUpLoad;
    }
}
