package com.tools.wifi.analyse.model;

import com.tools.wifi.analyse.model.analyze.AnalyzeRepository;
import com.tools.wifi.analyse.model.provider.ScanRepository;
import com.tools.wifi.analyse.model.remote.Repository;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

/**
 * The one entry to the data layer that presenters are given: the remote repository, the stored
 * history and the scan results.
 */
public class DataManager {
    private final Repository repository;
    private final AnalyzeRepository analyzeRepository;
    private final ScanRepository scanRepository;

    public DataManager(Repository repository, AnalyzeRepository analyzeRepository,
                       ScanRepository scanRepository) {
        this.repository = repository;
        this.analyzeRepository = analyzeRepository;
        this.scanRepository = scanRepository;
    }

    public Observable<ResponseBody> downloadFile(String url) {
        return repository.downloadFile(url);
    }

    public Observable<ResponseBody> uploadChannel(MultipartBody.Part part) {
        return repository.uploadChannel(part);
    }
}
