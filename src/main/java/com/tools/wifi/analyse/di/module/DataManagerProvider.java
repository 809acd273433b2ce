/*
 * Produces the DataManager, the object whose first request pulls the rest of the application graph
 * into existence. get() asks the repository, analyze-repository and scan-repository providers in
 * that order and hands the three results to AppModule.provideDataManager. DaggerAppComponent
 * passes memoized providers and memoizes this factory too, so the first get() builds each
 * repository once and later calls reuse them. An exception thrown by any upstream provider
 * propagates out of get().
 */
package com.tools.wifi.analyse.di.module;

import com.tools.wifi.analyse.model.DataManager;
import com.tools.wifi.analyse.model.analyze.AnalyzeRepository;
import com.tools.wifi.analyse.model.remote.Repository;
import com.tools.wifi.analyse.model.provider.ScanRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataManagerProvider implements Factory<DataManager> {
    private final AppModule appModule;
    private final Provider<Repository> repositoryProvider;
    private final Provider<AnalyzeRepository> analyzeRepositoryProvider;
    private final Provider<ScanRepository> scanRepositoryProvider;

    @Override
    public DataManager get() {
        return provideDataManager();
    }

    public DataManagerProvider(
            AppModule appModule,
            Provider<Repository> repositoryProvider,
            Provider<AnalyzeRepository> analyzeRepositoryProvider,
            Provider<ScanRepository> scanRepositoryProvider) {
        assert appModule != null;
        this.appModule = appModule;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert analyzeRepositoryProvider != null;
        this.analyzeRepositoryProvider = analyzeRepositoryProvider;
        assert scanRepositoryProvider != null;
        this.scanRepositoryProvider = scanRepositoryProvider;
    }

    /**
     * Java evaluates arguments left to right, so the remote Repository is obtained before the
     * analyze and scan repositories; if that provider throws, the later two are never asked.
     */
    public DataManager provideDataManager() {
        DataManager provided =
                appModule.provideDataManager(
                        repositoryProvider.get(),
                        analyzeRepositoryProvider.get(),
                        scanRepositoryProvider.get());
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<DataManager> create(
            AppModule appModule,
            Provider<Repository> repositoryProvider,
            Provider<AnalyzeRepository> analyzeRepositoryProvider,
            Provider<ScanRepository> scanRepositoryProvider) {
        return new DataManagerProvider(
                appModule, repositoryProvider, analyzeRepositoryProvider, scanRepositoryProvider);
    }

}
