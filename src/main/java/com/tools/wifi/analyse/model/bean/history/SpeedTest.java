/*
 * A mutable record with a getter and setter for each field; all five fields are strings, so
 * upload, download and ping keep their display text rather than numbers, and each is null until
 * set.
 */
package com.tools.wifi.analyse.model.bean.history;

/**
 * One stored speed test: network name, upload, download and ping as shown, and when it ran.
 */
public class SpeedTest {
    private String name;
    /**
     * These values are display text, so any arithmetic or comparison on them needs parsing first.
     */
    private String upload;
    private String download;
    private String ping;
    private String time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUpload() {
        return upload;
    }

    public void setUpload(String upload) {
        this.upload = upload;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getPing() {
        return ping;
    }

    public void setPing(String ping) {
        this.ping = ping;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
