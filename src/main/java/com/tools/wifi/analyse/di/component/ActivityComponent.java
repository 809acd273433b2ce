/*
 * Names every screen that gets its presenter by injection; each overload passes that screen to its
 * own members injector in DaggerActivityComponent, which sets the presenter field from a factory.
 */
package com.tools.wifi.analyse.di.component;

import com.tools.wifi.analyse.ui.analyze.activity.WifiAnalyzeActivity;
import com.tools.wifi.analyse.ui.cpuinfo.fragments.Cpufragment;
import com.tools.wifi.analyse.ui.history.HistoryActivity;
import com.tools.wifi.analyse.ui.list.activity.WifiListActivity;
import com.tools.wifi.analyse.ui.main.MainActivity;
import com.tools.wifi.analyse.ui.monitor.WifiMonitorActivity;
import com.tools.wifi.analyse.ui.security.WifiSecurityActivity;
import com.tools.wifi.analyse.ui.signal.SignalStrengthActivity;
import com.tools.wifi.analyse.ui.speedtest.SpeedTestActivity;
import com.tools.wifi.analyse.ui.spy.SpyResultActivity;

/**
 * Injects each screen's presenter; the screens call it from initViews().
 */
public interface ActivityComponent {
    void inject(MainActivity activity);

    void inject(SpeedTestActivity activity);

    void inject(SpyResultActivity activity);

    void inject(SignalStrengthActivity activity);

    void inject(HistoryActivity activity);

    void inject(WifiListActivity activity);

    void inject(WifiMonitorActivity activity);

    /**
     * The one type injected from the fragments package; DaggerActivityComponent still handles it
     * through an InjectActivity<CpuPresenter> injector, like the activities.
     */
    void inject(Cpufragment activity);

    void inject(WifiSecurityActivity activity);

    void inject(WifiAnalyzeActivity activity);
}
