/*
 * Supplies SignalStrengthPresenter instances. get() constructs a new presenter with no arguments
 * and runs the stored members injector on it; create() is a static form of the constructor.
 */
package com.tools.wifi.analyse.presenter.signal;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SignalStrengthPresenterFactory implements Factory<SignalStrengthPresenter> {
    private final MembersInjector<SignalStrengthPresenter> membersInjector;

    public SignalStrengthPresenterFactory(MembersInjector<SignalStrengthPresenter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public SignalStrengthPresenter get() {
        // No instance is cached, so each call gives a fresh presenter with no polling scheduled
        // until attachView.
        return MembersInjectors.injectMembers(membersInjector, new SignalStrengthPresenter());
    }

    public static Factory<SignalStrengthPresenter> create(MembersInjector<SignalStrengthPresenter> membersInjector) {
        return new SignalStrengthPresenterFactory(membersInjector);
    }
}
