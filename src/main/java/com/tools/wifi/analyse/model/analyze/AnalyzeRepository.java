package com.tools.wifi.analyse.model.analyze;

import com.tools.wifi.analyse.model.bean.history.HotSpotDevice;
import com.tools.wifi.analyse.model.bean.history.HotSpotHistory;
import com.tools.wifi.analyse.model.bean.history.SpeedTest;
import com.tools.wifi.analyse.model.bean.history.SpyDetect;

import java.util.List;

/**
 * The stored history of the app's tools. The readers return the records in the order they were
 * saved (oldest first, in a new modifiable list); the history adapters reverse that list, so the
 * screen shows the newest first.
 */
public interface AnalyzeRepository {

    void saveSpeedTest(SpeedTest speedTest);

    void saveSpyDetect(SpyDetect spyDetect);

    void saveHistory(HotSpotHistory history);

    void saveDevice(HotSpotDevice device);

    List<SpeedTest> getSpeedTests();

    List<SpyDetect> getSpyDetects();

    List<HotSpotHistory> getHotSpotHistories();

    List<HotSpotDevice> getHotSpotDevices();
}
