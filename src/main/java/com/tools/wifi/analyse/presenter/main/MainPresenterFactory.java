/*
 * Supplies MainPresenter instances. get() asks the DataManager provider for a data manager on
 * every call, passes it to the constructor, and applies the members injector to the new presenter
 * before returning it. create() is a static shortcut for the constructor.
 */
package com.tools.wifi.analyse.presenter.main;

import com.tools.wifi.analyse.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MainPresenterFactory implements Factory<MainPresenter> {
    private final MembersInjector<MainPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public MainPresenterFactory(MembersInjector<MainPresenter> membersInjector,
                                Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public MainPresenter get() {
        // Whether the provider hands out a shared or a new DataManager is up to the provider.
        return MembersInjectors.injectMembers(membersInjector, new MainPresenter(dataManagerProvider.get()));
    }

    public static Factory<MainPresenter> create(MembersInjector<MainPresenter> membersInjector,
                                                Provider<DataManager> dataManagerProvider) {
        return new MainPresenterFactory(membersInjector, dataManagerProvider);
    }
}
