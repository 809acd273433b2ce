/*
 * Polls the RSSI once a second on the main thread. attachView posts a self-rescheduling task on a
 * main-looper handler, and detachView removes it.
 */
package com.tools.wifi.analyse.presenter.signal;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.tools.wifi.analyse.base.BasePresenter;
import com.tools.wifi.analyse.contract.signal.SignalStrengthContract;

/**
 * While a view is attached, reads the connected network's RSSI from WifiManager every second and
 * hands it to the view.
 */
public class SignalStrengthPresenter extends BasePresenter<SignalStrengthContract.SignalStrengthView> {
    static final long RSSI_INTERVAL_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable rssiTask = new Runnable() {
        @Override
        public void run() {
            // Uses view with no null check; detachView removes the pending task before calling
            // super.detachView.
            WifiManager wifiManager = (WifiManager) view.getContext().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            view.updateRssi(wifiManager.getConnectionInfo().getRssi());
            // Each run schedules the next one, so attaching at t=0 gives reads at 0 s, 1 s, 2 s
            // and so on.
            handler.postDelayed(this, RSSI_INTERVAL_MS);
        }
    };

    @Override
    public void attachView(SignalStrengthContract.SignalStrengthView view) {
        super.attachView(view);
        // Clears any pending run first, so attaching again does not start a second polling chain.
        handler.removeCallbacks(rssiTask);
        handler.post(rssiTask);
    }

    @Override
    public void detachView() {
        handler.removeCallbacks(rssiTask);
        super.detachView();
    }
}
