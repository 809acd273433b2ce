/*
 * Declares one injection entry point per view type that receives dependencies; FragmentComponent
 * implements each method by running a members injector on the given view.
 */
package com.tools.wifi.analyse.di.component;

import com.tools.wifi.analyse.ui.dialog.WifiAnalyzeDialog;
import com.tools.wifi.analyse.ui.dialog.WifiSpyDialog;
import com.tools.wifi.analyse.ui.list.fragments.WifiListFragment;
import com.tools.wifi.analyse.ui.main.MainFragment;
import com.tools.wifi.analyse.ui.spy.SpyScanActivity;

public interface ViewInjector {

    void injectWifiAnalyzeDialog(WifiAnalyzeDialog dialog);

    void injectWifiSpyDialog(WifiSpyDialog dialog);

    void injectWifiListFragment(WifiListFragment wifiListFragment);

    void injectMainFragment(MainFragment mainFragment);

    void injectSpyScanActivity(SpyScanActivity spyScanActivity);
}
