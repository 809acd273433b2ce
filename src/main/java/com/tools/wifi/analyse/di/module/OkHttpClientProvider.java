/*
 * Builds the OkHttpClient by taking a builder from its provider and letting HttpModule add the
 * cache, interceptor and timeouts. With a memoized builder, each extra get() here would add the
 * interceptor to it again, so this relies on DaggerAppComponent memoizing this factory; there, the
 * first get() also creates the cache at AppConstants.cacheDir.
 */
package com.tools.wifi.analyse.di.module;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OkHttpClientProvider implements Factory<OkHttpClient> {
    private final HttpModule httpModule;
    private final Provider<OkHttpClient.Builder> okHttpBuilderProvider;

    @Override
    public OkHttpClient get() {
        return provideOkHttpClient();
    }

    public OkHttpClientProvider(
            HttpModule httpModule,
            Provider<OkHttpClient.Builder> builderProvider) {
        assert httpModule != null;
        this.httpModule = httpModule;
        assert builderProvider != null;
        this.okHttpBuilderProvider = builderProvider;
    }

    public OkHttpClient provideOkHttpClient() {
        OkHttpClient provided = httpModule.provideOkHttpClient(okHttpBuilderProvider.get());
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<OkHttpClient> create(HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
        return new OkHttpClientProvider(module, builderProvider);
    }

}
