/*
 * Dagger factory: each get() builds a fresh HistoryPresenter with its default repository, then
 * runs the members injector on it before returning it.
 */
package com.tools.wifi.analyse.presenter.history;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class HistoryPresenterFactory implements Factory<HistoryPresenter> {
    private final MembersInjector<HistoryPresenter> membersInjector;

    public HistoryPresenterFactory(MembersInjector<HistoryPresenter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public HistoryPresenter get() {
        // Members are injected after construction, so injected fields are not yet set inside the
        // constructor.
        return MembersInjectors.injectMembers(membersInjector, new HistoryPresenter());
    }

    public static Factory<HistoryPresenter> create(MembersInjector<HistoryPresenter> membersInjector) {
        return new HistoryPresenterFactory(membersInjector);
    }
}
