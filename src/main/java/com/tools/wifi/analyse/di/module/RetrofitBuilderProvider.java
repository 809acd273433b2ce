/*
 * Supplies an empty Retrofit.Builder from HttpModule on each get() and turns null into
 * NullPointerException. DaggerAppComponent memoizes this factory, so the mirror and youtube
 * Retrofit providers both configure this one builder instance.
 */
package com.tools.wifi.analyse.di.module;

import retrofit2.Retrofit;

import dagger.internal.Factory;

public final class RetrofitBuilderProvider implements Factory<Retrofit.Builder> {

    private final HttpModule httpModule;

    @Override
    public Retrofit.Builder get() {
        return provideRetrofitBuilder();
    }

    public RetrofitBuilderProvider(HttpModule httpModule) {
        assert httpModule != null;
        this.httpModule = httpModule;
    }

    public Retrofit.Builder provideRetrofitBuilder() {
        Retrofit.Builder provided = httpModule.provideRetrofitBuilder();
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<Retrofit.Builder> create(HttpModule module) {
        return new RetrofitBuilderProvider(module);
    }
}
