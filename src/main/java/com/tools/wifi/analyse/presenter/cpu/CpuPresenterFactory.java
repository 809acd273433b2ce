/*
 * Dagger factory that creates a new CpuPresenter on every get() and runs the members injector on
 * it before handing it out.
 */
package com.tools.wifi.analyse.presenter.cpu;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CpuPresenterFactory implements Factory<CpuPresenter> {
    private final MembersInjector<CpuPresenter> membersInjector;

    public CpuPresenterFactory(MembersInjector<CpuPresenter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public CpuPresenter get() {
        // Injection happens after the constructor, so injected members are unset inside it.
        return MembersInjectors.injectMembers(membersInjector, new CpuPresenter());
    }

    public static Factory<CpuPresenter> create(MembersInjector<CpuPresenter> membersInjector) {
        return new CpuPresenterFactory(membersInjector);
    }
}
