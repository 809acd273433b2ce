package com.tools.wifi.analyse.vm.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.tools.wifi.analyse.vm.preferences.AppPreferences;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the VPN server list over HTTP from {@link #serverListUrl} and stores the answer through
 * AppPreferences. A failed fetch stores nothing; the service stops either way.
 */
public class ServerListFetcherService extends Service {
    private static final String TAG = "ServerListFetcher";

    /**
     * Where the server list is fetched from. No list server is known to this build, so it is
     * unset (nothing is fetched) until a run or a test points it at a server of its own.
     */
    public static String serverListUrl = null;

    public static void start(Context context) {
        context.startService(new Intent(context, ServerListFetcherService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String url = serverListUrl;
        if (url == null || url.isEmpty()) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    fetch(url);
                } catch (IOException | RuntimeException e) {
                    Log.w(TAG, "server list fetch failed: " + e);
                }
                stopSelf(startId);
            }
        }, TAG).start();
        return START_NOT_STICKY;
    }

    static void fetch(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            AppPreferences.setFetchServerList(response.body().string());
            AppPreferences.setFetchServerListAtServer(true);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
