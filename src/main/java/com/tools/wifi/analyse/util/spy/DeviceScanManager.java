package com.tools.wifi.analyse.util.spy;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.util.ip.IpUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Finds the devices on the Wi-Fi network: every other address of the /24 that this device's Wi-Fi
 * address (from the connection info) lies in is probed once, a device counts when it answers or
 * when the neighbour table holds a MAC for it; its name comes from a NetBIOS query. At most 253
 * probes, all over within SCAN_TIME_MS. Each device is handed to the caller on the main thread,
 * until stopScan.
 */
public class DeviceScanManager {

    /** The neighbour (ARP) table; unreadable for apps since Android 10, then MACs stay unknown. */
    public static String arpTablePath = "/proc/net/arp";

    private static final int THREADS = 32;
    private static final int PROBE_TIMEOUT_MS = 400;
    private static final long SCAN_TIME_MS = 8000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean stopped;
    private ExecutorService pool;
    private CountDownLatch finished = new CountDownLatch(0);

    public void startScan(Context context, final DeviceScanResult result) {
        stopped = false;
        finished = new CountDownLatch(1);
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int address = wifiManager == null ? 0 : wifiManager.getConnectionInfo().getIpAddress();
        if (address == 0) {
            // not on a Wi-Fi network: nothing to scan
            finished.countDown();
            return;
        }
        final String self = IpUtil.intToIp(address);
        String prefix = self.substring(0, self.lastIndexOf('.') + 1);
        final String unknown = context.getString(R.string.unknown);

        final ExecutorService executor = Executors.newFixedThreadPool(THREADS);
        pool = executor;
        for (int i = 1; i <= 254; i++) {
            final String ip = prefix + i;
            if (ip.equals(self)) {
                continue;
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    probe(ip, unknown, result);
                }
            });
        }
        executor.shutdown();
        final CountDownLatch done = finished;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!executor.awaitTermination(SCAN_TIME_MS, TimeUnit.MILLISECONDS)) {
                        executor.shutdownNow();
                    }
                } catch (InterruptedException e) {
                    executor.shutdownNow();
                }
                done.countDown();
            }
        }, "device-scan").start();
    }

    /**
     * Waits (off the main thread) until the scan has ended, at most timeoutMs; true when it ended.
     * The devices it found are then already posted to the main thread.
     */
    public boolean awaitScan(long timeoutMs) throws InterruptedException {
        return finished.await(timeoutMs, TimeUnit.MILLISECONDS);
    }

    /** Ends the scan; no device is reported after this, even by probes still running. */
    public void stopScan() {
        stopped = true;
        if (pool != null) {
            pool.shutdownNow();
        }
    }

    private void probe(String ip, String unknown, final DeviceScanResult result) {
        if (stopped) {
            return;
        }
        boolean reachable;
        try {
            reachable = InetAddress.getByName(ip).isReachable(PROBE_TIMEOUT_MS);
        } catch (IOException e) {
            reachable = false;
        }
        // The probe also makes the system resolve the MAC, so the table is read after it.
        String mac = readMac(ip);
        if ((!reachable && mac == null) || stopped) {
            return;
        }
        final IP_MAC item = new IP_MAC(ip, mac == null ? unknown : mac);
        try {
            item.mDeviceName = new NetBios(ip).getNbName();
        } catch (IOException e) {
            // no NetBIOS name service there
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!stopped) {
                    result.deviceScanResult(item);
                }
            }
        });
    }

    /** The MAC the neighbour table holds for ip, or null (no entry, incomplete, or no table). */
    static String readMac(String ip) {
        return readArpTable().get(ip);
    }

    /**
     * The complete entries of the neighbour table, IP to MAC; empty when it cannot be read.
     */
    public static Map<String, String> readArpTable() {
        Map<String, String> table = new HashMap<>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(arpTablePath));
            String line = reader.readLine(); // header
            while ((line = reader.readLine()) != null) {
                // IP address, HW type, Flags, HW address, Mask, Device
                String[] fields = line.trim().split("\\s+");
                if (fields.length >= 4 && !"0x0".equals(fields[2])
                        && !"00:00:00:00:00:00".equals(fields[3])) {
                    table.put(fields[0], fields[3]);
                }
            }
        } catch (IOException e) {
            // no table readable here
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // nothing left to do
                }
            }
        }
        return table;
    }
}
