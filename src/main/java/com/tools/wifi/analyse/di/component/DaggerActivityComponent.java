/*
 * Wires presenter injection for the screens from an AppComponent: initialize creates one members
 * injector per screen, pairing a no-op injector for the screen itself with that screen's presenter
 * factory, and each inject overload just forwards the screen to its injector. The main, speed test
 * and security presenters also get a DataManager provider that asks the app component on each
 * request. Instances come from builder(), with both the activity module and the app component set
 * before build().
 */
package com.tools.wifi.analyse.di.component;

import com.tools.wifi.analyse.base.ActivityMembersInjector;
import com.tools.wifi.analyse.base.InjectActivity;
import com.tools.wifi.analyse.di.module.ActivityModule;
import com.tools.wifi.analyse.model.DataManager;
import com.tools.wifi.analyse.presenter.analyze.WifiAnalyzePresenter;
import com.tools.wifi.analyse.presenter.analyze.WifiAnalyzePresenterFactory;
import com.tools.wifi.analyse.presenter.cpu.CpuPresenter;
import com.tools.wifi.analyse.presenter.cpu.CpuPresenterFactory;
import com.tools.wifi.analyse.presenter.history.HistoryPresenter;
import com.tools.wifi.analyse.presenter.history.HistoryPresenterFactory;
import com.tools.wifi.analyse.presenter.list.WifiListPresenter;
import com.tools.wifi.analyse.presenter.list.WifiListPresenterFactory;
import com.tools.wifi.analyse.presenter.main.MainPresenter;
import com.tools.wifi.analyse.presenter.main.MainPresenterFactory;
import com.tools.wifi.analyse.presenter.monitor.WifiMonitorPresenter;
import com.tools.wifi.analyse.presenter.monitor.WifiMonitorPresenterFactory;
import com.tools.wifi.analyse.presenter.security.ScanPresenter;
import com.tools.wifi.analyse.presenter.security.ScanPresenterFactory;
import com.tools.wifi.analyse.presenter.signal.SignalStrengthPresenter;
import com.tools.wifi.analyse.presenter.signal.SignalStrengthPresenterFactory;
import com.tools.wifi.analyse.presenter.speedtest.SpeedTestPresenter;
import com.tools.wifi.analyse.presenter.speedtest.SpeedTestPresenterFactory;
import com.tools.wifi.analyse.presenter.spy.SpyResultPresenter;
import com.tools.wifi.analyse.presenter.spy.SpyResultPresenterFactory;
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

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Hand-written in the style of DaggerAppComponent: one members injector a screen, each setting the
 * screen's presenter from its factory.
 */
public final class DaggerActivityComponent implements ActivityComponent {
    /**
     * Built once in initialize and shared by the main, speed test and security presenter
     * factories.
     */
    private Provider<DataManager> dataManagerProvider;
    /**
     * The type InjectActivity<P> means each screen class must implement InjectActivity for its own
     * presenter P, or its inject overload would not compile.
     */
    private MembersInjector<InjectActivity<MainPresenter>> mainActivityMembersInjector;
    private MembersInjector<InjectActivity<SpeedTestPresenter>> speedTestActivityMembersInjector;
    private MembersInjector<InjectActivity<SpyResultPresenter>> spyResultActivityMembersInjector;
    private MembersInjector<InjectActivity<SignalStrengthPresenter>> signalStrengthActivityMembersInjector;
    private MembersInjector<InjectActivity<HistoryPresenter>> historyActivityMembersInjector;
    private MembersInjector<InjectActivity<WifiListPresenter>> wifiListActivityMembersInjector;
    private MembersInjector<InjectActivity<WifiMonitorPresenter>> wifiMonitorActivityMembersInjector;
    private MembersInjector<InjectActivity<CpuPresenter>> cpufragmentMembersInjector;
    private MembersInjector<InjectActivity<ScanPresenter>> wifiSecurityActivityMembersInjector;
    private MembersInjector<InjectActivity<WifiAnalyzePresenter>> wifiAnalyzeActivityMembersInjector;

