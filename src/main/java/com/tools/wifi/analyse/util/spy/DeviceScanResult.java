package com.tools.wifi.analyse.util.spy;

/**
 * Receives each device a DeviceScanManager scan finds, on the main thread.
 */
public interface DeviceScanResult {
    void deviceScanResult(IP_MAC item);
}
