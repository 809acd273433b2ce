/*
 * Builds SpyScanPresenter objects for Dagger: get() creates a presenter with its no-argument
 * constructor and runs membersInjector on it before returning it, a new instance on every call;
 * create() is a static shorthand for the constructor.
 */
package com.tools.wifi.analyse.presenter.spy;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SpyScanPresenterFactory implements Factory<SpyScanPresenter> {
    private final MembersInjector<SpyScanPresenter> membersInjector;

    public SpyScanPresenterFactory(MembersInjector<SpyScanPresenter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public SpyScanPresenter get() {
        return MembersInjectors.injectMembers(membersInjector, new SpyScanPresenter());
    }

    public static Factory<SpyScanPresenter> create(MembersInjector<SpyScanPresenter> membersInjector) {
        return new SpyScanPresenterFactory(membersInjector);
    }
}
