/*
 * Contract between the traffic monitor screen and its presenter: the view is handed each per-app
 * traffic list to display.
 */
package com.tools.wifi.analyse.contract.monitor;

import com.tools.wifi.analyse.base.HasContext;
import com.tools.wifi.analyse.model.bean.analyze.AppTrafficModel;

import java.util.List;

public interface WifiMonitorContract {

    interface WifiMonitorView extends HasContext {
        /** The apps with their rates, highest first. */
        void showTraffic(List<AppTrafficModel> result);
    }
}
