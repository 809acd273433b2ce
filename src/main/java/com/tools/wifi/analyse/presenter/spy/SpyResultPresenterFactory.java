/*
 * Builds SpyResultPresenter objects for Dagger: get() creates a presenter with its no-argument
 * constructor and runs membersInjector on it before returning it, a new instance on every call;
 * create() is a static shorthand for the constructor.
 */
package com.tools.wifi.analyse.presenter.spy;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SpyResultPresenterFactory implements Factory<SpyResultPresenter> {
    private final MembersInjector<SpyResultPresenter> membersInjector;

    public SpyResultPresenterFactory(MembersInjector<SpyResultPresenter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public SpyResultPresenter get() {
        return MembersInjectors.injectMembers(membersInjector, new SpyResultPresenter());
    }

    public static Factory<SpyResultPresenter> create(MembersInjector<SpyResultPresenter> membersInjector) {
        return new SpyResultPresenterFactory(membersInjector);
    }
}
