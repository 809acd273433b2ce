/*
 * Dagger members injector for InjectActivity: it runs BaseActivity's injector first, then fills
 * the activity's presenter field from the provider, so the presenter is set once injection
 * returns. create is a static factory for the same object.
 */
package com.tools.wifi.analyse.base;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ActivityMembersInjector<T extends MvpPresenter> implements
    MembersInjector<InjectActivity<T>> {
  private final MembersInjector<BaseActivity> parentInjector;
  private final Provider<T> presenterProvider;

  public ActivityMembersInjector(MembersInjector<BaseActivity> parentInjector,
      Provider<T> presenterProvider) {
    // These checks run only when assertions are enabled; otherwise a null is stored as is.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(InjectActivity<T> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base members first, then the presenter, so the subclass field is set after the inherited
    // ones.
    parentInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static <T extends MvpPresenter> MembersInjector<InjectActivity<T>> create(
      MembersInjector<BaseActivity> parentInjector,
      Provider<T> presenterProvider) {
    return new ActivityMembersInjector<T>(parentInjector, presenterProvider);
  }

}
