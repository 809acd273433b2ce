/*
 * Listens for screen and unlock broadcasts and for network speed events while the service lives,
 * refreshing the daily state kept by DayChecker and, when the screen turns on, opening
 * ScreenOnCleanActivity. onCreate registers the receiver and subscribes to NetworkSpeedEvent on
 * RxBus; onDestroy undoes both. The activity opens only for non-vip users, when AdConfig.adEnabled
 * is false and no activity of the app is counted as active.
 */
package com.tools.wifi.analyse.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.tools.wifi.analyse.stats.AdConfig;
import com.tools.wifi.analyse.stats.DayChecker;
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.event.NetworkSpeedEvent;
import com.tools.wifi.analyse.event.RxBus;
import com.tools.wifi.analyse.ui.window.ScreenOnCleanActivity;
import com.tools.wifi.analyse.util.LogUtil;
import com.tools.wifi.analyse.util.ForegroundHelper;
import com.tools.wifi.analyse.util.SpUtil;

/**
 * @des 灭屏唤醒服务
 */
public class ScreenOnService extends Service {

    /**
     * Registered in onCreate for screen off, screen on and user present, and unregistered in
     * onDestroy.
     */
    private ScreenStateReceiver screenReceiver;
    private boolean screenOn = false;
    private Handler handler;
    protected CompositeDisposable disposables;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        screenReceiver = new ScreenStateReceiver();   //注册当前类的广播接受者
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(screenReceiver, filter);
        subscribeScreenEvents();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start promotes the service to the foreground; START_STICKY asks the system to
        // recreate it after it is killed, and onCreate then registers the receiver and
        // subscription again.
        ForegroundHelper.promote(this);
        return START_STICKY;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(screenReceiver);  //注销接受者
        disposeSubscriptions();
    }

    public class ScreenStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.log("screenonservice//////");
            // Runs for every received action, including screen off and user present, before the
            // screen-on check.
            DayChecker.refreshDailyState();
            if (intent != null && intent.getAction() != null) {
                if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                    if (!SpUtil.get("vip", false) && !AdConfig.adEnabled) {
                        if (MyApplication.activeActivityCount <= 0) {
                            // Created lazily on the main looper; posting defers the activity
                            // launch until after onReceive returns.
                            if (handler == null)
                                handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Intent clean = new Intent(ScreenOnService.this, ScreenOnCleanActivity.class);
                                    clean.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(clean);
                                }
                            });
                        }
                    }
                    screenOn = true;
                }
            }


        }
    }

    /**
     * 订阅网速事件
     */
    private void subscribeScreenEvents() {

        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(RxBus.getDefault().toObservable(NetworkSpeedEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NetworkSpeedEvent>() {
                    @Override
                    public void accept(NetworkSpeedEvent networkSpeedEvent) {
                        LogUtil.log("screenonservice=======");
                        // Integer division keeps only whole multiples of 1024, so the refresh
                        // fires for quotients 3 to 9: a speed of 5,120 gives 5 and refreshes,
                        // while 2,048 gives 2 and does not.
                        long rate = networkSpeedEvent.getSpeed() / 1024;
                        if (rate < 10 && rate > 2) {
                            LogUtil.log("screenonservice=======2");
                            DayChecker.refreshDailyState();
                        }
                    }
                }, new Consumer<Throwable>() {
                    // The empty error handler keeps a stream error from reaching RxJava's global
                    // error handler; the subscription simply ends.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
    }

    protected void disposeSubscriptions() {
        // Disposing ends the speed subscription, and a disposed CompositeDisposable also disposes
        // anything added to it later.
        if (disposables != null) {
            disposables.dispose();
        }
    }

}
