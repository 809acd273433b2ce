/*
 * Supplies the Activity of the fragment held by a FragmentModule, calling getActivity on every
 * get(). The support Fragment returns null when it is not attached, and that null becomes
 * NullPointerException here. FragmentComponent memoizes this factory, so only the attachment state
 * at the first call matters.
 */
package com.tools.wifi.analyse.di.module;

import android.app.Activity;

import dagger.internal.Factory;

public final class FragmentActivityProvider implements Factory<Activity> {
    private final FragmentModule fragmentModule;

    @Override
    public Activity get() {
        return provideActivity();
    }

    public FragmentActivityProvider(FragmentModule fragmentModule) {
        assert fragmentModule != null;
        this.fragmentModule = fragmentModule;
    }

    public Activity provideActivity() {
        Activity provided = fragmentModule.getActivity();
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<Activity> create(FragmentModule module) {
        return new FragmentActivityProvider(module);
    }
}
