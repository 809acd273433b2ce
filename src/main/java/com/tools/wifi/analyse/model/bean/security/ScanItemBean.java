package com.tools.wifi.analyse.model.bean.security;

/**
 * One row of the security check: its title and whether its step has finished.
 */
public class ScanItemBean {

    private String name;
    private boolean scanFinish;

    public ScanItemBean(String name, boolean scanFinish) {
        this.name = name;
        this.scanFinish = scanFinish;
    }

    public String getName() {
        return name;
    }

    public boolean isScanFinish() {
        return scanFinish;
    }

    public void setScanFinish(boolean scanFinish) {
        this.scanFinish = scanFinish;
    }
}
