/*
 * Wires presenters into views for a single fragment. initialize builds a presenter provider and a
 * members injector for each view type, and each inject method declared by ViewInjector hands the
 * view to its injector. Concrete views reach their injector through MembersInjectors.delegatingTo,
 * which reuses the injector of a base type such as InjectSimpleFragment or InjectFragment. The
 * only outside dependency is the DataManager, pulled on demand from the AppComponent given to the
 * Builder. Builder.build requires that AppComponent and a FragmentModule before construction.
 */
package com.tools.wifi.analyse.di.component;

import android.app.Activity;

import com.tools.wifi.analyse.di.module.FragmentActivityProvider;
import com.tools.wifi.analyse.di.module.FragmentModule;
import com.tools.wifi.analyse.model.DataManager;
import com.tools.wifi.analyse.ui.dialog.WifiAnalyzeDialog;
import com.tools.wifi.analyse.ui.dialog.WifiSpyDialog;
import com.tools.wifi.analyse.ui.list.fragments.WifiListFragment;
import com.tools.wifi.analyse.ui.main.MainFragment;
import com.tools.wifi.analyse.ui.spy.SpyScanActivity;
import com.tools.wifi.analyse.base.FragmentMembersInjector;
import com.tools.wifi.analyse.base.InjectFragment;
import com.tools.wifi.analyse.base.InjectSimpleFragment;
import com.tools.wifi.analyse.base.SimpleFragmentMembersInjector;
import com.tools.wifi.analyse.presenter.analyze.WifiAnalyzePresenter;
import com.tools.wifi.analyse.presenter.analyze.WifiAnalyzePresenterFactory;
import com.tools.wifi.analyse.presenter.list.WifiListPresenter;
import com.tools.wifi.analyse.presenter.list.WifiListPresenterFactory;
import com.tools.wifi.analyse.presenter.main.MainPresenter;
import com.tools.wifi.analyse.presenter.main.MainPresenterFactory;
import com.tools.wifi.analyse.presenter.spy.SpyScanPresenter;
import com.tools.wifi.analyse.presenter.spy.SpyScanPresenterFactory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FragmentComponent implements ViewInjector {
    /**
     * Memoized, so FragmentModule.getActivity runs at most once and the first Activity is reused
     * for this component's lifetime; if the fragment is detached at that first call, get() throws.
     */
    private Provider<Activity> activityProvider;
    private Provider<WifiListPresenter> wifiListPresenterProvider;
    private MembersInjector<InjectSimpleFragment<WifiListPresenter>> wifiListMembersInjector;

    private MembersInjector<WifiListFragment> wifiListFragmentMembersInjector;

    private Provider<SpyScanPresenter> spyScanPresenterProvider;
    private MembersInjector<InjectSimpleFragment<SpyScanPresenter>> spyScanMembersInjector;

    private MembersInjector<SpyScanActivity> spyScanActivityMembersInjector;

    private Provider<WifiAnalyzePresenter> wifiAnalyzePresenterProvider;
    private MembersInjector<InjectFragment<WifiAnalyzePresenter>> wifiAnalyzeMembersInjector;
    private MembersInjector<WifiAnalyzeDialog> wifiAnalyzeDialogMembersInjector;
    private MembersInjector<WifiSpyDialog> wifiSpyDialogMembersInjector;

    private Provider<DataManager> dataManagerProvider;
    private Provider<MainPresenter> mainPresenterProvider;
    private MembersInjector<InjectSimpleFragment<MainPresenter>> mainMembersInjector;
    private MembersInjector<MainFragment> mainFragmentMembersInjector;

    private FragmentComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Providers are assigned before the injectors that take them, because each create call reads
     * the field value at that moment.
     */
    private void initialize(final Builder builder) {
        this.activityProvider =
                DoubleCheck.provider(FragmentActivityProvider.create(builder.fragmentModule));

        // noOp means nothing is injected into the presenter itself, and the provider is not
        // memoized here, so whether each view gets a new presenter depends on
        // WifiListPresenterFactory.
        this.wifiListPresenterProvider =
                WifiListPresenterFactory.create(
                     MembersInjectors.noOp());
        this.wifiListMembersInjector =
                SimpleFragmentMembersInjector.create(MembersInjectors.noOp(), wifiListPresenterProvider);

        // delegatingTo reuses the InjectSimpleFragment injector for WifiListFragment, so the
        // fragment receives only what that base-class injector sets.
        this.wifiListFragmentMembersInjector =
                MembersInjectors.delegatingTo(wifiListMembersInjector);

        this.spyScanPresenterProvider =
                SpyScanPresenterFactory.create(
                       MembersInjectors.noOp());

        this.spyScanMembersInjector =
                SimpleFragmentMembersInjector.create(MembersInjectors.noOp(), spyScanPresenterProvider);

        this.spyScanActivityMembersInjector =
               MembersInjectors.delegatingTo(spyScanMembersInjector);

        this.wifiAnalyzePresenterProvider =
                WifiAnalyzePresenterFactory.create(
                        MembersInjectors.noOp());
        this.wifiAnalyzeMembersInjector =
               FragmentMembersInjector.create(
                        MembersInjectors.noOp(),
                        wifiAnalyzePresenterProvider);

        this.wifiAnalyzeDialogMembersInjector =
                MembersInjectors.delegatingTo(wifiAnalyzeMembersInjector);

        // WifiAnalyzeDialog and WifiSpyDialog share one InjectFragment injector, so both receive a
        // WifiAnalyzePresenter from the same provider.
        this.wifiSpyDialogMembersInjector =
                MembersInjectors.delegatingTo(wifiAnalyzeMembersInjector);

        // Adapts the AppComponent into a Provider. appComponent is captured once from the builder,
        // and each get() asks it again instead of caching, so sharing of the DataManager comes
        // from the AppComponent; DaggerAppComponent memoizes it.
        this.dataManagerProvider =
                new Factory<DataManager>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public DataManager get() {
                        return getDataManager();
                    }

                    public DataManager getDataManager() {
                        DataManager provided = appComponent.getDataManager();
                        // A null DataManager becomes NullPointerException here rather than being
                        // handed to MainPresenter.
                        if (provided == null) {
                            throw new NullPointerException(
                                    "Cannot return null from a non-@Nullable component method");
                        }
                        return provided;
                    }
                };

        // The only presenter with a dependency: MainPresenterFactory receives the DataManager
        // provider defined above.
        this.mainPresenterProvider =
                MainPresenterFactory.create(
                        MembersInjectors.noOp(),
                        dataManagerProvider
                );

        this.mainMembersInjector =
                SimpleFragmentMembersInjector.create(MembersInjectors.noOp(), mainPresenterProvider);

        this.mainFragmentMembersInjector =
                MembersInjectors.delegatingTo(mainMembersInjector);
    }

    /**
     * Each inject method only runs the injector built in initialize; none of these injectors was
     * given activityProvider.
     */
    @Override
    public void injectWifiListFragment(WifiListFragment wifiListFragment) {
        wifiListFragmentMembersInjector.injectMembers(wifiListFragment);
    }

    @Override
    public void injectSpyScanActivity(SpyScanActivity spyScanActivity) {
        spyScanActivityMembersInjector.injectMembers(spyScanActivity);
    }

    @Override
    public void injectWifiAnalyzeDialog(WifiAnalyzeDialog wifiAnalyzeDialog) {
        wifiAnalyzeDialogMembersInjector.injectMembers(wifiAnalyzeDialog);
    }

    @Override
    public void injectWifiSpyDialog(WifiSpyDialog wifiSpyDialog) {
        wifiSpyDialogMembersInjector.injectMembers(wifiSpyDialog);
    }

    @Override
    public void injectMainFragment(MainFragment mainFragment) {
        mainFragmentMembersInjector.injectMembers(mainFragment);
    }

    /**
     * Both fields are required: setters reject null with NullPointerException, and build reports a
     * missing field with IllegalStateException.
     */
    public static final class Builder {
        private FragmentModule fragmentModule;
        private AppComponent appComponent;

        private Builder() {
        }

        public ViewInjector build() {
            if (fragmentModule == null) {
                throw new IllegalStateException("fragmentModule must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException("appComponent must be set");
            }
            return new FragmentComponent(this);
        }

        public Builder fragmentModule(FragmentModule fragmentModule) {
            if (fragmentModule == null) {
                throw new NullPointerException("fragmentModule");
            }
            this.fragmentModule = fragmentModule;
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            if (appComponent == null) {
                throw new NullPointerException("appComponent");
            }
            this.appComponent = appComponent;
            return this;
        }
    }
}
