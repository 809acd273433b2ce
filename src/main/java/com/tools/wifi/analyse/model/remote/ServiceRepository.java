/*
 * Hands each call to the mirror service's matching WifiApiService method and returns its
 * Observable unchanged, so scheduling and error handling are left to whoever subscribes.
 */
package com.tools.wifi.analyse.model.remote;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

/**
 * Repository over the two Retrofit services: the mirror server and the second host.
 */
public class ServiceRepository implements Repository {
    private final WifiApiService mirrorApi;
    private final WifiApiService youtubeApi;

    /**
     * Both services are supplied by the caller, for example ServiceRepositoryFactory.
     */
    public ServiceRepository(WifiApiService mirrorApi, WifiApiService youtubeApi) {
        this.mirrorApi = mirrorApi;
        this.youtubeApi = youtubeApi;
    }

    @Override
    public Observable<ResponseBody> downloadFile(String url) {
        return mirrorApi.downloadFile(url);
    }

    @Override
    public Observable<ResponseBody> uploadChannel(MultipartBody.Part part) {
        return mirrorApi.uploadChannel(part);
    }
}
