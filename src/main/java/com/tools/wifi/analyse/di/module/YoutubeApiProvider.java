/*
 * Creates the youtube WifiApiService from a Retrofit taken from its provider and rejects a null
 * result. The Retrofit provider it gets in DaggerAppComponent is not memoized, so each get() here
 * would ask it again. The component memoizes this factory, so HttpModule.youtubeUrl matters only
 * at the first get().
 */
package com.tools.wifi.analyse.di.module;

import retrofit2.Retrofit;

import com.tools.wifi.analyse.model.remote.WifiApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class YoutubeApiProvider implements Factory<WifiApiService> {
    private final HttpModule httpModule;
    private final Provider<Retrofit> retrofitProvider;

    @Override
    public WifiApiService get() {
        return provideYoutubeApi();
    }

    public YoutubeApiProvider(HttpModule httpModule, Provider<Retrofit> retrofitProvider) {
        assert httpModule != null;
        this.httpModule = httpModule;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    public WifiApiService provideYoutubeApi() {
        WifiApiService provided =  httpModule.provideYoutubeApi(retrofitProvider.get());
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<WifiApiService> create(
            HttpModule httpModule, Provider<Retrofit> retrofitProvider) {
        return new YoutubeApiProvider(httpModule, retrofitProvider);
    }

}
