/*
 * Watches memory use on a repeating timer and, at 70 percent or more, either opens a pop-up
 * activity or posts a notification leading to a boost screen. onCreate posts checkRunnable, which
 * reposts itself every AdConfig.interval milliseconds on the service's handler. Usage comes from
 * readMemoryUsagePercent, which combines the MemTotal line of /proc/meminfo with ActivityManager's
 * available memory. A daily counter in shared preferences, compared with MyApplication.updateMode,
 * chooses between the pop-up path and the notification.
 */
package com.tools.wifi.analyse.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.stats.AdConfig;
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.ui.boost.activity.BoostingActivity;
import com.tools.wifi.analyse.ui.boost.activity.WifiBoostActivity;
import com.tools.wifi.analyse.ui.window.LoadingActivity;
import com.tools.wifi.analyse.util.DateUtil;
import com.tools.wifi.analyse.util.ForegroundHelper;
import com.tools.wifi.analyse.util.PermissionUtil;
import com.tools.wifi.analyse.util.SpUtil;
import com.tools.wifi.analyse.util.VersionUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 内存不足提醒通知
 */
public class MemeryService extends Service {
    /**
     * Bound to the looper of the thread that constructs the service; checkRunnable runs and
     * reposts itself there.
     */
    private Handler handler = new Handler(Looper.myLooper());

    private final int notificationId = 100;
    private Notification notification = null;
    private NotificationManager notificationManager = null;
    private final String clickActionKey = "rom_click_action";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        handler.post(checkRunnable);
    }


    private Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            //内存使用率 大于70的情况下
            int memory = readMemoryUsagePercent(MemeryService.this);
            if (memory >= 70) {
                if (PermissionUtil.hasPermission()) {
                    AdConfig.interval = AdConfig.defaultInterval;
                    // Resets the daily counter when the stored show time is from another day; with
                    // no stored time the default is now, which counts as today, so nothing is
                    // reset.
                    if (!DateUtil.isToday(SpUtil.get("memory_dialog_showtime", System.currentTimeMillis()))) {
                        SpUtil.put("overboostactivity_count", 0);
                    }
                    // While today's count is below MyApplication.updateMode and the user is not
                    // vip, only the pop-up path is taken, and it does nothing if ads are enabled
                    // or an app activity is active; from the limit on, or for vip users, the
                    // notification is posted instead.
                    if (SpUtil.get("overboostactivity_count", 0) < MyApplication.updateMode && !SpUtil.get("vip", false)) {
                        if (!SpUtil.get("vip", false) && !AdConfig.adEnabled && MyApplication.activeActivityCount <= 0) {
                            // The memory pop-up: LoadingActivity opens OverboostActivity, which
                            // counts the show under "overboostactivity_count".
                            Intent popup = new Intent(MemeryService.this, LoadingActivity.class);
                            popup.putExtra("from", "MemeryAct");
                            popup.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(popup);
                        }
                    } else {
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(MemeryService.this);
                        String content = String.format(MemeryService.this.getString(R.string.rom_notification_content),
                                memory + "%");

                        RemoteViews remoteViews = new RemoteViews(
                                MemeryService.this.getPackageName(),
                                R.layout.rom_notification_layout);

                        remoteViews.setTextViewText(R.id.content, content);
                        builder.setContent(remoteViews).setAutoCancel(true).setPriority(NotificationCompat.PRIORITY_MAX).setContentInfo("").setContentTitle("wifi security").setContentText("wifi security").setSmallIcon(R.mipmap.wifi_noti_icon).setDefaults(Notification.DEFAULT_SOUND);
                        Intent intent;
                        // On Android O and later the tap opens BoostingActivity with a null boost
                        // list and zero percent; earlier versions open WifiBoostActivity.
                        if (VersionUtil.isAndroidO()) {
                            intent = new Intent(MemeryService.this, BoostingActivity.class);
                            intent.putParcelableArrayListExtra("INTENT_BOOST_LIST", null);
                            intent.putExtra("INTENT_BOOST_PERCENT_VALUE", 0);
                            intent.putExtra("open_activity_source", "source_cloud_notification_memery");
                        } else {
                            intent = new Intent(MemeryService.this, WifiBoostActivity.class);
                            intent.putExtra("open_activity_source", "source_cloud_notification_memery");
                        }

                        intent.putExtra("long_dispaly_notication_cl", 11);
                        // Request code 10 with FLAG_UPDATE_CURRENT reuses one PendingIntent per
                        // target and replaces its extras on each post.
                        builder.setContentIntent(PendingIntent.getActivity(MemeryService.this, 10, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                        MemeryService.this.notification = builder.build();
                        // Assigned rather than OR-ed, so this replaces any flags build() set with
                        // auto-cancel alone.
                        MemeryService.this.notification.flags = Notification.FLAG_AUTO_CANCEL;
                        // A fixed id means each post replaces the previous notification
                        // instead of stacking.
                        MemeryService.this.notificationManager.notify(notificationId, MemeryService.this.notification);
                    }
                }
            }

            // Removing first keeps a single pending run, so a repeated post cannot double the
            // check rate.
            handler.removeCallbacks(this);
            handler.postDelayed(this, AdConfig.interval);
        }
    };

    /**
     * Only the file's first line is read and all its non-digits are dropped, giving total memory
     * in kB; availMem is in bytes, so it is divided by 1024 before the subtraction. For 4,000,000
     * kB total and 1,000,000 kB available, (3,000,000 / 4,000,000) × 100 gives 75. An IOException
     * leaves 0, which is below the alert threshold.
     */
    public int readMemoryUsagePercent(Context context) {
        int ret = 0;
        String MEM_INFO_FILE_PATH = "/proc/meminfo";
        try {
            FileReader fr = new FileReader(MEM_INFO_FILE_PATH);
            BufferedReader br = new BufferedReader(fr, 2048);
            String totalMemorySize = br.readLine();
            int start = totalMemorySize.indexOf("MemTotal:");
            totalMemorySize = totalMemorySize.substring(start);
            br.close();

            long totalMemorySizeKB = Integer.parseInt(totalMemorySize.replaceAll("\\D+", ""));
            ret = (int) ((float) (totalMemorySizeKB - getAvailableMemory(context) / 1024L) / totalMemorySizeKB * 100.0F);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }


    private long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ForegroundHelper.promote(this);
        return super.onStartCommand(intent, flags, startId);
    }
}
