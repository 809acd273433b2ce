/*
 * Application entry point: onCreate records the cache path for every process, but only in the main
 * process does it publish the singleton, start the background services and zero the
 * started-activity counter. It then initializes the Mobile Ads SDK and installs lifecycle
 * callbacks in every process. The callbacks keep activeActivityCount equal to activities started
 * but not yet stopped. BaseActivity separately feeds registerActivity and unregisterActivity to
 * keep a set of live activities. getAppComponent lazily builds the Dagger AppComponent from the
 * published instance, so it belongs after the main process's onCreate.
 */
package com.tools.wifi.analyse.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;
import com.tools.wifi.analyse.di.component.AppComponent;
import com.tools.wifi.analyse.di.component.DaggerAppComponent;
import com.tools.wifi.analyse.di.module.AppModule;
import com.tools.wifi.analyse.di.module.HttpModule;
import com.tools.wifi.analyse.di.module.ServiceModule;
import com.tools.wifi.analyse.service.BubbleService;
import com.tools.wifi.analyse.service.MemeryService;
import com.tools.wifi.analyse.service.NotifiService;
import com.tools.wifi.analyse.service.ScreenOnService;
import com.tools.wifi.analyse.service.WifiDataService;
import com.tools.wifi.analyse.util.ActivityUtil;
import com.tools.wifi.analyse.util.ForegroundHelper;

import java.util.HashSet;
import java.util.Set;

public class MyApplication extends MultiDexApplication {
    /**
     * Assigned only in the main process, so getInstance returns null in any other process.
     */
    public static MyApplication instance;
    public static AppComponent component;
    /**
     * Number of activities between onStart and onStop; zero means none is currently started.
     */
    public static int activeActivityCount;
    /**
     * Created on the first registerActivity call; being a HashSet, registering the same activity
     * twice keeps one entry.
     */
    private Set<Activity> activeActivities;
    public static  String downloadUrl = "http://mirror.rackspace.com/CentOS/7/os/x86_64/images/boot.iso";
    public static int adLoadMode = 2;
    public static int networkType = 1;
    public static int updateMode = 1;
    public static int scanMode = 1;

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the process check, so every process gets the cache path.
        AppConstants.cacheDir = getCacheDir().getPath();
        if (ActivityUtil.isMainProcess(this)) {
            instance = this;
            startBackgroundServices();
            activeActivityCount =  0;
        }
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Paired with the decrement in onActivityStopped; e.g. A started, B started, A
                // stopped leaves the count at 1.
                activeActivityCount ++;

            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activeActivityCount --;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }


        });
    }

    public void registerActivity(Activity activity) {
        if (activeActivities == null) {
            activeActivities = new HashSet<>();
        }
        activeActivities.add(activity);
    }

    public void unregisterActivity(Activity activity) {
        if (activeActivities != null) {
            activeActivities.remove(activity);
        }
    }

    public static AppComponent getAppComponent() {
        if (component == null) {
            // Built once and then cached; AppModule receives instance, which is non-null only
            // after the main process's onCreate has run.
            component = DaggerAppComponent.builder()
                .appModule(new AppModule(instance))
                .httpModule(new HttpModule())
                .serviceModule(new ServiceModule())
                .build();
        }
        return component;
    }

    /**
     * Starts four services through ForegroundHelper, then BubbleService through its own start
     * helper; reached only from the main-process branch of onCreate.
     */
    private void startBackgroundServices() {
        Intent intent = new Intent(this, WifiDataService.class);
        ForegroundHelper.startService(this, intent);
        Intent notifiIntent = new Intent(this, NotifiService.class);
        ForegroundHelper.startService(this, notifiIntent);
        Intent memeryIntent = new Intent(this, MemeryService.class);
        ForegroundHelper.startService(this, memeryIntent);
        Intent screenIntent = new Intent(this, ScreenOnService.class);
        ForegroundHelper.startService(this, screenIntent);
        BubbleService.start(this);
    }
}
