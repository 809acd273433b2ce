/*
 * Activity base that owns an injected MVP presenter: it attaches the presenter to itself during
 * initData and detaches it in onDestroy before BaseActivity's own teardown. buildComponent makes
 * the ActivityComponent for subclasses. initViews is made abstract, so every subclass must supply
 * it.
 */
package com.tools.wifi.analyse.base;

import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.di.component.ActivityComponent;
import com.tools.wifi.analyse.di.component.DaggerActivityComponent;
import com.tools.wifi.analyse.di.module.ActivityModule;

public abstract class InjectActivity<T extends MvpPresenter> extends BaseActivity
                                                            implements HasContext {
    protected T presenter;

    @Override
    protected ActivityComponent buildComponent() {
        return DaggerActivityComponent.builder()
            .appComponent(MyApplication.getAppComponent())
            .activityModule(new ActivityModule(this))
            .build();
    }

    @Override
    protected void initData() {
        super.initData();
        // BaseActivity.onCreate has already run initViews, so the presenter is injected by now.
        // Skipped when injection left presenter null.
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // Runs before super, so subscriptions are cleared before BaseActivity unregisters the
            // activity.
            presenter.detachView();
        }
        super.onDestroy();

    }

    @Override
    protected abstract void initViews();
}
