/*
 * Dagger factory that makes a new WifiAnalyzePresenter on each get() and passes it through the
 * members injector before returning it.
 */
package com.tools.wifi.analyse.presenter.analyze;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class WifiAnalyzePresenterFactory implements Factory<WifiAnalyzePresenter> {
    private final MembersInjector<WifiAnalyzePresenter> membersInjector;

    public WifiAnalyzePresenterFactory(MembersInjector<WifiAnalyzePresenter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public WifiAnalyzePresenter get() {
        // Built with the no-argument constructor; injected members are only set after
        // construction.
        return MembersInjectors.injectMembers(membersInjector, new WifiAnalyzePresenter());
    }

    public static Factory<WifiAnalyzePresenter> create(MembersInjector<WifiAnalyzePresenter> membersInjector) {
        return new WifiAnalyzePresenterFactory(membersInjector);
    }
}
