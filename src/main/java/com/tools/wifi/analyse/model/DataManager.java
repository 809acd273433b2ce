package com.tools.wifi.analyse.model;

import com.tools.wifi.analyse.model.analyze.AnalyzeRepository;
import com.tools.wifi.analyse.model.provider.ScanRepository;
import com.tools.wifi.analyse.model.remote.Repository;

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
}
