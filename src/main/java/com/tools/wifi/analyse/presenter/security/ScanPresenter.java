package com.tools.wifi.analyse.presenter.security;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.base.BasePresenter;
import com.tools.wifi.analyse.contract.security.ScanContract;
import com.tools.wifi.analyse.model.DataManager;
import com.tools.wifi.analyse.util.NetworkUtil;
import com.tools.wifi.analyse.util.NetworkUtils;
import com.tools.wifi.analyse.util.ip.IpUtil;
import com.tools.wifi.analyse.util.spy.DeviceScanManager;
import com.tools.wifi.analyse.util.spy.DeviceScanResult;
import com.tools.wifi.analyse.util.spy.IP_MAC;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * Runs the security check on the connected Wi-Fi network, one step per row of the screen, in the
 * rows' order: Wi-Fi connection, ARP attack (another neighbour claiming the gateway's MAC), IP
 * address, encryption, signal, devices on the network (the spy scan), download speed. Each step
 * works off the main thread; its result reaches the screen at least STEP_PAUSE_MS after the
 * previous one, so each row and flip can be seen. A failed check ends the scan through
 * onScanError: no Wi-Fi, a spoofed gateway, no address, an open (unencrypted) network, or a failed
 * download.
 */
public class ScanPresenter extends BasePresenter<ScanContract.ScanView> {

    private static final String TAG = "ScanPresenter";
    private static final int STEPS = 7;
    private static final long STEP_PAUSE_MS = 800;
    private static final long DEVICE_SCAN_WAIT_MS = 10000;
    private static final long DOWNLOAD_TIME_NS = TimeUnit.SECONDS.toNanos(5);
    private static final long DOWNLOAD_MAX_BYTES = 20L * 1024 * 1024;

    private final DataManager dataManager;
    private DeviceScanManager deviceScanManager;
    /** This device plus each device the scan reported; changed on the main thread only. */
    private int deviceNum;

