/*
 * Base for the app's activities: onCreate runs a fixed sequence of hooks around setting the layout
 * and binding ButterKnife views, and registers the activity with MyApplication, which onDestroy
 * undoes. Subclasses must give the layout id and event wiring and may override window, view and
 * data setup. buildComponent returns an ActivityComponent only when a subclass asks for it.
 */
package com.tools.wifi.analyse.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;

import butterknife.ButterKnife;

import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.di.component.ActivityComponent;
import com.tools.wifi.analyse.di.component.DaggerActivityComponent;
import com.tools.wifi.analyse.di.module.ActivityModule;

public abstract class BaseActivity extends AppCompatActivity {

    protected Activity activity;

    static {
        // Lets AppCompat load vector drawables from resources; runs once when the class is loaded.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, which is where window features must already be requested.
        initWindow();

        setContentView(getLayoutId());
        // After setContentView, so the views being bound already exist in the hierarchy.
        ButterKnife.bind(this);

        activity = this;

        initViews();

        initData();

        // Registration follows initData, so initEvents is the only hook that runs with the
        // activity already registered.
        MyApplication.getInstance().registerActivity(this);

        initEvents();

    }

    protected abstract int getLayoutId();
    protected void initWindow(){}
    protected abstract void initEvents();
    protected void initViews(){}
    protected void initData(){}

    protected ActivityComponent buildComponent() {
        return DaggerActivityComponent.builder()
            .appComponent(MyApplication.getAppComponent())
            .activityModule(new ActivityModule(this))
            .build();
    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().unregisterActivity(this);
        super.onDestroy();
    }
}
