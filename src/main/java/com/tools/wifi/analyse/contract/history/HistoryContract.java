package com.tools.wifi.analyse.contract.history;

import com.tools.wifi.analyse.base.HasContext;
import com.tools.wifi.analyse.model.bean.history.HotSpotDevice;
import com.tools.wifi.analyse.model.bean.history.HotSpotHistory;
import com.tools.wifi.analyse.model.bean.history.SpeedTest;
import com.tools.wifi.analyse.model.bean.history.SpyDetect;

import java.util.List;

public interface HistoryContract {
    /** The history screen: one of the four stored lists; an empty list shows the placeholder. */
    interface HistoryView extends HasContext {
        void showDevices(List<HotSpotDevice> devices);

        void showHistory(List<HotSpotHistory> histories);

        void showSpyDetects(List<SpyDetect> spyDetects);

        void showSpeedTests(List<SpeedTest> speedTests);
    }
}
