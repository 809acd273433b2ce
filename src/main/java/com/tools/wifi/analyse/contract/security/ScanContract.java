package com.tools.wifi.analyse.contract.security;

import android.app.Activity;
import android.content.Intent;

import com.tools.wifi.analyse.base.HasContext;

/**
 * The security check screen as its presenter sees it. Each step callback marks the running row
 * finished, shows the next one and answers whether the scan should go on.
 */
public interface ScanContract {

    interface ScanView extends HasContext {

        Activity getActivity();

        Intent getLaunchIntent();

        boolean onConnectionScanned();

        boolean onTwoConnectionScanned();

        boolean onEncryptScanned();

        boolean onSignalScanned();

        boolean onScanFinished();

        boolean onDeviceNumFound(int deviceNum);

        boolean onSpeedFound(double speedValue, String speedStr);

        boolean onScanError();
    }
}
