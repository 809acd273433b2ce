/*
 * Factory that returns HttpModule.provideMirrorUrl() on each get(); its type fits the urlProvider
 * slot of MirrorRetrofitProvider.
 */
package com.tools.wifi.analyse.di.module;

import dagger.internal.Factory;

public final class MirrorUrlProvider implements Factory<String> {
    private final HttpModule httpModule;

    public MirrorUrlProvider(HttpModule httpModule) {
        this.httpModule = httpModule;
    }

    @Override
    public String get() {
        return httpModule.provideMirrorUrl();
    }

    public static Factory<String> create(HttpModule module) {
        return new MirrorUrlProvider(module);
    }
}
