/*
 * Checks the traffic screens against fake per-app byte counters. A Robolectric shadow of
 * TrafficStats serves per-uid rx/tx counts from a static map, and setUp installs three fake
 * packages, two of which request INTERNET, and sets the starting counters and device totals.
 * startSampling subscribes a queue to RxBus and creates WifiDataService; the tests then take its
 * samples one at a time. raiseCountersAndSample moves the counters by fixed amounts, so the next
 * sample yields known rates. tearDown disposes the subscription and stops the service's scheduler
 * so that no tick reaches the next test.
 */
package com.tools.wifi.analyse.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.format.Formatter;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.event.AppEventBus;
import com.tools.wifi.analyse.event.NetworkSpeedEvent;
import com.tools.wifi.analyse.event.RxBus;
import com.tools.wifi.analyse.service.WifiDataService;
import com.tools.wifi.analyse.ui.analyze.activity.WifiAnalyzeActivity;
import com.tools.wifi.analyse.ui.dialog.WifiAnalyzeDialog;
import com.tools.wifi.analyse.ui.dialog.WifiSpyDialog;
import com.tools.wifi.analyse.ui.main.MainActivity;
import com.tools.wifi.analyse.ui.monitor.WifiMonitorActivity;
import com.tools.wifi.analyse.ui.spy.SpyDetectActivity;
import com.tools.wifi.analyse.util.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTrafficStats;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

