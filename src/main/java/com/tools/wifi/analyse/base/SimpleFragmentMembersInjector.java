/*
 * Dagger members injector for InjectSimpleFragment: SimpleFragment's injector runs first, then the
 * presenter field is filled from the provider. InjectSimpleFragment null-checks its presenter, so
 * a fragment that is never injected skips attach and detach.
 */
package com.tools.wifi.analyse.base;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SimpleFragmentMembersInjector<T extends MvpPresenter> implements
    MembersInjector<InjectSimpleFragment<T>> {
  private final MembersInjector<SimpleFragment> parentInjector;
  private final Provider<T> presenterProvider;

  public SimpleFragmentMembersInjector(MembersInjector<SimpleFragment> parentInjector,
      Provider<T> presenterProvider) {
    // Checked only when assertions are enabled; otherwise a null is stored as is.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(InjectSimpleFragment<T> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static <T extends MvpPresenter> MembersInjector<InjectSimpleFragment<T>> create(
      MembersInjector<SimpleFragment> parentInjector,
      Provider<T> presenterProvider) {
    return new SimpleFragmentMembersInjector<T>(parentInjector, presenterProvider);
  }

}
