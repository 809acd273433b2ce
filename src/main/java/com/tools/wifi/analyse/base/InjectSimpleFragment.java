/*
 * Same presenter wiring as InjectFragment but built on SimpleFragment, whose lazy loading can
 * repeat with each new view. The presenter is attached on every view creation and detached at
 * every view teardown, with null checks both ways.
 */
package com.tools.wifi.analyse.base;

import android.os.Bundle;
import android.view.View;

import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.di.component.FragmentComponent;
import com.tools.wifi.analyse.di.component.ViewInjector;
import com.tools.wifi.analyse.di.module.FragmentModule;

public abstract class InjectSimpleFragment<T extends MvpPresenter> extends SimpleFragment implements HasContext {

    protected T presenter;

    /**
     * Builds a new FragmentComponent on each call from the shared AppComponent.
     */
    protected ViewInjector buildComponent() {
        return FragmentComponent.builder()
            .appComponent(MyApplication.getAppComponent())
            .fragmentModule(new FragmentModule(this))
            .build();
    }

    /**
     * super.onViewCreated runs last, so any lazyLoad it triggers sees the presenter already
     * attached.
     */
    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        // Called before super binds ButterKnife, so bound fields are still unset here.
        initViews();
        if (presenter != null) {
            presenter.attachView(this);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override public void onDestroyView() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }

    protected abstract void initViews();
}
