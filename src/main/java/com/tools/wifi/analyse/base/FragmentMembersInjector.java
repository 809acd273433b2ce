/*
 * Dagger members injector for InjectFragment: BaseFragment's injector runs first, then the
 * presenter field is filled from the provider. InjectFragment.onViewCreated calls attachView on
 * that field without a null check, so this injection has to run before the view is created.
 */
package com.tools.wifi.analyse.base;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FragmentMembersInjector<T extends MvpPresenter> implements
    MembersInjector<InjectFragment<T>> {
  private final MembersInjector<BaseFragment> parentInjector;
  private final Provider<T> presenterProvider;

  public FragmentMembersInjector(MembersInjector<BaseFragment> parentInjector,
      Provider<T> presenterProvider) {
    // Checked only when assertions are enabled; otherwise a null is stored as is.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(InjectFragment<T> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static <T extends MvpPresenter> MembersInjector<InjectFragment<T>> create(
      MembersInjector<BaseFragment> parentInjector,
      Provider<T> presenterProvider) {
    return new FragmentMembersInjector<T>(parentInjector, presenterProvider);
  }



}
