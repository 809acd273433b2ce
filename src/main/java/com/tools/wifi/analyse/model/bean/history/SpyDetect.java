package com.tools.wifi.analyse.model.bean.history;

/**
 * One stored spy scan: network name, number of connected devices, and when it ran.
 */
public class SpyDetect {
    private String name;
    private int connect;
    private String time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getConnect() {
        return connect;
    }

    public void setConnect(int connect) {
        this.connect = connect;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