/**
 * Registers the shadow for every test in the class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TrafficTest.UidTrafficStats.class)
public class TrafficTest {

    /** Robolectric's TrafficStats shadow with per-uid byte counters the test sets. */
    @Implements(TrafficStats.class)
    public static class UidTrafficStats extends ShadowTrafficStats {
        /**
         * Keyed by uid, holding {rx, tx}. It is static and shared across tests, so setUp clears
         * it. A concurrent map, because the service's scheduler thread reads it while the test
         * thread writes it.
         */
        static final Map<Integer, long[]> counters = new ConcurrentHashMap<>();

        @Implementation
        protected static long getUidRxBytes(int uid) {
            long[] c = counters.get(uid);
            // A uid without counters, such as the offline package's 10103, reports UNSUPPORTED.
            return c == null ? TrafficStats.UNSUPPORTED : c[0];
        }

        @Implementation
        protected static long getUidTxBytes(int uid) {
            long[] c = counters.get(uid);
            return c == null ? TrafficStats.UNSUPPORTED : c[1];
        }
    }

    private static final String MAIL = "com.example.mail";
    private static final String VIDEO = "com.example.video";
    private static final int MAIL_UID = 10101;
    private static final int VIDEO_UID = 10102;

    /**
     * Filled by the RxBus subscription on whatever thread posts; nextSample blocks on it.
     */
    private final LinkedBlockingQueue<NetworkSpeedEvent> samples = new LinkedBlockingQueue<>();
    private Disposable tap;
    private ServiceController<WifiDataService> service;

    @Before
    public void setUp() {
        UidTrafficStats.counters.clear();
        installApp(MAIL, "Mail", MAIL_UID, true);
        // A label can be styled text, as one from an app's resources can be.
        SpannableString video = new SpannableString("Video");
        video.setSpan(new StyleSpan(Typeface.BOLD), 0, video.length(), 0);
        installApp(VIDEO, video, VIDEO_UID, true);
        // Requests only VIBRATE and has no counters, so it is the one package the monitor list
        // must leave out.
        installApp("com.example.offline", "Offline", 10103, false);
        // Baseline: Mail 1000 rx / 500 tx, Video 2000 / 100, device 50000 / 20000. The first
        // sample only records these values.
        setCounters(MAIL_UID, 1_000, 500);
        setCounters(VIDEO_UID, 2_000, 100);
        UidTrafficStats.setTotalRxBytes(50_000);
        UidTrafficStats.setTotalTxBytes(20_000);
    }

    @After
    public void tearDown() throws Exception {
        if (tap != null) {
            tap.dispose();
        }
        if (service != null) {
            service.destroy();
            // shutdown() still runs the tick already scheduled, which would move the static
            // device-wide baseline under the next test's service: end it as the process would.
            Field scheduler = WifiDataService.class.getDeclaredField("scheduler");
            scheduler.setAccessible(true);
            ((ExecutorService) scheduler.get(service.get())).shutdownNow();
        }
    }

    private static void installApp(String pkg, CharSequence label, int uid, boolean internet) {
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = pkg;
        app.uid = uid;
        // A non-localized label needs no string resource, and it can be the styled Video label as
        // it is.
        app.nonLocalizedLabel = label;
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = app;
        info.requestedPermissions = internet ? new String[]{Manifest.permission.INTERNET}
                : new String[]{Manifest.permission.VIBRATE};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static void setCounters(int uid, long rx, long tx) {
        UidTrafficStats.counters.put(uid, new long[]{rx, tx});
    }

    /**
     * Starts the sampler as MyApplication does and waits for its first sample (the baseline). The
     * bus notifies in subscription order, so this tap hears a sample after the screen's presenter.
     */
    private void startSampling() throws InterruptedException {
        // Subscribing before create ensures the service's first sample is not missed.
        tap = RxBus.getDefault().toObservable(NetworkSpeedEvent.class).subscribe(samples::add);
        service = Robolectric.buildService(WifiDataService.class).create();
        // That first sample is the baseline and is discarded.
        nextSample();
    }

    private NetworkSpeedEvent nextSample() throws InterruptedException {
        // Waits up to 10 s; a null means no sample came and fails the test.
        NetworkSpeedEvent sample = samples.poll(10, TimeUnit.SECONDS);
        assertNotNull("WifiDataService posted a sample", sample);
        return sample;
    }

    /** Over the next 3 s interval: Mail 1000/100 B/s, Video 10000/1000 B/s, device 12000/1200 B/s. */
    private void raiseCountersAndSample() throws InterruptedException {
        // Deltas over 3 s: Mail rx 3000/3 = 1000 and tx 300/3 = 100; Video rx 30000/3 = 10000 and
        // tx 3000/3 = 1000.
        setCounters(MAIL_UID, 1_000 + 3_000, 500 + 300);
        setCounters(VIDEO_UID, 2_000 + 30_000, 100 + 3_000);
        // Device rx 36000/3 = 12000 and tx 3600/3 = 1200.
        UidTrafficStats.setTotalRxBytes(50_000 + 36_000);
        UidTrafficStats.setTotalTxBytes(20_000 + 3_600);
        nextSample();
        // Runs the screen updates posted to the main looper after the sample.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Without measure and layout a RecyclerView creates no child views, so getChildCount would be
     * 0. 1080x4000 is tall enough for every row.
     */
    private static RecyclerView laidOut(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * Builds the expected text the way the screens format it: Formatter's size string plus " /s".
     */
    private static String rate(Context context, long bytesPerSecond) {
        return Formatter.formatFileSize(context, bytesPerSecond) + " /s";
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void analyzeFromHomeTileListsAppsHighestFirstAndStopOpensAppDetails() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.ll_wifi_analyze).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(WifiAnalyzeActivity.class.getName(), open.getComponent().getClassName());
        WifiAnalyzeActivity screen = Robolectric.buildActivity(WifiAnalyzeActivity.class, open).setup().get();
        // The loading view stays until a sample with rates arrives.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_loading).getVisibility());

        // Sampling starts only after the screen exists, so its presenter has subscribed and
        // updates before the tap hears the sample.
        startSampling();
        raiseCountersAndSample();

        View root = screen.getWindow().getDecorView();
        assertEquals(View.GONE, screen.findViewById(R.id.ll_loading).getVisibility());
        assertEquals(rate(screen, 1_200), text(root, R.id.tv_wifi_header_up));
        assertEquals(rate(screen, 12_000), text(root, R.id.tv_wifi_header_down));
        RecyclerView list = laidOut(screen, R.id.rv_analyze_list);
        // The ad row, then Video (10000 B/s down) ahead of Mail (1000 B/s). The offline package
        // has no row.
        assertEquals(3, list.getChildCount());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.ad_fm).getVisibility());
        View video = list.getChildAt(1);
        assertEquals("Video", text(video, R.id.tv_analyze_item_app_name));
        assertEquals(rate(screen, 10_000), text(video, R.id.tv_analyze_item_download_rate));
        assertEquals(rate(screen, 1_000), text(video, R.id.tv_analyze_item_upload_rate));
        View mail = list.getChildAt(2);
        assertEquals("Mail", text(mail, R.id.tv_analyze_item_app_name));
        assertEquals(rate(screen, 1_000), text(mail, R.id.tv_analyze_item_download_rate));
        assertEquals(rate(screen, 100), text(mail, R.id.tv_analyze_item_upload_rate));

        // The button starts, for result, the system app-details settings for that app's package.
        mail.findViewById(R.id.btn_wifi_remove).performClick();
        Intent details = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals(Uri.parse("package:" + MAIL), details.getData());
    }

    @Test
    public void monitorListsInternetAppsHighestFirst() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WifiMonitorActivity.class);
        WifiMonitorActivity screen = Robolectric.buildActivity(WifiMonitorActivity.class, open).setup().get();

        startSampling();
        raiseCountersAndSample();

        RecyclerView list = laidOut(screen, R.id.list);
        assertEquals("only the apps that use the internet", 2, list.getChildCount());
        assertEquals("Video", text(list.getChildAt(0), R.id.tv_monitor_app_name));
        assertEquals(rate(screen, 10_000), text(list.getChildAt(0), R.id.tv_monitor_download_rate));
        assertEquals(rate(screen, 1_000), text(list.getChildAt(0), R.id.tv_monitor_upload_rate));
        assertEquals("Mail", text(list.getChildAt(1), R.id.tv_monitor_app_name));
        assertEquals(rate(screen, 1_000), text(list.getChildAt(1), R.id.tv_monitor_download_rate));
        assertEquals(rate(screen, 100), text(list.getChildAt(1), R.id.tv_monitor_upload_rate));
    }

    @Test
    public void noTrafficShowsZeroRatesWithStopDisabledAndVipHidesTheAdRow() throws Exception {
        // The vip flag hides the ad view, but row 0 still takes its place, so the count stays 3.
        SpUtil.putBoolean("vip", true);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WifiAnalyzeActivity.class);
        WifiAnalyzeActivity screen = Robolectric.buildActivity(WifiAnalyzeActivity.class, open).setup().get();

        // Only the baseline sample arrives, so every rate is 0 and each stop button stays
        // disabled.
        startSampling();

        RecyclerView list = laidOut(screen, R.id.rv_analyze_list);
        View root = screen.getWindow().getDecorView();
        assertEquals(View.GONE, screen.findViewById(R.id.ll_loading).getVisibility());
        assertEquals(rate(screen, 0), text(root, R.id.tv_wifi_header_down));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.ad_fm).getVisibility());
        assertEquals(3, list.getChildCount());
        for (int i = 1; i < 3; i++) {
            assertEquals(rate(screen, 0), text(list.getChildAt(i), R.id.tv_analyze_item_download_rate));
            assertFalse(list.getChildAt(i).findViewById(R.id.btn_wifi_remove).isEnabled());
        }
    }

    @Test
    public void promptsShownByAnAppScreenFollowTheBusAndOpenTheirScreens() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        WifiAnalyzeDialog analyze = new WifiAnalyzeDialog();
        analyze.show(home.getSupportFragmentManager(), "analyze");
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog follows AppEventBus rather than RxBus. The event's first two arguments land
        // as down 8000 and up 2000.
        AppEventBus.getInstance().post(new NetworkSpeedEvent(8_000, 2_000, new ArrayList<>()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(rate(home, 2_000), text(analyze.getView(), R.id.tv_wifi_header_up));
        assertEquals(rate(home, 8_000), text(analyze.getView(), R.id.tv_wifi_header_down));
        // The button dismisses the dialog and starts WifiAnalyzeActivity from the home activity.
        analyze.getView().findViewById(R.id.bt_rdl_enable).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(analyze.isAdded());
        assertEquals(WifiAnalyzeActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        WifiSpyDialog spy = new WifiSpyDialog();
        spy.setDialogTitle("Check your network");
        spy.show(home.getSupportFragmentManager(), "spy");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Check your network", text(spy.getView(), R.id.tv_rdl_title));
        spy.getView().findViewById(R.id.bt_rdl_enable).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(spy.isAdded());
        // The spy prompt starts SpyDetectActivity through the application context, which is why it
        // carries FLAG_ACTIVITY_NEW_TASK.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SpyDetectActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
