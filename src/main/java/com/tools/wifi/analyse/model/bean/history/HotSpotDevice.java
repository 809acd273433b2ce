package com.tools.wifi.analyse.model.bean.history;

/**
 * One device seen on the hotspot: its name, IP address, MAC address, and when it was seen.
 */
public class HotSpotDevice {
    private String name;
    private String address;
    private String mac;
    private String time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
