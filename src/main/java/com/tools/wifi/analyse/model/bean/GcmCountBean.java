package com.tools.wifi.analyse.model.bean;

/**
 * The push-count configuration that WifiApiService.fetchGcmCount reads as JSON.
 */
public class GcmCountBean {
    public int count;
}
