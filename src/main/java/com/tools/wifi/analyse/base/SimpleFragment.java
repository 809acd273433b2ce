package com.tools.wifi.analyse.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Like BaseFragment, but the loaded flag is reset with each view, so lazyLoad runs once per
 * created view.
 */
public abstract class SimpleFragment extends android.support.v4.a.i {

    protected View rootView;
    protected Activity activity;
    protected Context context;
    private Unbinder unbinder;
    public boolean isDataLoaded = false;
    protected boolean isVisibleToUser = false;
    protected boolean isViewCreated = false;

    @Override
    public void a(Context activity) {
        super.a(activity);
        this.context = activity;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), null);
        return rootView;
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        //绑定ButterKnife
        unbinder = ButterKnife.bind(this, view);
        // Reset here so a recreated view loads again.
        isDataLoaded = false;
        activity     = l();
        if (isVisibleToUser && !isDataLoaded) {
            isDataLoaded = true;
            lazyLoad();
        }
        // Set after the check above, so f cannot trigger lazyLoad until the views are bound.
        isViewCreated = true;
    }

    @Override
    public void f(boolean isVisibleToUser) {
        super.f(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && !isDataLoaded && isViewCreated) {
            isDataLoaded = true;
            Log.d("simplefragment", "setUserVisibleHint: ");
            lazyLoad();
        }
    }

    @Override
    public void d(boolean hidden) {
        super.d(hidden);
        // Updates visibility only; it never triggers lazyLoad.
        isVisibleToUser = !hidden;
        if(!hidden)
            Log.d("simplefragment", "onHiddenChanged: ");
        else
            Log.d("simplefragment", "onHiddenChanged: ");
    }

    @Override
    public void h() {
        // Reset so the next view creation or visibility change loads again.
        isDataLoaded  = false;
        isViewCreated = false;
        unbinder.unbind();
        super.h();
    }

    protected abstract void lazyLoad();
    protected abstract int getLayoutId();
}
