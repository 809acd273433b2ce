package com.tools.wifi.analyse.service;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.IBinder;

import com.tools.wifi.analyse.event.AppEventBus;
import com.tools.wifi.analyse.event.NetworkSpeedEvent;
import com.tools.wifi.analyse.model.bean.analyze.AppTrafficModel;
import com.tools.wifi.analyse.util.ForegroundHelper;
import com.tools.wifi.analyse.util.traffic.UidTrafficHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Background service that samples device-wide and per-uid traffic every intervalSeconds and posts
 * the results as a NetworkSpeedEvent.
 */
public class WifiDataService extends Service {

    private List<AppTrafficModel> appTrafficList = new ArrayList<>();

    private long downloadSpeed;

    private long uploadSpeed;

    /**
     * Static because the static computeRxRate/computeTxRate store the new baseline here. The
     * constructor resets it, so the first rate covers only the time since the service was created.
     */
    private static long lastRxBytes = TrafficStats.getTotalRxBytes();

    private static long lastTxBytes = TrafficStats.getTotalTxBytes();

    private ScheduledExecutorService scheduler;

    private UidTrafficHelper uidTrafficHelper = new UidTrafficHelper();

    /**
     * The first tick only builds the app list and records baseline totals, so per-app deltas are
     * never taken against a zero total.
     */
    private boolean firstRun = true;

    /**
     * Divisor for every rate, so it must stay nonzero. Example: 600000 bytes in 3 s gives 200000
     * B/s.
     */
    int intervalSeconds = 3;

    Handler handler = new Handler();

    public WifiDataService() {
        lastRxBytes = TrafficStats.getTotalRxBytes();
        lastTxBytes = TrafficStats.getTotalTxBytes();
        firstRun = true;
    }

    /**
     * Runs on the scheduler thread and reschedules itself, so the next run starts intervalSeconds
     * after this one finishes. An exception before the schedule call ends the loop.
     */
    Runnable updateTask = new Runnable() {

        @Override
        public void run() {
            if (firstRun) {
                //load apps in first run
                loadInstalledApps();
                firstRun = false;
            } else {
                updateUidTraffic();
            }
            refreshSpeeds();
            //scheduler task again
            scheduler.schedule(updateTask, intervalSeconds, TimeUnit.SECONDS);
            // The event copies the list's order; its items are the same instances, so subscribers
            // see later in-place changes to them.
            AppEventBus.getInstance().post(new NetworkSpeedEvent(downloadSpeed, uploadSpeed, appTrafficList));
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A single thread means two runs of updateTask never overlap.
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.execute(updateTask);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ForegroundHelper.startForeground(this);
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        scheduler.shutdown();
        // The new instance's constructor resets the counters and firstRun, so it starts again by
        // reloading the apps.
        startService(new Intent(this, WifiDataService.class));
    }

    /**
     * Sorting comes first, so index 0 holds the app with the highest combined rate. The device-wide
     * speeds are kept apart from the apps' own rates.
     */
    private void refreshSpeeds() {
        //sort
        Collections.sort(appTrafficList, new Comparator<AppTrafficModel>() {
            @Override
            public int compare(AppTrafficModel o1, AppTrafficModel o2) {
                return compareByTraffic(o1, o2);
            }

            public int compareByTraffic(AppTrafficModel e1, AppTrafficModel e2) {
                Long value1 = e1.getDownload() + e1.getUpload();
                Long value2 = e2.getDownload() + e2.getUpload();
                // Comparing value2 to value1 gives descending order.
                return value2.compareTo(value1);
            }
        });
        // Each call overwrites the static baseline, so each must run exactly once per tick.
        downloadSpeed = computeRxRate(lastRxBytes, intervalSeconds);
        uploadSpeed = computeTxRate(lastTxBytes, intervalSeconds);
    }

    /**
     * Rate = (current uid counter − stored total) / intervalSeconds, and then the stored total is
     * replaced. Example: 1000000 → 1300000 bytes over 3 s gives 100000 B/s.
     */
    private void updateUidTraffic() {
        for (int i = 0; i < appTrafficList.size(); i++) {
            AppTrafficModel item = appTrafficList.get(i);
            int uid = item.getAppInfo().uid;
            long received = uidTrafficHelper.getUidRxBytes(uid);
            long send = uidTrafficHelper.getUidTxBytes(uid);
            item.setDownload((received-item.getTotalDownload())/intervalSeconds);//速率
            item.setTotalDownload(received);//总数
            item.setUpload((send-item.getTotalUpLoad())/intervalSeconds);
            item.setTotalUpLoad(send);
        }
    }

    /**
     * Keeps only packages that request INTERNET, excluding this app. Packages with no requested
     * permissions are skipped. Rates start at 0 and the totals seed the first delta.
     */
    private void loadInstalledApps() {
        PackageManager pm = getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(
                PackageManager.GET_PERMISSIONS | PackageManager.GET_UNINSTALLED_PACKAGES);
        for (PackageInfo packageInfo : packages) {
            String[] permissions = packageInfo.requestedPermissions;
            if (permissions == null || permissions.length <= 0)
                continue;
            for (String permission : permissions) {
                if (Manifest.permission.INTERNET.equals(permission)) {
                    AppTrafficModel item = new AppTrafficModel();
                    int uid = packageInfo.applicationInfo.uid;
                    long received = uidTrafficHelper.getUidRxBytes(uid);
                    long send = uidTrafficHelper.getUidTxBytes(uid);
                    item.setAppInfo(packageInfo.applicationInfo);
                    item.setTotalDownload(received);
                    item.setDownload(0);
                    item.setTotalUpLoad(send);
                    item. setUpload(0);
                    if (!packageInfo.packageName.equals(getPackageName()))
                        appTrafficList.add(item);
                }
            }
        }
    }


    /**
     * Get the download rate of compute
     *
     * @param lastRxBytes rx byte count saved at the last update
     * @param seconds     how many seconds interval
     * @return received bytes per second
     */
    public static long computeRxRate(long lastRxBytes, int seconds) {
        // One read of the counter, so no bytes fall between two intervals.
        long totalRxBytes = TrafficStats.getTotalRxBytes();
        // Integer division truncates, so under `seconds` bytes per interval reads as 0.
        long result = (totalRxBytes - lastRxBytes) / seconds;
        WifiDataService.lastRxBytes = totalRxBytes;
        return result;
    }

    /**
     * Get the upload rate of compute
     *
     * @param lastTxBytes tx byte count saved at the last update
     * @param seconds     how many seconds interval
     * @return sent bytes per second
     */
    public static long computeTxRate(long lastTxBytes, int seconds) {
        long totalTxBytes = TrafficStats.getTotalTxBytes();
        long result = (totalTxBytes - lastTxBytes) / seconds;
        WifiDataService.lastTxBytes = totalTxBytes;
        return result;
    }
}
