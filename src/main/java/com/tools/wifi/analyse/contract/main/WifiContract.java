package com.tools.wifi.analyse.contract.main;

import android.app.Activity;

import com.tools.wifi.analyse.base.HasContext;

public interface WifiContract {
    /** The home screen: the connected network's name and the live up and down rates. */
    interface MainView extends HasContext {
        Activity getActivity();

        void showNetRate(long up, long down);

        void showWifiName(String name);
    }
}
