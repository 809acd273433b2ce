/*
 * Builds SpeedTestPresenter objects for Dagger: each get() asks dataManagerProvider for a
 * DataManager, passes it to the presenter's constructor, then hands the new presenter to
 * membersInjector so its injected members are filled in before it is returned. Nothing is cached,
 * so every get() call yields a new presenter.
 */
package com.tools.wifi.analyse.presenter.speedtest;

import com.tools.wifi.analyse.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SpeedTestPresenterFactory implements Factory<SpeedTestPresenter> {
    private final MembersInjector<SpeedTestPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public SpeedTestPresenterFactory(MembersInjector<SpeedTestPresenter> membersInjector,
                                     Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public SpeedTestPresenter get() {
        // Constructor injection happens first and member injection second, so injected members
        // always land on a fully constructed object.
        return MembersInjectors.injectMembers(membersInjector, new SpeedTestPresenter(dataManagerProvider.get()));
    }

    public static Factory<SpeedTestPresenter> create(MembersInjector<SpeedTestPresenter> membersInjector,
                                                     Provider<DataManager> dataManagerProvider) {
        return new SpeedTestPresenterFactory(membersInjector, dataManagerProvider);
    }
}
