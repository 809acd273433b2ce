package com.tools.wifi.analyse.model.bean.list;

/** A row of the Wi-Fi list: a section title (type 1) or a network (type 0). */
public class WifiWrapperBean {
    public static final int TYPE_WIFI = 0;
    public static final int TYPE_TITLE = 1;

    private int type;
    private String title;
    private WifiBean wifiBean;

    public WifiWrapperBean(String title) {
        this.type = TYPE_TITLE;
        this.title = title;
    }

    public WifiWrapperBean(WifiBean wifiBean) {
        this.type = TYPE_WIFI;
        this.wifiBean = wifiBean;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public WifiBean getWifiBean() {
        return wifiBean;
    }
}
