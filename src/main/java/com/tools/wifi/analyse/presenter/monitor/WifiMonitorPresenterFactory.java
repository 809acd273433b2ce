/*
 * Supplies WifiMonitorPresenter instances. get() builds a new presenter with the no-argument
 * constructor and applies the stored members injector before handing it out; create() just wraps
 * the constructor.
 */
package com.tools.wifi.analyse.presenter.monitor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class WifiMonitorPresenterFactory implements Factory<WifiMonitorPresenter> {
    private final MembersInjector<WifiMonitorPresenter> membersInjector;

    public WifiMonitorPresenterFactory(MembersInjector<WifiMonitorPresenter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public WifiMonitorPresenter get() {
        // Every call returns a distinct presenter.
        return MembersInjectors.injectMembers(membersInjector, new WifiMonitorPresenter());
    }

    public static Factory<WifiMonitorPresenter> create(MembersInjector<WifiMonitorPresenter> membersInjector) {
        return new WifiMonitorPresenterFactory(membersInjector);
    }
}
