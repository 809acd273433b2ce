/*
 * Keeps an ongoing foreground notification that shows upload and download speed, offers four
 * shortcut buttons, and picks a small icon whose resource name encodes the combined speed. Each
 * start intent carries the speeds as long extras "up" and "down", and onStartCommand rebuilds and
 * reposts the whole notification from them. onCreate creates the notification channel on Android O
 * and later and registers two receivers for Wi-Fi broadcasts, which onDestroy unregisters.
 */
package com.tools.wifi.analyse.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.format.Formatter;
import android.util.Log;
import android.widget.RemoteViews;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.receiver.SignalStateReceiver;
import com.tools.wifi.analyse.receiver.WifiStateReceiver;
import com.tools.wifi.analyse.ui.boost.activity.BoostingActivity;
import com.tools.wifi.analyse.ui.boost.activity.WifiBoostActivity;
import com.tools.wifi.analyse.ui.security.WifiSecurityActivity;
import com.tools.wifi.analyse.ui.speedtest.SpeedTestActivity;
import com.tools.wifi.analyse.ui.spy.SpyDetectActivity;
import com.tools.wifi.analyse.util.ForegroundHelper;
import com.tools.wifi.analyse.util.VersionUtil;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NotifiService extends Service {
    /**
     * Created and registered in onCreate; the signal receiver listens for the same actions as the
     * Wi-Fi receiver except scan results.
     */
    WifiStateReceiver wifiReceiver;
    SignalStateReceiver signalReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (VersionUtil.isAndroidO()) {
            Log.e("NotifiService", "setChannel");
            String channelName = getString(R.string.foreground_notification_channel_name);
            // This channel id must match the one passed to the builder in
            // showForegroundNotification; low importance keeps the notification silent.
            NotificationChannel channel = new NotificationChannel("foreground notification",
                    channelName, NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }

        wifiReceiver = new WifiStateReceiver();
        signalReceiver = new SignalStateReceiver();
        IntentFilter wifiFilter = new IntentFilter();
        wifiFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        wifiFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        wifiFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        wifiFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        registerReceiver(wifiReceiver, wifiFilter);
        IntentFilter signalFilter = new IntentFilter();
        signalFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        signalFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        signalFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(signalReceiver, signalFilter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ForegroundHelper.promote(this);
        showForegroundNotification(intent);
        // After the process is killed the system redelivers the last start intent, so
        // showForegroundNotification gets the last speed extras rather than null.
        return Service.START_REDELIVER_INTENT;
    }

    private void showForegroundNotification(Intent intent) {

        final RemoteViews wifiRemoteViews = new RemoteViews(getPackageName(), R.layout.notifi_remote_view);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "foreground notification");
        //网络测速
        Intent testintent = new Intent(this, SpeedTestActivity.class);
        testintent.putExtra("long_dispaly_notication_cl", 11);
        testintent.putExtra("open_activity_source", "source_notification");
        // All four PendingIntents use request code 0 but target different activities, so they stay
        // distinct; FLAG_CANCEL_CURRENT replaces the previous one for the same activity, with
        // fresh extras, on every rebuild.
        PendingIntent speedTestPendingIntent = PendingIntent.getActivity(this, 0, testintent, PendingIntent.FLAG_CANCEL_CURRENT);
        //wifi测速
        wifiRemoteViews.setOnClickPendingIntent(R.id.rl_test, speedTestPendingIntent);
        //wifi 检测  wifi欺骗检测
        Intent spyintent = new Intent(this, SpyDetectActivity.class);
        spyintent.putExtra("long_dispaly_notication_cl", 11);
        spyintent.putExtra("open_activity_source", "source_notification");
        PendingIntent spyPendingIntent = PendingIntent.getActivity(this, 0, spyintent, PendingIntent.FLAG_CANCEL_CURRENT);
        wifiRemoteViews.setOnClickPendingIntent(R.id.rl_spy, spyPendingIntent);


        //wifi加速
        Intent boostintent = null;
        // On Android O and later the boost button opens BoostingActivity with a null boost list
        // and zero percent; earlier versions open WifiBoostActivity.
        if (VersionUtil.isAndroidO()) {
            boostintent = new Intent(this, BoostingActivity.class);
            boostintent.putParcelableArrayListExtra("INTENT_BOOST_LIST", null);
            boostintent.putExtra("INTENT_BOOST_PERCENT_VALUE", 0);
            boostintent.putExtra("long_dispaly_notication_cl", 11);
            boostintent.putExtra("open_activity_source", "source_notification");
        } else {
            boostintent = new Intent(this, WifiBoostActivity.class);
            boostintent.putExtra("long_dispaly_notication_cl", 11);
            boostintent.putExtra("open_activity_source", "source_notification");
        }
        PendingIntent boostPendingIntent = PendingIntent.getActivity(this, 0, boostintent, PendingIntent.FLAG_CANCEL_CURRENT);
        wifiRemoteViews.setOnClickPendingIntent(R.id.boost_rl, boostPendingIntent);

        //wifi安全检测  wifi安全检测
        Intent securityintent = new Intent(this, WifiSecurityActivity.class);
        securityintent.putExtra("long_dispaly_notication_cl", 11);
        securityintent.putExtra("open_activity_source", "source_notification");
        PendingIntent securityPendingIntent = PendingIntent.getActivity(this, 0, securityintent, PendingIntent.FLAG_CANCEL_CURRENT);
        wifiRemoteViews.setOnClickPendingIntent(R.id.security_rl, securityPendingIntent);

        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.wifi_noti_icon);

        long upspeed = intent.getLongExtra("up", 0);
        long downspeed = intent.getLongExtra("down", 0);
        long all = upspeed + downspeed;
        // Also the result for any total of 1 GiB or more, since no branch below covers that range,
        // and the value kept if a lookup throws before assigning.
        int resourceId = R.mipmap.wkb000;
        // Resource names take ASCII digits and a point, whatever the device's locale.
        DecimalFormat threeDigitFormat = new DecimalFormat("000", DecimalFormatSymbols.getInstance(Locale.US));
        DecimalFormat oneDecimalFormat = new DecimalFormat("000.0", DecimalFormatSymbols.getInstance(Locale.US));
        // Truncated like the whole MB figure, so 9.99 MB/s stays "009.9".
        oneDecimalFormat.setRoundingMode(RoundingMode.DOWN);
        // Totals below 1 KiB use the zero icon; from 1 KiB to below 1 MiB the whole kilobyte count
        // picks a wkb icon, e.g. 5,000 gives 5,000 / 1024 = 4 and "wkb004".
        if (all < 1024) {
            resourceId = R.mipmap.wkb000;
        } else {
            try {
                if (all < 1024 * 1024) {
                    int k = (int) (all / 1024);
                    String k_int = threeDigitFormat.format(k);
                    // getIdentifier returns 0 when no resource of that name exists.
                    resourceId = getResources().getIdentifier("wkb" + k_int, "mipmap", getPackageName());
                } else if (all < 1024 * 1024 * 1024) {
                    // From 10 MiB the whole megabyte count names the icon, e.g. 150 MiB gives
                    // "wmb150"; above 200 the single "wmb200plus" icon is used, while exactly 200
                    // still gives "wmb200".
                    int m = (int) (all / (1024 * 1024));
                    String m_int = threeDigitFormat.format(m);
                    // Below 10 MB/s the name carries one decimal split at the separator. For
                    // example, "003.5" becomes "wmb003_5".
                    if (m < 10) {
                        // Dividing by a double keeps the fraction; with the DOWN rounding mode
                        // 3.97 MiB formats as "003.9", and the "000.0" pattern always leaves one
                        // point to split on.
                        String deciMb = oneDecimalFormat.format(all / (1024 * 1024.0));
                        if (deciMb != null) {
                            String[] splitMB = deciMb.split("\\.");
                            resourceId = getResources().getIdentifier("wmb" + splitMB[0] + "_" + splitMB[1], "mipmap", getPackageName());
                        } else {
                            resourceId = getResources().getIdentifier("wmb" + "001_0", "mipmap", getPackageName());
                        }
                    } else {
                        resourceId = getResources().getIdentifier("wmb" + m_int, "mipmap", getPackageName());
                        if (m > 200) {
                            resourceId = getResources().getIdentifier("wmb" + "200plus", "mipmap", getPackageName());
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        // The text labels use the platform size formatter, so their units scale independently of
        // the icon choice.
        String upString = Formatter.formatFileSize(this, upspeed) + "/S";
        String downString = Formatter.formatFileSize(this, downspeed) + "/S";

        wifiRemoteViews.setTextViewText(R.id.up_tv, upString);
        wifiRemoteViews.setTextViewText(R.id.down_tv, downString);
        builder.setPriority(NotificationCompat.PRIORITY_LOW).setSmallIcon(resourceId).setContentInfo("").setTicker("", wifiRemoteViews).setContent(wifiRemoteViews).setContentTitle(getResources().getString(R.string.app_name)).setAutoCancel(false).setContentText(getResources().getString(R.string.app_name)).setLargeIcon(bm).setDefaults(0);
        Notification notification = null;
        try {
            if (builder != null)
                notification = builder.build();
            if (notification != null) {
                // These flags keep the notification from being swiped or cleared; startForeground
                // with the fixed id 1100 replaces the previous speed notification on each start.
                notification.flags |= Notification.FLAG_NO_CLEAR;
                notification.flags |= Notification.FLAG_ONGOING_EVENT;
                notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;
                startForeground(1100, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Exceptions from unregistering are caught and printed, so onDestroy still completes.
        try {
            unregisterReceiver(wifiReceiver);
            unregisterReceiver(signalReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
