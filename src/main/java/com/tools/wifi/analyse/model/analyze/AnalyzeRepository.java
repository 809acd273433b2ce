package com.tools.wifi.analyse.model.analyze;

/**
 * The stored history of the app's tools.
 */
public interface AnalyzeRepository {
}