    public ScanPresenter(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void attachView(ScanContract.ScanView view) {
        super.attachView(view);
        runStep(0);
    }

    @Override
    public void detachView() {
        if (deviceScanManager != null) {
            deviceScanManager.stopScan();
        }
        super.detachView();
    }

    private void runStep(final int step) {
        if (step >= STEPS) {
            return;
        }
        final Context context = view.getContext().getApplicationContext();
        addSubscription(Single.fromCallable(new Callable<Double>() {
                    @Override
                    public Double call() {
                        // A failure is a failed step (0), also when leaving the screen interrupts
                        // the step: an error after disposal would have nobody to go to.
                        try {
                            return check(step, context);
                        } catch (Exception e) {
                            Log.e(TAG, "step " + step + " failed: " + e);
                            return 0d;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .delay(STEP_PAUSE_MS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Double>() {
                    @Override
                    public void accept(Double result) {
                        if (report(step, result)) {
                            runStep(step + 1);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e(TAG, "step " + step + " failed: " + throwable);
                        view.onScanError();
                    }
                }));
    }

    /**
     * The work of one step, off the main thread: 1 (passed) or 0 (failed) for the checks, the
     * download speed in bytes per second for the last one.
     */
    private double check(int step, Context context) throws Exception {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        switch (step) {
            case 0:
                return NetworkUtil.isWifiConnected(context) ? 1 : 0;
            case 1:
                return isGatewaySpoofed(wifiManager) ? 0 : 1;
            case 2:
                return info.getIpAddress() != 0 ? 1 : 0;
            case 3:
                return isOpenNetwork(wifiManager, info) ? 0 : 1;
            case 4:
                Log.d(TAG, "signal " + info.getRssi() + " dBm, level "
                        + WifiManager.calculateSignalLevel(info.getRssi(), 5) + "/4");
                return 1;
            case 5:
                scanDevices(context);
                return 1;
            default:
                return downloadSpeed();
        }
    }

    /** Hands one step's result to the screen; answers whether to go on. */
    private boolean report(int step, double result) {
        if (result == 0) {
            return view.onScanError();
        }
        switch (step) {
            case 0:
                return view.onConnectionScanned();
            case 1:
                return view.onTwoConnectionScanned();
            case 2:
                return view.onEncryptScanned();
            case 3:
                return view.onSignalScanned();
            case 4:
                return view.onScanFinished();
            case 5:
                return view.onDeviceNumFound(deviceNum);
            default:
                return view.onSpeedFound(result, formatSpeed(result));
        }
    }

    /**
     * ARP spoofing shows as another neighbour answering with the gateway's MAC. Without a gateway
     * or a readable neighbour table there is nothing to compare, which passes.
     */
    private boolean isGatewaySpoofed(WifiManager wifiManager) {
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        if (dhcpInfo == null || dhcpInfo.gateway == 0) {
            return false;
        }
        String gateway = IpUtil.intToIp(dhcpInfo.gateway);
        Map<String, String> table = DeviceScanManager.readArpTable();
        String gatewayMac = table.get(gateway);
        if (gatewayMac == null) {
            return false;
        }
        for (Map.Entry<String, String> entry : table.entrySet()) {
            if (!gateway.equals(entry.getKey()) && gatewayMac.equalsIgnoreCase(entry.getValue())) {
                Log.e(TAG, entry.getKey() + " claims the gateway's MAC " + gatewayMac);
                return true;
            }
        }
        return false;
    }

    /** Whether the connected network, found by its BSSID among the scan results, has no cipher. */
    private boolean isOpenNetwork(WifiManager wifiManager, WifiInfo info) {
        List<ScanResult> results = wifiManager.getScanResults();
        if (results == null || info.getBSSID() == null) {
            return false;
        }
        for (ScanResult result : results) {
            if (info.getBSSID().equalsIgnoreCase(result.BSSID)) {
                Log.d(TAG, "capabilities " + result.capabilities);
                return NetworkUtils.WifiManagerUtil.getCipherType(result.capabilities)
                        == NetworkUtils.WifiManagerUtil.WifiCipherType.WIFICIPHER_NOPASS;
            }
        }
        return false;
    }

    /** Runs the spy scan to its end; the devices it finds are counted on the main thread. */
    private void scanDevices(Context context) throws InterruptedException {
        deviceNum = 1;
        DeviceScanManager manager = new DeviceScanManager();
        deviceScanManager = manager;
        manager.startScan(context, new DeviceScanResult() {
            @Override
            public void deviceScanResult(IP_MAC item) {
                deviceNum++;
            }
        });
        if (!manager.awaitScan(DEVICE_SCAN_WAIT_MS)) {
            manager.stopScan();
        }
    }

    /**
     * Downloads MyApplication.downloadUrl through the data layer for at most DOWNLOAD_TIME_NS or
     * DOWNLOAD_MAX_BYTES and answers the bytes per second of the body.
     */
    private double downloadSpeed() throws IOException {
        ResponseBody body = dataManager.downloadFile(MyApplication.downloadUrl).blockingSingle();
        try {
            InputStream in = body.byteStream();
            byte[] buffer = new byte[16 * 1024];
            long bytes = 0;
            long start = System.nanoTime();
            int read;
            while ((read = in.read(buffer)) != -1) {
                bytes += read;
                if (bytes >= DOWNLOAD_MAX_BYTES || System.nanoTime() - start >= DOWNLOAD_TIME_NS) {
                    break;
                }
            }
            long elapsed = Math.max(1, System.nanoTime() - start);
            if (bytes == 0) {
                throw new IOException("empty download");
            }
            return bytes * 1e9 / elapsed;
        } finally {
            body.close();
        }
    }

    static String formatSpeed(double bytesPerSecond) {
        if (bytesPerSecond >= 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB/s", bytesPerSecond / (1024 * 1024));
        }
        return String.format(Locale.US, "%.2fKB/s", bytesPerSecond / 1024);
    }
}
