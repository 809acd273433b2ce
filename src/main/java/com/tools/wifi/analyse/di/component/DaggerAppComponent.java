/*
 * Builds the application-wide object graph by wiring provider objects by hand. initialize creates
 * each provider in dependency order: first the Retrofit and OkHttp builders, then the mirror and
 * youtube API services, then the repositories, and last the DataManager. Most providers are
 * wrapped in DoubleCheck, so the first get() builds the object and later calls return that same
 * instance for the life of this component. initialize itself builds nothing except what
 * ModelProvider.getInstance() returns; the other objects are created when getDataManager first
 * pulls the chain. Instances come only from Builder.build, which requires an AppModule.
 */
package com.tools.wifi.analyse.di.component;

import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.di.module.ApplicationProvider;
import com.tools.wifi.analyse.di.module.AnalyzeRepositoryProvider;
import com.tools.wifi.analyse.di.module.AppModule;
import com.tools.wifi.analyse.di.module.DBModule;
import com.tools.wifi.analyse.di.module.DataManagerProvider;
import com.tools.wifi.analyse.di.module.HttpModule;
import com.tools.wifi.analyse.di.module.MirrorApiProvider;
import com.tools.wifi.analyse.di.module.MirrorRetrofitProvider;
import com.tools.wifi.analyse.di.module.MirrorUrlProvider;
import com.tools.wifi.analyse.di.module.OkHttpBuilderProvider;
import com.tools.wifi.analyse.di.module.OkHttpClientProvider;
import com.tools.wifi.analyse.di.module.RetrofitBuilderProvider;
import com.tools.wifi.analyse.di.module.ScanRepositoryProvider;
import com.tools.wifi.analyse.di.module.ServiceModule;
import com.tools.wifi.analyse.di.module.ServiceRepositoryProvider;
import com.tools.wifi.analyse.di.module.YoutubeApiProvider;
import com.tools.wifi.analyse.di.module.YoutubeRetrofitProvider;
import com.tools.wifi.analyse.di.module.YoutubeUrlProvider;
import com.tools.wifi.analyse.model.DataManager;
import com.tools.wifi.analyse.model.analyze.AnalyzeRepository;
import com.tools.wifi.analyse.model.analyze.AnalyzeRepositoryFactory;
import com.tools.wifi.analyse.model.analyze.AnalyzeRepositoryImpl;
import com.tools.wifi.analyse.model.remote.Repository;
import com.tools.wifi.analyse.model.remote.ServiceRepository;
import com.tools.wifi.analyse.model.remote.ServiceRepositoryFactory;
import com.tools.wifi.analyse.model.provider.ScanRepository;
import com.tools.wifi.analyse.model.provider.ModelProvider;
import com.tools.wifi.analyse.model.remote.WifiApiService;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
    /**
     * Memoized, so the mirror and youtube Retrofit providers both receive this same
     * Retrofit.Builder instance.
     */
    private Provider<Retrofit.Builder> retrofitBuilderProvider;

    private Provider<OkHttpClient.Builder> okHttpBuilderProvider;

    private Provider<OkHttpClient> okHttpClientProvider;

    private Provider<String> mirrorUrlProvider;

    private Provider<Retrofit> mirrorRetrofitProvider;

    private Provider<WifiApiService> mirrorApiProvider;

    private Provider<String> youtubeUrlProvider;

    private Provider<Retrofit> youtubeRetrofitProvider;

    private Provider<WifiApiService> youtubeApiProvider;

    private Provider<ServiceRepository> serviceRepositoryProvider;

    private Provider<Repository> repositoryProvider;

    private Provider<AnalyzeRepository> analyzeRepositoryProvider;

    private Provider<ScanRepository> scanRepositoryProvider;

    private Provider<DataManager> dataManagerProvider;

    private Provider<MyApplication> applicationProvider;

    private DaggerAppComponent(Builder builder) {
        // The assert only checks when assertions are enabled; the constructor is private, and
        // build is its one caller, passing its own builder.
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each create call reads the fields assigned above it, so these assignments must stay in
     * dependency order; moving one below a field it uses would pass null into that create call.
     */
    private void initialize(final Builder builder) {

        this.retrofitBuilderProvider =
                DoubleCheck.provider(RetrofitBuilderProvider.create(builder.httpModule));

        this.okHttpBuilderProvider =
                DoubleCheck.provider(OkHttpBuilderProvider.create(builder.httpModule));

        // Receives the memoized builder, and the client is memoized as well, so
        // provideOkHttpClient adds its interceptors, cache and timeouts to that builder only once.
        this.okHttpClientProvider =
                DoubleCheck.provider(
                        OkHttpClientProvider.create(builder.httpModule, okHttpBuilderProvider));

        // Not memoized: each get() reads HttpModule.mirrorUrl again, but the value is only used
        // when mirrorApiProvider first builds the API; a change made after that has no effect on
        // this component.
        this.mirrorUrlProvider = MirrorUrlProvider.create(builder.httpModule);

        // Not memoized on its own; it runs when mirrorApiProvider's first get() builds the API,
        // and is then not asked again.
        this.mirrorRetrofitProvider =
                MirrorRetrofitProvider.create(
                        builder.httpModule,
                        retrofitBuilderProvider,
                        okHttpClientProvider,
                        mirrorUrlProvider);

        // Memoizing the API is what fixes the mirror Retrofit and its URL after first use.
        this.mirrorApiProvider =

                DoubleCheck.provider(MirrorApiProvider.create(builder.httpModule, mirrorRetrofitProvider));

        this.youtubeUrlProvider = YoutubeUrlProvider.create(builder.httpModule);

        this.youtubeRetrofitProvider =
                YoutubeRetrofitProvider.create(
                        builder.httpModule,
                        retrofitBuilderProvider,
                        okHttpClientProvider,
                        youtubeUrlProvider);

        // The youtube API is built through YoutubeApiProvider, which calls provideYoutubeApi.
        this.youtubeApiProvider =
                DoubleCheck.provider(
                        YoutubeApiProvider.create(builder.httpModule, youtubeRetrofitProvider));

        // Not wrapped here; repositoryProvider below memoizes the Repository made from it, so
        // through that path the ServiceRepository is requested once.
        this.serviceRepositoryProvider =
                ServiceRepositoryFactory.create(
                        mirrorApiProvider,
                        youtubeApiProvider);


        this.repositoryProvider =
                DoubleCheck.provider(
                        ServiceRepositoryProvider.create(builder.appModule, serviceRepositoryProvider));

        // A newly created AnalyzeRepositoryFactory supplies the AnalyzeRepositoryImpl, and the
        // resulting AnalyzeRepository is memoized.
        this.analyzeRepositoryProvider =
                DoubleCheck.provider(
                        AnalyzeRepositoryProvider.create(
                                builder.appModule, AnalyzeRepositoryFactory.create()));

        // ModelProvider.getInstance() is called now, during initialize, and its result serves as
        // the Provider of ScanRepositoryImpl.
        this.scanRepositoryProvider =
                DoubleCheck.provider(
                        ScanRepositoryProvider.create(builder.appModule, ModelProvider.getInstance()));

        // Built last because it takes all three repository providers; being memoized, it gives one
        // DataManager per component.
        this.dataManagerProvider =
                DoubleCheck.provider(
                        DataManagerProvider.create(
                                builder.appModule,
                                repositoryProvider,
                                analyzeRepositoryProvider,
                                scanRepositoryProvider));

        this.applicationProvider =
                DoubleCheck.provider(ApplicationProvider.create(builder.appModule));

    }

    /**
     * The first call builds the whole chain above, including the OkHttpClient and its disk cache;
     * a null from any provide method surfaces here as NullPointerException.
     */
    @Override
    public DataManager getDataManager() {
        return dataManagerProvider.get();
    }

    /**
     * Goes through a fresh AnalyzeRepositoryFactory instead of analyzeRepositoryProvider, so the
     * result does not come from that provider's DoubleCheck cache and need not be the instance
     * held by the DataManager.
     */
    @Override
    public AnalyzeRepositoryImpl getAnalyzeRepositoryImpl() {
        return AnalyzeRepositoryFactory.create().get();
    }


    /**
     * Collects modules before build; each setter rejects null with NullPointerException and
     * returns this for chaining.
     */
    public static final class Builder {
        private AppModule appModule;
        private DBModule dBModule;
        private HttpModule httpModule;
        private ServiceModule serviceModule;

        private Builder() {
        }

        /**
         * appModule is the only required module and its absence raises IllegalStateException;
         * dBModule and httpModule get default instances, and serviceModule may stay null.
         */
        public AppComponent build() {
            if (appModule == null) {
                throw new IllegalStateException("appModule must be set");
            }
            if (dBModule == null) {
                this.dBModule = new DBModule();
            }
            if (httpModule == null) {
                this.httpModule = new HttpModule();
            }
            return new DaggerAppComponent(this);
        }

        public Builder appModule(AppModule appModule) {
            if (appModule == null) {
                throw new NullPointerException("appModule");
            }
            this.appModule = appModule;
            return this;
        }

        public Builder dBModule(DBModule dBModule) {
            if (dBModule == null) {
                throw new NullPointerException("dBModule");
            }
            this.dBModule = dBModule;
            return this;
        }

        public Builder serviceModule(ServiceModule serviceModule) {
            if (serviceModule == null) {
                throw new NullPointerException("serviceModule");
            }
            this.serviceModule = serviceModule;
            return this;
        }

        public Builder httpModule(HttpModule httpModule) {
            if (httpModule == null) {
                throw new NullPointerException("httpModule");
            }
            this.httpModule = httpModule;
            return this;
        }
    }
}
