/*
 * Drives the VPN screen, the free-time earning screens, LocalVpnService and
 * ServerListFetcherService under Robolectric, checking which activities and services they start,
 * the texts they show and the values they leave in AppPreferences. setUp drains whatever the
 * application's own start queued, and it and tearDown reset the static flags the tests change, so
 * each test begins with no recorded starts and a stopped VPN. Time moves by idling the main
 * looper, except in the fetch helper, which polls with real sleeps until the service stops itself.
 */
package com.tools.wifi.analyse.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.ui.main.PurchaseActivity;
import com.tools.wifi.analyse.ui.vpn.VPNConnectResultActivity;
import com.tools.wifi.analyse.ui.vpn.VpnActivity;
import com.tools.wifi.analyse.ui.vpn.game.EarnFreeTimeActivity;
import com.tools.wifi.analyse.ui.vpn.game.LuckRotateActivity;
import com.tools.wifi.analyse.vm.preferences.AppPreferences;
import com.tools.wifi.analyse.vm.service.ServerListFetcherService;
import com.tools.wifi.analyse.vm.shadowsocks.core.LocalVpnService;
import com.tools.wifi.analyse.vm.state.ConnectState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The VPN screen (by its explicit intent), earning free time, and the server-list fetch. */
@RunWith(RobolectricTestRunner.class)
public class VpnTest {
    /**
     * These are the only texts a spin may produce once DateUtils.formatElapsedTime renders the
     * stored seconds; for example, 1800 seconds give 30:00 and 3600 give 1:00:00.
     */
    private static final List<String> PRIZES = Arrays.asList("30:00", "1:00:00", "2:00:00", "4:00:00");
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // IsRunning is static, so a value left by an earlier test would otherwise leak into this
        // one's assertions.
        LocalVpnService.IsRunning = false;
        // what the app's start began is not this test's
        while (shadowOf(app).getNextStartedService() != null) ;
        while (shadowOf(app).getNextStartedActivity() != null) ;
    }

    @After
    public void tearDown() {
        // Both fields are static and outlive the test, so they are cleared here and the next test
        // never sees this one's running flag or server address.
        LocalVpnService.IsRunning = false;
        ServerListFetcherService.serverListUrl = null;
    }

    /**
     * setup() takes the screen through create, start, resume and visible, and the idle then runs
     * everything it posted, so startup work has finished before any click.
     */
    private Activity openVpnScreen() {
        Activity activity = Robolectric.buildActivity(VpnActivity.class, new Intent(app, VpnActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The cast means an id that belongs to a view other than a TextView fails with
     * ClassCastException instead of comparing a wrong text.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Each call consumes one recorded start and returns null once none are left.
     */
    private Intent nextActivity() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void connectWithNoFreeTimeOpensEarnFreeTime() {
        Activity vpn = openVpnScreen();
        vpn.findViewById(R.id.connect_button).performClick();
        // With no free time set by this test, connecting must open the earning screen and start no
        // service.
        assertEquals(EarnFreeTimeActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void rouletteCardSpinAddsFreeTimeAndASecondSpinIsRefused() {
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli()); // Robolectric starts the framework clock at 1970; DateUtils.isToday reads it
        Activity earn = Robolectric.buildActivity(EarnFreeTimeActivity.class).setup().get();
        RecyclerView list = earn.findViewById(R.id.rl_earn_free_time_list);
        // The list is measured and laid out by hand at 1080 x 1920 so that the RecyclerView
        // creates its item views; without this, getChildAt would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // the video card stays loading: the ad stand-in never fills
        list.getChildAt(1).findViewById(R.id.tv_go).performClick();
        // Child 1 is the video card; because InterstitialAd.loadAd only ever reports
        // ERROR_CODE_NO_FILL, the expected outcome of tapping it is this toast rather than a
        // started activity.
        assertEquals("Loading,Please wait...", ShadowToast.getTextOfLatestToast());
        // Child 0 is the roulette card, and the intent it starts is reused below to build
        // LuckRotateActivity.
        list.getChildAt(0).findViewById(R.id.tv_go).performClick();
        Intent roulette = nextActivity();
        assertEquals(LuckRotateActivity.class.getName(), roulette.getComponent().getClassName());

        Activity luck = Robolectric.buildActivity(LuckRotateActivity.class, roulette).setup().get();
        luck.findViewById(R.id.tv_luck_start).performClick();
        // A spin stores its prize as seconds of free time. Any entry of PRIZES is accepted because
        // the test does not pin which prize is drawn.
        long won = AppPreferences.getUserFreeTime();
        String wonText = android.text.format.DateUtils.formatElapsedTime(won);
        assertTrue(PRIZES.contains(wonText));
        assertEquals("You won " + wonText + " of free VPN time!", text(luck, R.id.tv_luck_result));
        assertEquals("Your free time: " + wonText, text(luck, R.id.tv_luck_free_time));

        // A second spin on the same day, judged by the clock set above, must leave the stored time
        // unchanged and show the refusal text.
        luck.findViewById(R.id.tv_luck_start).performClick();
        assertEquals(won, AppPreferences.getUserFreeTime());
        assertEquals("You have already spun today. Come back tomorrow!", text(luck, R.id.tv_luck_result));
    }

    @Test
    public void connectRunsToConnectedShowsElapsedTimeAndDisconnectStops() throws Exception {
        // 3600 seconds of free time make connect ask for the VPN permission instead of opening the
        // earning screen.
        AppPreferences.setUserFreeTime(3600);
        Activity vpn = openVpnScreen();
        vpn.findViewById(R.id.connect_button).performClick();
        // the system asks for the VPN permission; the user grants it
        Intent permission = nextActivity();
        // The permission request is the first recorded start; feeding RESULT_OK back as its result
        // lets the connect go on.
        shadowOf(vpn).receiveResult(permission, Activity.RESULT_OK, null);
        assertEquals("Building TLS…", text(vpn, R.id.connect_status_text));
        assertEquals(View.VISIBLE, vpn.findViewById(R.id.connect_rp).getVisibility());
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(LocalVpnService.class.getName(), start.getComponent().getClassName());
        // Robolectric records the service start but does not run it, so the test builds the
        // service from the recorded intent and delivers onStartCommand with start id 1.
        ServiceController<LocalVpnService> service = Robolectric.buildService(LocalVpnService.class, start).create().startCommand(0, 1);
        assertTrue(LocalVpnService.IsRunning);
        assertEquals(ConnectState.Connecting.ordinal(), AppPreferences.getVpnState());

        // Three seconds of looper time must take the state from Connecting to Connected, and the
        // screen must then start VPNConnectResultActivity with type 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals("Building the configuration…", text(vpn, R.id.connect_status_text));
        assertEquals(ConnectState.Connected.ordinal(), AppPreferences.getVpnState());
        Intent result = nextActivity();
        assertEquals(VPNConnectResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, result.getIntExtra("type", -1));
        Thread.sleep(1000); // the app reads the wall clock
        Activity resultScreen = Robolectric.buildActivity(VPNConnectResultActivity.class, result).setup().get();
        // The result screen splits the elapsed time into hour, minute and second views; they are
        // joined here so one second of real time can be checked as 00:00:01.
        assertEquals("00:00:01", text(resultScreen, R.id.activity_disconnect_hour) + ":"
                + text(resultScreen, R.id.activity_disconnect_minute) + ":" + text(resultScreen, R.id.activity_disconnect_second));

        // Clicking while connected sends a stop request, which the same service instance receives
        // as start id 2 and answers by stopping itself.
        vpn.findViewById(R.id.connect_button).performClick();
        assertEquals("Stopping…", text(vpn, R.id.connect_status_text));
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // destroy runs the service's teardown, and the idle delivers what it posts; only then do
        // IsRunning and the stored state read stopped, followed by a result screen with type 0.
        service.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(LocalVpnService.IsRunning);
        assertEquals(ConnectState.Stopped.ordinal(), AppPreferences.getVpnState());
        assertEquals(0, nextActivity().getIntExtra("type", -1));
    }

    @Test
    public void connectedServiceStopsWhenTheFreeTimeRunsOut() {
        AppPreferences.setUserFreeTime(2);
        // No screen is involved here: the service is started directly with 2 seconds of free time.
        ServiceController<LocalVpnService> service = Robolectric.buildService(LocalVpnService.class).create().startCommand(0, 1);
        // After 3500 ms of looper time one second has been deducted (2 becomes 1) and the service
        // still runs; one more second takes the time to 0, and the service stops itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400 + 1100));
        assertEquals(1, AppPreferences.getUserFreeTime());
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(0, AppPreferences.getUserFreeTime());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void vipRocketOpensPurchaseAndRemindOpensEarnFreeTime() {
        Activity vpn = openVpnScreen();
        vpn.findViewById(R.id.vip_start_image).performClick();
        // Each start is read right after its click, so the two destinations cannot be confused.
        assertEquals(PurchaseActivity.class.getName(), nextActivity().getComponent().getClassName());
        vpn.findViewById(R.id.connect_main_remind_view).performClick();
        assertEquals(EarnFreeTimeActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    /**
     * Queues one response and starts the server on the loopback address at port 0, so the system
     * picks a free port. It then points serverListUrl there, starts the service through its start
     * helper and builds it from the recorded intent. Finally it polls every 50 ms, up to 100 times
     * (about 5 s), until the service stops itself, and fails if it never does.
     */
    private ServiceController<ServerListFetcherService> fetch(MockWebServer server, MockResponse response) throws Exception {
        server.enqueue(response);
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        ServerListFetcherService.serverListUrl = server.url("/servers.json").toString();
        ServerListFetcherService.start(app);
        ServiceController<ServerListFetcherService> service =
                Robolectric.buildService(ServerListFetcherService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        for (int i = 0; i < 100 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
            Thread.sleep(50);
        }
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        return service;
    }

    @Test
    public void serverListIsFetchedFromItsUrlAndStored() throws Exception {
        // Try-with-resources shuts the server down when the test ends.
        try (MockWebServer server = new MockWebServer()) {
            fetch(server, new MockResponse().setBody("[{\"nation\":\"US\"}]"));
            // takeRequest returns the recorded request, which proves the service asked for the
            // configured path.
            assertEquals("/servers.json", server.takeRequest().getPath());
            // A 200 response is expected to be stored verbatim and to set the fetched-at-server
            // flag.
            assertEquals("[{\"nation\":\"US\"}]", AppPreferences.getFetchServerList());
            assertTrue(AppPreferences.isFetchServerListAtServer());
        }
    }

    @Test
    public void failedServerListFetchStoresNothing() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // A 500 response must leave both the stored list and its flag unset.
            fetch(server, new MockResponse().setResponseCode(500).setBody("down"));
            assertNull(AppPreferences.getFetchServerList());
            assertFalse(AppPreferences.isFetchServerListAtServer());
        }
    }
}
