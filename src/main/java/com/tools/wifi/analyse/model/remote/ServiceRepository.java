package com.tools.wifi.analyse.model.remote;

/**
 * Repository over the two Retrofit services: the mirror server and the second host.
 */
public class ServiceRepository implements Repository {
    private final WifiApiService mirrorApi;
    private final WifiApiService youtubeApi;

    public ServiceRepository(WifiApiService mirrorApi, WifiApiService youtubeApi) {
        this.mirrorApi = mirrorApi;
        this.youtubeApi = youtubeApi;
    }
}
