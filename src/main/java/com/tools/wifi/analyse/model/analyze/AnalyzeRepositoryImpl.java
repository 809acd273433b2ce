package com.tools.wifi.analyse.model.analyze;

/**
 * Stores the history of the app's tools.
 */
public class AnalyzeRepositoryImpl implements AnalyzeRepository {
}
