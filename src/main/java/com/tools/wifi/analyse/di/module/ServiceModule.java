package com.tools.wifi.analyse.di.module;

/**
 * Module for the background services; they provide nothing to the graph yet.
 */
public class ServiceModule {
}
