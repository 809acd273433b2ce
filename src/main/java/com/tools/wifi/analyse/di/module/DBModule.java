package com.tools.wifi.analyse.di.module;

/**
 * Module for the app's own database; AnalyzeRepositoryImpl opens it.
 */
public class DBModule {
}
