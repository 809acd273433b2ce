package com.tools.wifi.analyse.event;

import com.tools.wifi.analyse.model.bean.analyze.AppTrafficModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One traffic sample: the device-wide download and upload rates (bytes per second) and the
 * installed apps with their own rates, highest first.
 */
public class NetworkSpeedEvent {

    private final long downloadSpeed;
    private final long uploadSpeed;
    private final List<AppTrafficModel> appTrafficList;

    public NetworkSpeedEvent(long downloadSpeed, long uploadSpeed, List<AppTrafficModel> appTrafficList) {
        this.downloadSpeed = downloadSpeed;
        this.uploadSpeed = uploadSpeed;
        // A copy of the order at posting time: the sampler re-sorts its own list on its thread.
        this.appTrafficList = new ArrayList<>(appTrafficList);
    }

    /** The download rate, the speed the user feels. */
    public long getSpeed() {
        return downloadSpeed;
    }

    public long getDownloadSpeed() {
        return downloadSpeed;
    }

    public long getUploadSpeed() {
        return uploadSpeed;
    }

    public List<AppTrafficModel> getAppTrafficList() {
        return appTrafficList;
    }
}
