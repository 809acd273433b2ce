/*
 * Supplies WifiListPresenter instances to Dagger. Each get() constructs a new presenter with the
 * no-argument constructor and runs the stored members injector on it before returning it.
 */
package com.tools.wifi.analyse.presenter.list;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class WifiListPresenterFactory implements Factory<WifiListPresenter> {
    private final MembersInjector<WifiListPresenter> membersInjector;

    public WifiListPresenterFactory(MembersInjector<WifiListPresenter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public WifiListPresenter get() {
        // Nothing is cached, so two calls give two separate presenters.
        return MembersInjectors.injectMembers(membersInjector, new WifiListPresenter());
    }

    public static Factory<WifiListPresenter> create(MembersInjector<WifiListPresenter> membersInjector) {
        return new WifiListPresenterFactory(membersInjector);
    }
}
