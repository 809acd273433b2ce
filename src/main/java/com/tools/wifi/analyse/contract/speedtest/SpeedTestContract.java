package com.tools.wifi.analyse.contract.speedtest;

import com.tools.wifi.analyse.base.HasContext;

public interface SpeedTestContract {
    /** The speed test screen: the live gauge while the test runs, then its result. */
    interface SpeedTestView extends HasContext {
        /**
         * progress 100 means the test finished; download and upload are then the rates per second
         * as sizes ("2.35 MB"). Any other progress means the test failed.
         */
        void onTestResult(int progress, long pingDelay, String download, String upload);

        /** progress is the running phase's percent done; speed its current rate in Mbit/s. */
        void updateSpeed(String progress, String speed);
    }
}
