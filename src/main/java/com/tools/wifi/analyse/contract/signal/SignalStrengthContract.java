package com.tools.wifi.analyse.contract.signal;

import com.tools.wifi.analyse.base.HasContext;

public interface SignalStrengthContract {
    /** The signal screen: shows the connected network's RSSI (dBm). */
    interface SignalStrengthView extends HasContext {
        void updateRssi(int rssi);
    }
}
