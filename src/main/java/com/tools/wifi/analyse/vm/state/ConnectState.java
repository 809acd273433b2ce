package com.tools.wifi.analyse.vm.state;

/**
 * The VPN connection's states. AppPreferences stores the ordinal, so keep this order.
 */
public enum ConnectState {
    Init, Connecting, Connected, Stopping, Stopped, Error
}
