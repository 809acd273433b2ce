/*
 * Supplies the ScanRepository by taking a ScanRepositoryImpl from its provider and passing it
 * through AppModule.provideScanRepository, which returns the same object as the interface. In
 * DaggerAppComponent the inner provider is ModelProvider.getInstance() and this factory is
 * memoized, so the lookup happens only on the first get().
 */
package com.tools.wifi.analyse.di.module;

import com.tools.wifi.analyse.model.provider.ScanRepository;
import com.tools.wifi.analyse.model.provider.ScanRepositoryImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScanRepositoryProvider implements Factory<ScanRepository> {
    private final AppModule appModule;
    private final Provider<ScanRepositoryImpl> scanServiceProvider;

    @Override
    public ScanRepository get() {
        return provideScanRepository();
    }

    public ScanRepositoryProvider(AppModule appModule,
                                  Provider<ScanRepositoryImpl> scanServiceProvider) {
        assert appModule != null;
        this.appModule = appModule;
        assert scanServiceProvider != null;
        this.scanServiceProvider = scanServiceProvider;
    }

    /**
     * A null result becomes NullPointerException instead of reaching DataManager.
     */
    public ScanRepository provideScanRepository() {
        ScanRepository provided =  appModule.provideScanRepository(scanServiceProvider.get());
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<ScanRepository> create(
            AppModule appModule, Provider<ScanRepositoryImpl> scanServiceProvider) {
        return new ScanRepositoryProvider(appModule, scanServiceProvider);
    }

}
