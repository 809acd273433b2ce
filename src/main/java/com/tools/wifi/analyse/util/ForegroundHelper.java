package com.tools.wifi.analyse.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.panther.tech.wifimaster.R;

/**
 * Starts the app's services so that Android O and later let them run: they are started as
 * foreground services and each promotes itself with a quiet notification.
 */
public class ForegroundHelper {
    public static final String CHANNEL_ID = "background service";
    private static final int NOTIFICATION_ID = 1101;

    public static void startService(Context context, Intent intent) {
        startCompat(context, intent);
    }

    public static void startCompat(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /** Called from onStartCommand: a service started in the foreground must say so at once. */
    public static void promote(Service service) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(service);
        }
    }

    public static void startForeground(Service service) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager =
                    (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    service.getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN));
        }
        Notification notification = new NotificationCompat.Builder(service, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(service.getString(R.string.app_name))
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .build();
        service.startForeground(NOTIFICATION_ID, notification);
    }
}
