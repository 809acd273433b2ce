package com.tools.wifi.analyse.contract.analyze;

import com.tools.wifi.analyse.base.HasContext;
import com.tools.wifi.analyse.model.bean.analyze.AppTrafficModel;

import java.util.List;

public interface SpyDialogContract {

    /**
     * Fed by WifiAnalyzePresenter. The analyze screen and the two prompts each take only what they
     * show: the header rates arrive as showRates or, through it, showWifiHeader; the app list as
     * showTrafficList or, through it, showAppTraffic.
     */
    interface AnalyzeView extends HasContext {

        default void showNetName(String netName) {
        }

        /** Overall rates, already formatted. */
        default void showRates(String up, String down) {
            showWifiHeader(up, down);
        }

        default void showWifiHeader(String headerUp, String headerDown) {
        }

        /** The apps with their rates, highest first. */
        default void showTrafficList(List<AppTrafficModel> appTrafficModels) {
            showAppTraffic(appTrafficModels);
        }

        default void showAppTraffic(List<AppTrafficModel> appTrafficModels) {
        }

        default void showWifiInfo(String des, String name) {
        }

        default void setDialogTitle(String title) {
        }

        default void showError(String msg) {
        }
    }
}
