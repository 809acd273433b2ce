package com.tools.wifi.analyse.contract.list;

import android.app.Activity;
import android.content.Context;

import com.tools.wifi.analyse.base.HasContext;
import com.tools.wifi.analyse.model.bean.list.WifiWrapperBean;

import java.util.List;

public interface WifiListContract {
    /**
     * The Wi-Fi list screen. WifiListPresenter calls the show* methods; WifiListActivity implements
     * them, while WifiListFragment implements the second naming (setHeaderText, setWifiList,
     * onWifiStateChanged, getViewContext, getViewActivity), which the defaults forward to.
     */
    interface WifiListView extends HasContext {
        Activity getActivity();

        /** The rates, already formatted: up first, then down. */
        default void showWifiHeader(String up, String down) {
            setHeaderText(up, down);
        }

        default void showWifiList(List<WifiWrapperBean> wifiList) {
            setWifiList(wifiList);
        }

        /** isConnected: Wi-Fi is on; name: the joined network, or the "no connection" text. */
        default void showConnectionState(boolean isConnected, String name) {
            onWifiStateChanged(isConnected, name);
        }

        default Context getViewContext() {
            return getContext();
        }

        default Activity getViewActivity() {
            return getActivity();
        }

        default void setHeaderText(String up, String down) {
        }

        default void setWifiList(List<WifiWrapperBean> wifiList) {
        }

        default void onWifiStateChanged(boolean isConnected, String netName) {
        }
    }
}
