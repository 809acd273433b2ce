/*
 * Exercises NotifiService, MemeryService, BubbleService and ScreenOnService under Robolectric.
 * Each test shapes system state (traffic counters, memory info, Wi-Fi and power state, time zone),
 * creates or starts a service, sends broadcasts and idles the main looper. Results are read back
 * from shadows: posted() returns the notification under an id, inflate() turns its remote views
 * into real views, and nextActivity() takes one entry off the application's started-activity queue
 * per call. Static and stored state decides whether a pop-up, a notification or nothing appears;
 * this includes MyApplication.activeActivityCount, the "vip" preference and the default locale.
 */
package com.tools.wifi.analyse.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.format.Formatter;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.ui.boost.activity.BoostingActivity;
import com.tools.wifi.analyse.ui.main.MainActivity;
import com.tools.wifi.analyse.ui.security.WifiSecurityActivity;
import com.tools.wifi.analyse.ui.speedtest.SpeedTestActivity;
import com.tools.wifi.analyse.ui.spy.SpyDetectActivity;
import com.tools.wifi.analyse.ui.window.LoadingActivity;
import com.tools.wifi.analyse.ui.window.ScreenOnCleanActivity;
import com.tools.wifi.analyse.util.SpUtil;
import com.tools.wifi.analyse.widget.BubbleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets only the SSID, on a fresh connection info handed to the Wi-Fi shadow.
     */
    private static void connectTo(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /** The next activity the app started, or null; the service starts of the app are skipped. */
    private static Intent nextActivity() {
        return shadowOf(app()).getNextStartedActivity();
    }

    private static void assertStarted(Class<?> screen, Intent intent) {
        assertNotNull("a screen was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /**
     * Returns null when nothing was posted under that id, which the tests use to assert that no
     * notification appeared.
     */
    private static Notification posted(int id) {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    /**
     * Applies the notification's RemoteViews into a throwaway parent, so its texts and click
     * targets can be found and clicked like ordinary views.
     */
    private static View inflate(Notification notification) {
        return notification.contentView.apply(app(), new FrameLayout(app()));
    }

    @Test
    public void notificationShowsHomeScreenRatesAndShortcutsOpenTheirScreens() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        connectTo("HomeNet");
        // The counters start at 10000 received and 5000 sent while the home screen is set up.
        ShadowTrafficStats.setTotalRxBytes(10_000);
        ShadowTrafficStats.setTotalTxBytes(5_000);
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // Raising the counters by 4096 received and 1024 sent, then letting one second of looper
        // time pass, gives the home screen a one-second difference to pass on as rates.
        ShadowTrafficStats.setTotalRxBytes(10_000 + 4_096);
        ShadowTrafficStats.setTotalTxBytes(5_000 + 1_024);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent rates = null;
        // Drains every started service and keeps the last NotifiService intent that carries an
        // "up" extra, so earlier starts without rates are ignored.
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
            if (NotifiService.class.getName().equals(i.getComponent().getClassName()) && i.hasExtra("up")) {
                rates = i;
            }
        }
        assertNotNull("the home screen handed its rates to NotifiService", rates);
        // Robolectric records the start without running it, so the service is built from that
        // intent and its start command is run by hand.
        Robolectric.buildService(NotifiService.class, rates).create().startCommand(0, 1);

        Notification notification = posted(1100);
        // 1 KB/s up + 4 KB/s down = 5 KB/s: the "wkb005" status icon.
        assertEquals(R.mipmap.wkb005, notification.getSmallIcon().getResId());
        View view = inflate(notification);
        // The expected texts use the framework formatter plus "/S", so they follow the locale's
        // units: 1024 bytes up and 4096 bytes down.
        assertEquals(Formatter.formatFileSize(app(), 1_024) + "/S", ((TextView) view.findViewById(R.id.up_tv)).getText().toString());
        assertEquals(Formatter.formatFileSize(app(), 4_096) + "/S", ((TextView) view.findViewById(R.id.down_tv)).getText().toString());

        while (nextActivity() != null) ; // whatever the home screen itself opened
        // Shortcut views and target screens are parallel arrays, so index k of one goes with index
        // k of the other. Each click must start that screen with the int extra 11.
        int[] shortcuts = {R.id.rl_test, R.id.rl_spy, R.id.boost_rl, R.id.security_rl};
        Class<?>[] screens = {SpeedTestActivity.class, SpyDetectActivity.class, BoostingActivity.class,
                WifiSecurityActivity.class};
        for (int k = 0; k < shortcuts.length; k++) {
            view.findViewById(shortcuts[k]).performClick();
            idle();
            Intent opened = nextActivity();
            assertStarted(screens[k], opened);
            assertEquals(11, opened.getIntExtra("long_dispaly_notication_cl", 0));
        }
    }

    @Test
    public void speedIconsByRate() {
        // Each case is {down, up} in bytes per second: element 0 becomes "down" and element 1
        // becomes "up". The icon follows their sum, for example 3 MiB + 512 KiB gives "wmb003_5".
        int[][] cases = {{500, 0}, {1023 * 1024, 0}, {3 * 1024 * 1024, 0}, {3 * 1024 * 1024, 512 * 1024},
                {150 * 1024 * 1024, 0}, {300 * 1024 * 1024, 0}, {5 * 1024, 0}, {3 * 1024 * 1024, 512 * 1024}};
        String[] icons = {"wkb000", "wkb1023", "wmb003_0", "wmb003_5", "wmb150", "wmb200plus", "wkb005", "wmb003_5"};
        for (int k = 0; k < cases.length; k++) {
            // The last two under locales with a comma and with other digits.
            if (k >= 6) Locale.setDefault(Locale.forLanguageTag(k == 6 ? "fa-IR" : "de-DE"));
            Intent intent = new Intent(app(), NotifiService.class).putExtra("up", (long) cases[k][1])
                    .putExtra("down", (long) cases[k][0]);
            Robolectric.buildService(NotifiService.class, intent).create().startCommand(0, 1);
            // Compares resource entry names instead of ids, so the expected values read as icon
            // names. Cases 6 and 7 run under fa-IR and de-DE and must still give wkb005 and
            // wmb003_5.
            assertEquals(icons[k], app().getResources().getResourceEntryName(posted(1100).getSmallIcon().getResId()));
        }
    }

    /**
     * Zero available memory makes memory read as full, which the notification shows as "100%".
     */
    private static void memoryFull() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = 0;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    @Test
    public void highMemoryPostsMemoryNotificationForVip() {
        // With "vip" stored, the service posts notification 100 and opens no pop-up.
        SpUtil.put("vip", true);
        memoryFull();
        Robolectric.buildService(MemeryService.class).create();
        idle();

        Notification notification = posted(100);
        assertNotNull(notification);
        String shown = ((TextView) inflate(notification).findViewById(R.id.content)).getText().toString();
        assertEquals(app().getString(R.string.rom_notification_content, "100%"), shown);
        // The saved intent behind the notification's click must open BoostingActivity with the
        // extra 11.
        Intent boost = shadowOf(notification.contentIntent).getSavedIntent();
        assertStarted(BoostingActivity.class, boost);
        assertEquals(11, boost.getIntExtra("long_dispaly_notication_cl", 0));
        assertNull("no pop-up for a vip user", nextActivity());
    }

    @Test
    public void highMemoryOpensMemoryPopupOnlyWithNothingInFront() {
        memoryFull();
        // A count of 1 means a screen is in front, so nothing starts at first. The pop-up appears
        // only after the count drops to 0 and a minute of looper time passes.
        MyApplication.activeActivityCount = 1;
        Robolectric.buildService(MemeryService.class).create();
        idle();
        assertNull(nextActivity());

        MyApplication.activeActivityCount = 0;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Intent popup = nextActivity();
        assertStarted(LoadingActivity.class, popup);
        assertEquals("MemeryAct", popup.getStringExtra("from"));
        // While the pop-up is allowed, notification 100 is not posted.
        assertNull("no notification while the pop-up is allowed", posted(100));
    }

    @Test
    public void bubbleShowsInItsHourWindowAndClickOpensHome() {
        TimeZone saved = TimeZone.getDefault();
        // A time zone where it is now 8 o'clock, inside the 7-9 window.
        int offset = 8 - ZonedDateTime.now(ZoneOffset.UTC).getHour();
        // Wraps the offset into the -12 to +14 range real zones use. For example, at 22 UTC the
        // raw -14 becomes +10, which makes local time 08:00.
        if (offset < -12) offset += 24;
        if (offset > 14) offset -= 24;
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset)));
        try {
            // The framework's clock (DateUtils.isToday) starts near 1970 under Robolectric.
            SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
            // Marks the screen as interactive.
            shadowOf((PowerManager) app().getSystemService(Context.POWER_SERVICE)).setIsInteractive(true);
            // start() only records a service start; the loop keeps the last BubbleService intent,
            // and the service is then built and started with it.
            BubbleService.start(app());
            Intent check = null;
            for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
                if (BubbleService.class.getName().equals(i.getComponent().getClassName())) check = i;
            }
            Robolectric.buildService(BubbleService.class, check).create().startCommand(0, 1);

            ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf(
                    (WindowManager) app().getSystemService(Context.WINDOW_SERVICE));
            BubbleView bubble = null;
            // Finds the bubble among the views added through the window manager.
            for (View v : windows.getViews()) {
                if (v instanceof BubbleView) bubble = (BubbleView) v;
            }
            assertNotNull("the bubble is showing", bubble);
            bubble.performClick();
            assertStarted(MainActivity.class, nextActivity());
            // The click must open the home screen and also remove the bubble from the window
            // manager's views.
            assertFalse("the click took the bubble down", windows.getViews().contains(bubble));
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void screenOnOpensCleanPopupUnlessVip() {
        // Only creates the service, with no start command, and then relies on it receiving
        // ACTION_SCREEN_ON. After "vip" is stored, the same broadcast starts nothing.
        Robolectric.buildService(ScreenOnService.class).create();
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        assertStarted(ScreenOnCleanActivity.class, nextActivity());

        SpUtil.put("vip", true);
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        assertNull(nextActivity());
    }

    /**
     * Sends a Wi-Fi network state change carrying a connected or disconnected NetworkInfo, then
     * idles so the receiver runs.
     */
    private static void sendNetworkState(boolean connected) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected);
        app().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, info));
        idle();
    }

    @Test
    public void joiningWifiOpensNewWifiPopupOnlyWithNothingInFront() {
        Robolectric.buildService(NotifiService.class).create();
        connectTo("CafeNet");
        // The first connection to CafeNet opens the new-Wi-Fi pop-up carrying the network name.
        sendNetworkState(true);
        Intent popup = nextActivity();
        assertStarted(LoadingActivity.class, popup);
        assertEquals("Wifi_new", popup.getStringExtra("from"));
        assertEquals("CafeNet", popup.getStringExtra("wifi_name"));

        // A second connected broadcast while still on the same network starts nothing.
        sendNetworkState(true);
        assertNull("still the same network", nextActivity());

        // After a disconnect, reconnecting while a screen is in front (count 1) also starts
        // nothing.
        sendNetworkState(false);
        MyApplication.activeActivityCount = 1;
        sendNetworkState(true);
        assertNull(nextActivity());
    }

    @Test
    public void weakSignalOpensSlowWifiPopupWithCurrentRates() {
        Robolectric.buildService(NotifiService.class).create();
        // A level of 1 means full signal, so the first RSSI change starts nothing.
        ShadowWifiManager.setSignalLevelInPercent(1f); // what the shadow answers for any RSSI
        ShadowTrafficStats.setTotalRxBytes(100_000);
        ShadowTrafficStats.setTotalTxBytes(50_000);
        app().sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NEW_RSSI, -50));
        idle();
        assertNull("a strong signal is not slow", nextActivity());

        // A level of 0 counts as weak. The counters then rise by 8 KiB received and 2 KiB sent
        // over one second of looper time.
        ShadowWifiManager.setSignalLevelInPercent(0f);
        app().sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NEW_RSSI, -95));
        idle();
        ShadowTrafficStats.setTotalRxBytes(100_000 + 8 * 1024);
        ShadowTrafficStats.setTotalTxBytes(50_000 + 2 * 1024);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent popup = nextActivity();
        assertStarted(LoadingActivity.class, popup);
        assertEquals("wifi_low", popup.getStringExtra("from"));
        // The pop-up carries the one-second differences in KiB: 2048 / 1024 gives up 2, and 8192 /
        // 1024 gives down 8.
        assertEquals(2, popup.getLongExtra("up", -1));
        assertEquals(8, popup.getLongExtra("down", -1));

        // Storing 1 under "Wifiloweractivity" suppresses the pop-up on the next weak-signal
        // change.
        SpUtil.put("Wifiloweractivity", 1); // already shown today
        app().sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NEW_RSSI, -95));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(nextActivity());
    }
}
