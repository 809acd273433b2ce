// Stand-in for the tunnel to a VPN server (LocalVpnService's shadowsocks connection), which is not
// rebuilt: no VPN server can be had for this build. connect() opens no socket and no interface and
// carries no traffic; it reports connected once the handshake time that the connect screen's
// status messages take (HANDSHAKE_MS) has passed.
package com.tools.wifi.analyse.vm.shadowsocks.tunnel;

import android.os.Handler;
import android.os.Looper;

public class ServerTunnel {
    public static final long HANDSHAKE_MS = 2400;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Calls onConnected on the main thread after HANDSHAKE_MS. */
    public void connect(Runnable onConnected) {
        handler.postDelayed(onConnected, HANDSHAKE_MS);
    }

    public void close() {
        handler.removeCallbacksAndMessages(null);
    }
}
