/*
 * Builds the networking stack: an OkHttpClient with a disk cache, timeouts and a cache-rewriting
 * interceptor, plus Retrofit instances for two base URLs that each yield a WifiApiService. The
 * provider classes in this package call these package-private methods, and DaggerAppComponent
 * decides which results are shared; there, the same memoized Retrofit.Builder is passed to both
 * Retrofit methods. The base URLs are static fields, read at the moment each Retrofit is built.
 */
package com.tools.wifi.analyse.di.module;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import com.tools.wifi.analyse.app.AppConstants;
import com.tools.wifi.analyse.model.remote.WifiApiService;
import com.tools.wifi.analyse.util.NetworkUtils;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpModule {

    Retrofit.Builder provideRetrofitBuilder() {
        return new Retrofit.Builder();
    }

    OkHttpClient.Builder provideOkHttpBuilder() {
        return new OkHttpClient.Builder();
    }

    /**
     * The mirror and youtube APIs use the same interface and differ only in the Retrofit, and so
     * the base URL, they are created from.
     */
    WifiApiService provideMirrorApi(Retrofit retrofit) {
        return retrofit.create(WifiApiService.class);
    }

    WifiApiService provideYoutubeApi(Retrofit retrofit) {
        return retrofit.create(WifiApiService.class);
    }

    Retrofit provideMirrorRetrofit(Retrofit.Builder retrofit, OkHttpClient okhttpClient, String baseUrl) {
        return buildRetrofit(retrofit,okhttpClient,baseUrl);
    }

    Retrofit provideYoutubeRetrofit(Retrofit.Builder retrofit, OkHttpClient okhttpClient, String baseUrl) {
        return buildRetrofit(retrofit,okhttpClient,baseUrl);
    }

    /** The base URLs are settings: tests and runs point them at a server they start. */
    public static String mirrorUrl = "http://mirrors.neusoft.edu.cn";
    public static String youtubeUrl = "https://www.youtube.com";

    String provideMirrorUrl() {
        return mirrorUrl;
    }

    String provideYoutubeUrl() {
        return youtubeUrl;
    }

    OkHttpClient provideOkHttpClient(OkHttpClient.Builder builder) {
        // new File throws NullPointerException if AppConstants.cacheDir is still null when the
        // client is first built.
        File cacheDirectory =  new File(AppConstants.cacheDir);
        // 50 * 1024 * 1024 = 52,428,800 bytes.
        int cacheSize = 50 * 1024 * 1024; // 50 MiB
        Cache cache = new Cache(cacheDirectory, cacheSize);

        Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // Offline, the request is forced to the cache; OkHttp answers a FORCE_CACHE
                // request with a 504 response when nothing suitable is cached.
                request = !NetworkUtils.isNetworkAvailable() ? request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build() : request;
                Response response = chain.proceed(request);
                if (NetworkUtils.isNetworkAvailable()) {
                    int maxAge = 0;
                    response = response.newBuilder()
                            .header("Cache-Control", "public, max-age=" + maxAge)
                            .removeHeader("Pragma")
                            .build();
                } else {
                    // 60 * 60 * 24 * 28 = 2,419,200 seconds.
                    int maxStale = 60 * 60 * 24 * 28; // tolerate 4-weeks stale
                    response = response.newBuilder()
                            .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                            .removeHeader("Pragma")
                            .build();
                }
                return response;
            }
        };
        // The same interceptor is registered twice. As a network interceptor it rewrites headers
        // before the response is stored in the cache; as an application interceptor it also sees
        // responses served from the cache.
        builder.addNetworkInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR);
        builder.addInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR);
        builder.cache(cache);
        // Connecting fails after 5 s; reads and writes each fail after 20 s without progress.
        builder.connectTimeout(5, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        return builder.build();
    }


    /**
     * Sets the base URL, client, an RxJava2 call adapter and a Gson converter on the passed
     * builder itself, not on a copy, then builds.
     */
    private Retrofit buildRetrofit(Retrofit.Builder retrofit, OkHttpClient okhttpClient, String url) {
        return retrofit.baseUrl(url)
                .client(okhttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

}
