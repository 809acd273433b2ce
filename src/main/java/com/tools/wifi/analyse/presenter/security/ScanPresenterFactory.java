/*
 * Supplies ScanPresenter instances. get() pulls a DataManager from its provider, constructs the
 * presenter with it, and applies the members injector before returning it, so each call yields a
 * new presenter.
 */
package com.tools.wifi.analyse.presenter.security;

import com.tools.wifi.analyse.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ScanPresenterFactory implements Factory<ScanPresenter> {
    private final MembersInjector<ScanPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public ScanPresenterFactory(MembersInjector<ScanPresenter> membersInjector,
                                Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public ScanPresenter get() {
        // The provider is queried on every get(), not once in the constructor, so each new
        // presenter gets whatever the provider returns at that moment.
        return MembersInjectors.injectMembers(membersInjector, new ScanPresenter(dataManagerProvider.get()));
    }

    public static Factory<ScanPresenter> create(MembersInjector<ScanPresenter> membersInjector,
                                                Provider<DataManager> dataManagerProvider) {
        return new ScanPresenterFactory(membersInjector, dataManagerProvider);
    }
}