    /**
     * Private: instances come only from Builder.build(), which has already checked both
     * dependencies.
     */
    private DaggerActivityComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * Starts an empty builder; neither dependency has a default.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Runs once, from the constructor, so every injector exists before any inject call; the
     * builder passed in stays referenced by the data manager factory below.
     */
    private void initialize(final Builder builder) {
        this.dataManagerProvider = new Factory<DataManager>() {
            @Override
            public DataManager get() {
                // Reads builder.appComponent at call time, not at initialize time, and caches
                // nothing; build() has ensured it is non-null, and setting a new app component on
                // the builder afterwards would change what this returns.
                return builder.appComponent.getDataManager();
            }
        };
        // First argument: MembersInjectors.noOp(), so no fields of the screen itself are set;
        // second: the presenter factory, which here also receives the DataManager provider.
        this.mainActivityMembersInjector = ActivityMembersInjector.create(MembersInjectors.noOp(),
                MainPresenterFactory.create(MembersInjectors.<MainPresenter>noOp(), dataManagerProvider));
        this.speedTestActivityMembersInjector = ActivityMembersInjector.create(MembersInjectors.noOp(),
                SpeedTestPresenterFactory.create(MembersInjectors.<SpeedTestPresenter>noOp(), dataManagerProvider));
        // From here down, only ScanPresenterFactory also takes the DataManager provider; the rest
        // get just a no-op injector for the presenter's own members.
        this.spyResultActivityMembersInjector = ActivityMembersInjector.create(MembersInjectors.noOp(),
                SpyResultPresenterFactory.create(MembersInjectors.<SpyResultPresenter>noOp()));
        this.signalStrengthActivityMembersInjector = ActivityMembersInjector.create(MembersInjectors.noOp(),
                SignalStrengthPresenterFactory.create(MembersInjectors.<SignalStrengthPresenter>noOp()));
        this.historyActivityMembersInjector = ActivityMembersInjector.create(MembersInjectors.noOp(),
                HistoryPresenterFactory.create(MembersInjectors.<HistoryPresenter>noOp()));
        this.wifiListActivityMembersInjector = ActivityMembersInjector.create(MembersInjectors.noOp(),
                WifiListPresenterFactory.create(MembersInjectors.<WifiListPresenter>noOp()));
        this.wifiMonitorActivityMembersInjector = ActivityMembersInjector.create(MembersInjectors.noOp(),
                WifiMonitorPresenterFactory.create(MembersInjectors.<WifiMonitorPresenter>noOp()));
        this.cpufragmentMembersInjector = ActivityMembersInjector.create(MembersInjectors.noOp(),
                CpuPresenterFactory.create(MembersInjectors.<CpuPresenter>noOp()));
        this.wifiSecurityActivityMembersInjector = ActivityMembersInjector.create(MembersInjectors.noOp(),
                ScanPresenterFactory.create(MembersInjectors.<ScanPresenter>noOp(), dataManagerProvider));
        this.wifiAnalyzeActivityMembersInjector = ActivityMembersInjector.create(MembersInjectors.noOp(),
                WifiAnalyzePresenterFactory.create(MembersInjectors.<WifiAnalyzePresenter>noOp()));
    }

    /**
     * Each overload only forwards; the presenter set on the screen is whatever its paired factory
     * returns at this call.
     */
    @Override
    public void inject(MainActivity activity) {
        mainActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(SpeedTestActivity activity) {
        speedTestActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(SpyResultActivity activity) {
        spyResultActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(SignalStrengthActivity activity) {
        signalStrengthActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(HistoryActivity activity) {
        historyActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(WifiListActivity activity) {
        wifiListActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(WifiMonitorActivity activity) {
        wifiMonitorActivityMembersInjector.injectMembers(activity);
    }

    /**
     * Cpufragment goes through an InjectActivity<CpuPresenter> injector just as the activities do,
     * so it must implement that interface too.
     */
    @Override
    public void inject(Cpufragment activity) {
        cpufragmentMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(WifiSecurityActivity activity) {
        wifiSecurityActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(WifiAnalyzeActivity activity) {
        wifiAnalyzeActivityMembersInjector.injectMembers(activity);
    }

    /**
     * Collects the two dependencies, for example builder().appComponent(app).activityModule(new
     * ActivityModule(activity)).build(); the setter order does not matter.
     */
    public static final class Builder {
        private ActivityModule activityModule;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Fails fast with IllegalStateException when either dependency was never set, before any
         * injector is created.
         */
        public ActivityComponent build() {
            if (activityModule == null) {
                throw new IllegalStateException("activityModule must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException("appComponent must be set");
            }
            return new DaggerActivityComponent(this);
        }

        /**
         * Rejects null at once with a NullPointerException naming the argument, so build() only
         * ever sees the unset case.
         */
        public Builder activityModule(ActivityModule activityModule) {
            if (activityModule == null) {
                throw new NullPointerException("activityModule");
            }
            this.activityModule = activityModule;
            return this;
        }

        /**
         * Same null check as activityModule().
         */
        public Builder appComponent(AppComponent appComponent) {
            if (appComponent == null) {
                throw new NullPointerException("appComponent");
            }
            this.appComponent = appComponent;
            return this;
        }
    }
}
