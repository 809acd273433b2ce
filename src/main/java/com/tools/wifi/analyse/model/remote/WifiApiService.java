/*
 * Declares the Retrofit HTTP calls, each returning an RxJava Observable: a streamed download from
 * any full URL passed in, a multipart upload to a path on the client's base URL, and two
 * fixed-address fetches, one left raw and one parsed into GcmCountBean.
 */
package com.tools.wifi.analyse.model.remote;

import io.reactivex.Observable;

import com.tools.wifi.analyse.model.bean.GcmCountBean;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface WifiApiService {
    /**
     * Download File
     *
     * @param fileUrl The file url
     * @return Call instance
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String fileUrl);

    @Multipart
    @POST("/create_channel")
    Observable<ResponseBody> uploadChannel(@Part MultipartBody.Part description);

    @GET("https://speed.app-host.example/speed_test_urls.json")
    Observable<ResponseBody> fetchSpeedTestUrls();

    @GET("https://config.app-host.example/wifi/json_gcm_wifi.json")
    Observable<GcmCountBean> fetchGcmCount();
}
