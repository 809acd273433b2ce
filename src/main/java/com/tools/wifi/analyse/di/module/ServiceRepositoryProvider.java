/*
 * Supplies the remote Repository: each get() asks its provider for a ServiceRepository, and
 * AppModule.provideRepository returns it typed as Repository. DaggerAppComponent passes a
 * ServiceRepositoryFactory built over the mirror and youtube API providers and memoizes this
 * factory, so the ServiceRepository is requested once per component.
 */
package com.tools.wifi.analyse.di.module;

import com.tools.wifi.analyse.model.remote.Repository;
import com.tools.wifi.analyse.model.remote.ServiceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceRepositoryProvider implements Factory<Repository> {
    private final AppModule appModule;
    private final Provider<ServiceRepository> serviceProvider;

    @Override
    public Repository get() {
        return provideServiceRepository();
    }

    public ServiceRepositoryProvider(AppModule appModule,
                                     Provider<ServiceRepository> serviceProvider) {
        assert appModule != null;
        this.appModule = appModule;
        assert serviceProvider != null;
        this.serviceProvider = serviceProvider;
    }

    /**
     * A null from the module becomes NullPointerException.
     */
    public Repository provideServiceRepository() {
        Repository provided = appModule.provideRepository(serviceProvider.get());
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<Repository> create(
            AppModule appModule, Provider<ServiceRepository> serviceProvider) {
        return new ServiceRepositoryProvider(appModule, serviceProvider);
    }
}
