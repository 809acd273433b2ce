/*
 * Holds the application object and the binding methods that the provider classes call. Three of
 * these methods return their argument typed as an interface, and provideDataManager combines the
 * three repositories. The methods are package-private, so only code in this package can call them.
 */
package com.tools.wifi.analyse.di.module;

import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.model.DataManager;
import com.tools.wifi.analyse.model.analyze.AnalyzeRepository;
import com.tools.wifi.analyse.model.analyze.AnalyzeRepositoryImpl;
import com.tools.wifi.analyse.model.remote.Repository;
import com.tools.wifi.analyse.model.remote.ServiceRepository;
import com.tools.wifi.analyse.model.provider.ScanRepository;
import com.tools.wifi.analyse.model.provider.ScanRepositoryImpl;

public class AppModule {

    private final MyApplication application;

    /**
     * A null application is accepted here and fails only when ApplicationProvider's get() checks
     * it.
     */
    public AppModule(MyApplication application) {
        this.application = application;
    }

    MyApplication provideApplication() {
        return application;
    }

    Repository provideRepository(ServiceRepository repository) {
        return repository;
    }

    AnalyzeRepository provideAnalyzeRepository(AnalyzeRepositoryImpl repository) {
        return repository;
    }

    ScanRepository provideScanRepository(ScanRepositoryImpl repository) {
        return repository;
    }

    /**
     * Builds a new DataManager on every call; the single shared instance comes from DoubleCheck in
     * DaggerAppComponent.
     */
    DataManager provideDataManager(Repository repository,
                                   AnalyzeRepository analyzeRepository,
                                   ScanRepository scanRepository) {
        return new DataManager(repository, analyzeRepository, scanRepository);
    }

}
