/*
 * Dagger factory that builds a ServiceRepository from two WifiApiService providers. Each get()
 * asks both providers for an instance and returns a new repository; whether those instances are
 * shared is up to the providers.
 */
package com.tools.wifi.analyse.model.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceRepositoryFactory implements Factory<ServiceRepository> {
    private final Provider<WifiApiService> mirrorApiProvider;
    private final Provider<WifiApiService> youtubeApiProvider;

    public ServiceRepositoryFactory(Provider<WifiApiService> mirrorApiProvider,
                                    Provider<WifiApiService> youtubeApiProvider) {
        this.mirrorApiProvider = mirrorApiProvider;
        this.youtubeApiProvider = youtubeApiProvider;
    }

    @Override
    public ServiceRepository get() {
        return new ServiceRepository(mirrorApiProvider.get(), youtubeApiProvider.get());
    }

    /**
     * Static entry point; it only wraps the two providers, and nothing is fetched from them until
     * get() runs.
     */
    public static Factory<ServiceRepository> create(Provider<WifiApiService> mirrorApiProvider,
                                                    Provider<WifiApiService> youtubeApiProvider) {
        return new ServiceRepositoryFactory(mirrorApiProvider, youtubeApiProvider);
    }
}
