/*
 * Base support Fragment that inflates the subclass layout, binds ButterKnife views and calls
 * lazyLoad once per created view, the first time the fragment is visible with its view in place.
 * Visibility comes from setUserVisibleHint or onHiddenChanged, and onViewCreated handles a hint
 * that arrived before the view existed. onDestroyView clears the loaded and created flags, so a
 * fragment whose view is rebuilt, as from the back stack, loads again.
 */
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

public abstract class SimpleFragment extends android.support.v4.app.Fragment {

    protected View rootView;
    protected Activity activity;
    protected Context context;
    private Unbinder unbinder;
    /**
     * Public field; clearing it lets the next visibility trigger call lazyLoad again.
     */
    public boolean isDataLoaded = false;
    protected boolean isVisibleToUser = false;
    protected boolean isViewCreated = false;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Only context is set here; activity is taken from getActivity in onViewCreated.
        this.context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //绑定ButterKnife
        unbinder = ButterKnife.bind(this, view);
        // Reset for each new view, so every view can trigger one load.
        isDataLoaded = false;
        activity     = getActivity();
        // Example: setUserVisibleHint(true) arrives while isViewCreated is false; it only records
        // visibility, and this check does the load.
        if (isVisibleToUser && !isDataLoaded) {
            isDataLoaded = true;
            lazyLoad();
        }
        // Set after the check above, so setUserVisibleHint cannot trigger lazyLoad until the views
        // are bound.
        isViewCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && !isDataLoaded && isViewCreated) {
            isDataLoaded = true;
            Log.d("simplefragment", "setUserVisibleHint: ");
            lazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Covers a fragment shown by a transaction after its view exists.
        isVisibleToUser = !hidden;
        if (isVisibleToUser && !isDataLoaded && isViewCreated) {
            isDataLoaded = true;
            lazyLoad();
        }
        if(!hidden)
            Log.d("simplefragment", "onHiddenChanged: ");
        else
            Log.d("simplefragment", "onHiddenChanged: ");
    }

    @Override
    public void onDestroyView() {
        // Clearing both flags makes the next onViewCreated behave like the first, and stops hints
        // from loading while no view exists.
        isDataLoaded  = false;
        isViewCreated = false;
        // unbinder is assigned in onViewCreated, so this relies on the view having been created.
        unbinder.unbind();
        super.onDestroyView();
    }

    protected abstract void lazyLoad();
    protected abstract int getLayoutId();
}
