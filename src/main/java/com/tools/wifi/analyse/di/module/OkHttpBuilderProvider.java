/*
 * Supplies a new, unconfigured OkHttpClient.Builder from HttpModule on each get() and rejects
 * null. DaggerAppComponent memoizes this factory, so the client provider configures one shared
 * builder.
 */
package com.tools.wifi.analyse.di.module;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;

public final class OkHttpBuilderProvider implements Factory<OkHttpClient.Builder> {

    private final HttpModule httpModule;

    @Override
    public OkHttpClient.Builder get() {
        return provideOkHttpBuilder();
    }

    public OkHttpBuilderProvider(HttpModule httpModule) {
        assert httpModule != null;
        this.httpModule = httpModule;
    }

    public OkHttpClient.Builder provideOkHttpBuilder() {
        OkHttpClient.Builder provided = httpModule.provideOkHttpBuilder();
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<OkHttpClient.Builder> create(HttpModule module) {
        return new OkHttpBuilderProvider(module);
    }

}
