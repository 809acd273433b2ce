/*
 * Factory that returns HttpModule.provideYoutubeUrl() on each get(); its type fits the urlProvider
 * slot of YoutubeRetrofitProvider.
 */
package com.tools.wifi.analyse.di.module;

import dagger.internal.Factory;

public final class YoutubeUrlProvider implements Factory<String> {
    private final HttpModule httpModule;

    public YoutubeUrlProvider(HttpModule httpModule) {
        this.httpModule = httpModule;
    }

    @Override
    public String get() {
        return httpModule.provideYoutubeUrl();
    }

    public static Factory<String> create(HttpModule module) {
        return new YoutubeUrlProvider(module);
    }
}
