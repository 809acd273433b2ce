/*
 * Fragment base that joins BaseFragment's lazy loading with an injected presenter. onViewCreated
 * runs initViews, attaches the presenter and only then lets BaseFragment bind views and possibly
 * call lazyLoad. onDestroyView detaches the presenter before views are unbound.
 */
package com.tools.wifi.analyse.base;

import android.os.Bundle;
import android.view.View;

import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.di.component.FragmentComponent;
import com.tools.wifi.analyse.di.component.ViewInjector;
import com.tools.wifi.analyse.di.module.FragmentModule;

public abstract class InjectFragment<T extends MvpPresenter> extends BaseFragment implements HasContext {

    protected T presenter;

    protected ViewInjector buildComponent() {
        return FragmentComponent.builder()
            .appComponent(MyApplication.getAppComponent())
            .fragmentModule(new FragmentModule(this))
            .build();
    }

    /**
     * Requires presenter to be injected beforehand. super.onViewCreated runs last, so any lazyLoad
     * it triggers sees the presenter already attached.
     */
    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs before super.onViewCreated binds ButterKnife, so bound fields are still unset while
        // initViews runs.
        initViews();
        presenter.attachView(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override public void onDestroyView() {
        // Guarded so teardown still proceeds when no presenter was injected.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }

    protected abstract void initViews();
}
