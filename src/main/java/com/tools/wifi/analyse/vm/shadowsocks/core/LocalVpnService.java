package com.tools.wifi.analyse.vm.shadowsocks.core;

import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.tools.wifi.analyse.vm.preferences.AppPreferences;
import com.tools.wifi.analyse.vm.shadowsocks.tunnel.ServerTunnel;
import com.tools.wifi.analyse.vm.state.ConnectState;

/**
 * The app's VpnService. The tunnel to a VPN server is NOT rebuilt: no VPN server can be had for
 * this build, so the service establishes no VPN interface and carries no traffic; the stand-in
 * ServerTunnel (stubs/) only lets the connect reach Connected.
 *
 * What it does: on start it sets IsRunning, records the connect start time and the state
 * (Connecting, then Connected; Stopping and Stopped when it stops) through AppPreferences, and
 * tells the VPN screen each state by a local broadcast. While connected it takes one second of
 * the user's free time each second, sends the one-second tick the VPN screen redraws on, and
 * stops when the free time runs out.
 */
public class LocalVpnService extends VpnService {
    public static final String ACTION_STATE = "com.panther.tech.wifimaster.ACTION_VPN_STATE";
    public static final String EXTRA_STATE = "state";
    public static final String ACTION_ONE_SECOND = "com.panther.tech.wifimaster.ACTION_ONE_SECOND";
    private static final String ACTION_STOP = "com.panther.tech.wifimaster.ACTION_VPN_STOP";

    public static volatile boolean IsRunning;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ServerTunnel tunnel;

    public static void start(Context context) {
        context.startService(new Intent(context, LocalVpnService.class));
    }

    public static void stop(Context context) {
        context.startService(new Intent(context, LocalVpnService.class).setAction(ACTION_STOP));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_STOP.equals(intent.getAction())) {
            setState(ConnectState.Stopping);
            stopSelf();
        } else if (!IsRunning) {
            IsRunning = true;
            AppPreferences.setConnectingStartTime(System.currentTimeMillis());
            setState(ConnectState.Connecting);
            tunnel = new ServerTunnel();
            tunnel.connect(new Runnable() {
                @Override
                public void run() {
                    setState(ConnectState.Connected);
                    handler.postDelayed(oneSecondTick, 1000);
                }
            });
        }
        return START_NOT_STICKY;
    }

    private final Runnable oneSecondTick = new Runnable() {
        @Override
        public void run() {
            long left = Math.max(AppPreferences.getUserFreeTime() - 1, 0);
            AppPreferences.setUserFreeTime(left);
            sendBroadcast(new Intent(ACTION_ONE_SECOND).setPackage(getPackageName()));
            if (left > 0) {
                handler.postDelayed(this, 1000);
            } else {
                stopSelf();
            }
        }
    };

    private void setState(ConnectState state) {
        AppPreferences.setVpnState(state.ordinal());
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_STATE).putExtra(EXTRA_STATE, state.ordinal()));
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (tunnel != null) {
            tunnel.close();
        }
        if (IsRunning) {
            IsRunning = false;
            setState(ConnectState.Stopped);
        }
        super.onDestroy();
    }
}
