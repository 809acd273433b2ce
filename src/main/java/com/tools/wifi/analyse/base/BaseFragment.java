/*
 * Base DialogFragment that inflates the subclass layout, binds ButterKnife views and calls
 * lazyLoad at most once per instance, the first time the fragment is both visible and has its
 * view. Visibility arrives from setUserVisibleHint, as pager adapters use, or from onHiddenChanged
 * after show and hide transactions. onViewCreated catches the case where visibility was reported
 * before the view existed. isDataLoaded and isReadyForLoad are never reset, so a recreated view
 * does not load again.
 */
package com.tools.wifi.analyse.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends android.support.v4.app.DialogFragment {

    protected View rootView;
    protected Activity activity;
    protected Context context;
    protected boolean isViewCreated = false;
    private boolean isDataLoaded = false;
    private Unbinder unbinder;
    private boolean isVisibleToUser = false;
    private boolean isReadyForLoad = false;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Casts the host context, so attaching to a context that is not an Activity throws
        // ClassCastException.
        this.activity = (Activity) activity;
        this.context  = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout_ attributes on the layout's root are not applied
        // against a container.
        rootView = inflater.inflate(getLayoutId(), null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        isViewCreated = true;
        // Example: a pager calls setUserVisibleHint(true) before the view exists; that call only
        // stores the flag, and this check then loads.
        if (isVisibleToUser && !isDataLoaded) {
            isDataLoaded = true;
            lazyLoad();
        }
        // Set only after the check above, so an earlier setUserVisibleHint cannot load before the
        // view is bound.
        isReadyForLoad = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && !isDataLoaded && isReadyForLoad) {
            isDataLoaded = true;
            lazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Covers a fragment shown by a transaction after its view exists.
        isVisibleToUser = !hidden;
        if (isVisibleToUser && !isDataLoaded && isReadyForLoad) {
            isDataLoaded = true;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        // unbinder is assigned in onViewCreated, so this relies on the view having been created.
        unbinder.unbind();
        super.onDestroyView();
    }

    protected abstract int getLayoutId();
    protected abstract void lazyLoad();
}
