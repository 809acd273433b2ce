package com.tools.wifi.analyse.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Calls lazyLoad at most once per instance, the first time the fragment is both visible and has a
 * view.
 */
public abstract class BaseFragment extends android.support.v4.a.h {

    protected View rootView;
    protected Activity activity;
    protected Context context;
    protected boolean isViewCreated = false;
    private boolean isDataLoaded = false;
    private Unbinder unbinder;
    private boolean isVisibleToUser = false;
    private boolean isReadyForLoad = false;

    @Override
    public void a(Context activity) {
        super.a(activity);
        // The context passed in must be an Activity or this cast throws.
        this.activity = (Activity) activity;
        this.context  = activity;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), null);
        return rootView;
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        isViewCreated = true;
        // Covers the case where visibility was set before the view existed.
        if (isVisibleToUser && !isDataLoaded) {
            isDataLoaded = true;
            lazyLoad();
        }
        // Set only after the check above, so an earlier call to f cannot load before the view is
        // bound.
        isReadyForLoad = true;
    }

    @Override
    public void f(boolean isVisibleToUser) {
        super.f(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Covers the case where the view exists and visibility arrives later.
        if (isVisibleToUser && !isDataLoaded && isReadyForLoad) {
            isDataLoaded = true;
            lazyLoad();
        }
    }

    @Override
    public void d(boolean hidden) {
        super.d(hidden);
        // Updates visibility only; it never triggers lazyLoad.
        isVisibleToUser = !hidden;
    }

    @Override
    public void h() {
        unbinder.unbind();
        super.h();
    }

    protected abstract int getLayoutId();
    protected abstract void lazyLoad();
}
