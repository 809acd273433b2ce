/*
 * Supplies the AnalyzeRepository by pulling an AnalyzeRepositoryImpl from the given provider and
 * passing it through AppModule.provideAnalyzeRepository, which returns it typed as the interface.
 * Each get() repeats that lookup; DaggerAppComponent wraps this factory in DoubleCheck, so there
 * it runs once.
 */
package com.tools.wifi.analyse.di.module;

import com.tools.wifi.analyse.model.analyze.AnalyzeRepository;
import com.tools.wifi.analyse.model.analyze.AnalyzeRepositoryImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyzeRepositoryProvider implements Factory<AnalyzeRepository> {
    private final AppModule appModule;
    private final Provider<AnalyzeRepositoryImpl> analyzeServiceProvider;

    @Override
    public AnalyzeRepository get() {
        return provideAnalyzeRepository();
    }

    public AnalyzeRepositoryProvider(AppModule appModule,
                                     Provider<AnalyzeRepositoryImpl> serviceProvider) {
        assert appModule != null;
        this.appModule = appModule;
        assert serviceProvider != null;
        this.analyzeServiceProvider = serviceProvider;
    }

    /**
     * A null from the module becomes NullPointerException, so DataManager never receives a null
     * analyze repository.
     */
    public AnalyzeRepository provideAnalyzeRepository() {
        AnalyzeRepository provided =  appModule.provideAnalyzeRepository(analyzeServiceProvider.get());
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<AnalyzeRepository> create(
            AppModule appModule, Provider<AnalyzeRepositoryImpl> serviceProvider) {
        return new AnalyzeRepositoryProvider(appModule, serviceProvider);
    }

}
