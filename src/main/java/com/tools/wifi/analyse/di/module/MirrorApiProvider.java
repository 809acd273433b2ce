/*
 * Factory that makes the mirror API service: each get() fetches a Retrofit from retrofitProvider
 * and passes it to HttpModule.provideMirrorApi, keeping no instance itself.
 */
package com.tools.wifi.analyse.di.module;

import com.tools.wifi.analyse.model.remote.WifiApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MirrorApiProvider implements Factory<WifiApiService> {
    private final HttpModule httpModule;
    private final Provider<Retrofit> retrofitProvider;

    public MirrorApiProvider(HttpModule httpModule, Provider<Retrofit> retrofitProvider) {
        this.httpModule = httpModule;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public WifiApiService get() {
        return httpModule.provideMirrorApi(retrofitProvider.get());
    }

    /**
     * Static creator in the factory style; it adds no null checks, so a null argument fails only
     * when get() runs.
     */
    public static Factory<WifiApiService> create(HttpModule module, Provider<Retrofit> retrofitProvider) {
        return new MirrorApiProvider(module, retrofitProvider);
    }
}
