package com.tools.wifi.analyse.model.remote;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

/**
 * The remote side of the data layer.
 */
public interface Repository {
    /** Streams the file at an absolute URL; the body is emitted once the headers have arrived. */
    Observable<ResponseBody> downloadFile(String url);

    /** Posts the part to the mirror server's upload endpoint. */
    Observable<ResponseBody> uploadChannel(MultipartBody.Part part);
}
