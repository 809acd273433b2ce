/*
 * Factory for the mirror Retrofit: each get() pulls a builder, an OkHttp client and a base URL
 * from its three providers and lets HttpModule.provideMirrorRetrofit combine them. It keeps no
 * instance, so any sharing comes from whatever wraps it.
 */
package com.tools.wifi.analyse.di.module;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class MirrorRetrofitProvider implements Factory<Retrofit> {
    private final HttpModule httpModule;
    private final Provider<Retrofit.Builder> builderProvider;
    private final Provider<OkHttpClient> clientProvider;
    private final Provider<String> urlProvider;

    public MirrorRetrofitProvider(HttpModule httpModule, Provider<Retrofit.Builder> builderProvider,
                                   Provider<OkHttpClient> clientProvider, Provider<String> urlProvider) {
        this.httpModule = httpModule;
        this.builderProvider = builderProvider;
        this.clientProvider = clientProvider;
        this.urlProvider = urlProvider;
    }

    @Override
    public Retrofit get() {
        // The three get() calls run left to right, so a failing builder provider stops the client
        // and URL from being fetched.
        return httpModule.provideMirrorRetrofit(builderProvider.get(), clientProvider.get(), urlProvider.get());
    }

    public static Factory<Retrofit> create(HttpModule module, Provider<Retrofit.Builder> builderProvider,
                                           Provider<OkHttpClient> clientProvider, Provider<String> urlProvider) {
        return new MirrorRetrofitProvider(module, builderProvider, clientProvider, urlProvider);
    }
}
