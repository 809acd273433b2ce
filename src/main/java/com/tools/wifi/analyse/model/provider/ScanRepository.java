package com.tools.wifi.analyse.model.provider;

/**
 * The results of the app's local scans.
 */
public interface ScanRepository {
}
