/*
 * Exposes the MyApplication held by an AppModule as a Dagger Factory. get() returns the stored
 * application and throws NullPointerException when the module was built with null.
 * DaggerAppComponent memoizes this factory, though the module already returns the same object each
 * time.
 */
package com.tools.wifi.analyse.di.module;

import com.tools.wifi.analyse.app.MyApplication;

import dagger.internal.Factory;

public final class ApplicationProvider implements Factory<MyApplication> {
    private final AppModule appModule;

    @Override
    public MyApplication get() {
        return provideApplication();
    }

    public ApplicationProvider(AppModule appModule) {
        assert appModule != null;
        this.appModule = appModule;
    }

    public MyApplication provideApplication() {
        MyApplication provided = appModule.provideApplication();
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<MyApplication> create(AppModule appModule) {
        return new ApplicationProvider(appModule);
    }
}
