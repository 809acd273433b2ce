/*
 * Adapts an ActivityModule into a Dagger Factory of Activity: each get() calls
 * module.provideActivity and turns a null result into NullPointerException, so callers never
 * receive a null Activity.
 */
package com.tools.wifi.analyse.di.module;

import android.app.Activity;

import dagger.internal.Factory;

public final class ActivityProvider implements Factory<Activity> {
    private final ActivityModule module;

    @Override
    public Activity get() {
        return provideActivity();
    }

    /**
     * The assert only checks when assertions are enabled; otherwise a null module fails at the
     * first get().
     */
    public ActivityProvider(ActivityModule module) {
        assert module != null;
        this.module = module;
    }

    public Activity provideActivity() {
        Activity provided = module.provideActivity();
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<Activity> create(ActivityModule module) {
        return new ActivityProvider(module);
    }

}
