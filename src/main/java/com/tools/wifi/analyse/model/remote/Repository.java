package com.tools.wifi.analyse.model.remote;

/**
 * The remote side of the data layer.
 */
public interface Repository {
}
