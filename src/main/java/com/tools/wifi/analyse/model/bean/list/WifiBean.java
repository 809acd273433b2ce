package com.tools.wifi.analyse.model.bean.list;

/** One scanned network: its name, its capabilities string and its signal rank "1" (best) to "4". */
public class WifiBean {
    private String wifiName;
    private String capabilities;
    private String level;

    public WifiBean(String wifiName, String capabilities, String level) {
        this.wifiName = wifiName;
        this.capabilities = capabilities;
        this.level = level;
    }

    public String getWifiName() {
        return wifiName;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public String getLevel() {
        return level;
    }
}
