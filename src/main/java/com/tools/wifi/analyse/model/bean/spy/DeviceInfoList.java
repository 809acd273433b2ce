package com.tools.wifi.analyse.model.bean.spy;

import com.tools.wifi.analyse.util.spy.IP_MAC;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices of the last spy scan, shared by the scan screen (which fills it) and the result
 * screen (which shows it). Used on the main thread only.
 */
public class DeviceInfoList {

    private static final DeviceInfoList INSTANCE = new DeviceInfoList();

    private final List<IP_MAC> deviceList = new ArrayList<>();

    private DeviceInfoList() {
    }

    public static DeviceInfoList getInstance() {
        return INSTANCE;
    }

    public List<IP_MAC> getDeviceList() {
        return deviceList;
    }

    public IP_MAC get(int position) {
        return deviceList.get(position);
    }

    public int size() {
        return deviceList.size();
    }

    public void clear() {
        deviceList.clear();
    }

    public void add(IP_MAC item) {
        deviceList.add(item);
    }

    public boolean contains(IP_MAC item) {
        return deviceList.contains(item);
    }
}
