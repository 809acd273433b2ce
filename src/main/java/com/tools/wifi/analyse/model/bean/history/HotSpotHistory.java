/*
 * A mutable record with a getter and setter for each field and no checks; every field is null or
 * zero until it is set.
 */
package com.tools.wifi.analyse.model.bean.history;

/**
 * One stored hotspot session: hotspot name, password, peak number of devices, and when it opened.
 */
public class HotSpotHistory {
    private String name;
    private String password;
    private int devices;
    /**
     * Held as text; nothing here parses or formats it.
     */
    private String time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getDevices() {
        return devices;
    }

    public void setDevices(int devices) {
        this.devices = devices;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
