/*
 * Runs the speed test screen against a local MockWebServer. setUp points MyApplication.downloadUrl
 * and HttpModule.mirrorUrl at it, clears MyApplication.component and makes Wi-Fi the active
 * network. Tests either queue throttled responses so ping and rates land in known ranges, or shut
 * the server or switch to mobile data to reach the no-connection screen. runUntil lets real time
 * pass while advancing the main looper so results from the worker thread are delivered, and
 * nextStarted uses it to wait for the next screen. The gauge test draws the window into a bitmap
 * and samples pixels on circles around the dial, reading the dial's percent and the needle's path
 * by reflection.
 */
package com.tools.wifi.analyse.speedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.di.module.HttpModule;
import com.tools.wifi.analyse.model.analyze.AnalyzeRepositoryImpl;
import com.tools.wifi.analyse.model.bean.history.SpeedTest;
import com.tools.wifi.analyse.ui.boost.activity.WifiBoostActivity;
import com.tools.wifi.analyse.ui.history.HistoryActivity;
import com.tools.wifi.analyse.ui.main.MainActivity;
import com.tools.wifi.analyse.ui.security.NoConnectionActivity;
import com.tools.wifi.analyse.ui.speedtest.PointerView;
import com.tools.wifi.analyse.ui.speedtest.SpeedTestActivity;
import com.tools.wifi.analyse.ui.speedtest.SpeedTestResultActivity;
import com.tools.wifi.analyse.widget.speedtest.DashboardView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.time.Clock;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The speed test against an HTTP server on 127.0.0.1 that each test starts: MyApplication's
 * download URL and HttpModule's mirror URL point at it.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestActivityTest {
    /**
     * One MiB in bytes, used for response sizes and for the upload-size check.
     */
    private static final int MB = 1024 * 1024;
    private final Context app = RuntimeEnvironment.getApplication();
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        MyApplication.downloadUrl = server.url("/speed.bin").toString();
        HttpModule.mirrorUrl = server.url("/").toString();
        // The component memoizes its Retrofit services, built from the base URL of an earlier test.
        MyApplication.component = null;
        // Every test starts on Wi-Fi; offWifiOpensNoConnection switches to mobile afterwards.
        setNetwork(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The active network, and the sticky connectivity broadcast the system keeps for it. */
    private void setNetwork(int type) {
        // The broadcast is sticky, so receivers registered later, such as by an activity built
        // afterwards, still get it.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * A response whose body is that many zero bytes.
     */
    private static MockResponse body(int bytes) {
        return new MockResponse().setBody(new Buffer().write(new byte[bytes]));
    }

    /** Lets real time pass (the transfers run on a worker thread), moving the main looper's clock along. */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        // Fails with "timed out" after 20 s of wall time. Each pass sleeps 5 ms and advances the
        // looper by the real time elapsed since the last pass.
        Clock clock = Clock.systemUTC();
        long start = clock.millis();
        long last = start;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", clock.millis() - start < 20_000);
            Thread.sleep(5);
            long now = clock.millis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
        }
    }

    private Intent nextStarted(Activity activity) throws InterruptedException {
        // The one-element array lets the lambda keep the intent it finds. getNextStartedActivity
        // removes the intent from the queue, so it has to be captured on the pass that returns it.
        final Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** "2.62 MB/s" as bytes per second (Formatter's units are SI from Android O on). */
    private static double rate(String shown) {
        // Captures the number and the unit; \W* allows a space, including a non-breaking one,
        // between them.
        Matcher m = Pattern.compile("([\\d.]+)\\W*(B|kB|MB)/s").matcher(shown);
        assertTrue(shown, m.find());
        // "2.62 MB/s" gives 2.62e6 and "850 kB/s" gives 8.5e5, while a bare B keeps the value
        // unchanged.
        double scale = m.group(2).equals("MB") ? 1e6 : m.group(2).equals("kB") ? 1e3 : 1;
        return Double.parseDouble(m.group(1)) * scale;
    }

    @Test
    public void homeTileMeasuresShowsAndStoresResult() throws Exception {
        // 2 MB at 256 KiB per 100 ms after a 200 ms wait for the headers; the upload is read at
        // 128 KiB per 100 ms.
        server.enqueue(body(2 * MB).setHeadersDelay(200, TimeUnit.MILLISECONDS)
                .throttleBody(256 * 1024, 100, TimeUnit.MILLISECONDS));
        server.enqueue(new MockResponse().setBody("ok").throttleBody(128 * 1024, 100, TimeUnit.MILLISECONDS));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);

        // Follows the path a user takes: the home tile starts the test, and the test then starts
        // the result screen and finishes itself.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.ll_wifi_speed).performClick();
        Intent start = shadowOf(home).getNextStartedActivity();
        assertEquals(SpeedTestActivity.class.getName(), start.getComponent().getClassName());
        SpeedTestActivity test = Robolectric.buildActivity(SpeedTestActivity.class, start).setup().get();
        Intent next = nextStarted(test);
        assertEquals(SpeedTestResultActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(test.isFinishing());

        // Requests come in order: first the download GET, then the upload to /create_channel with
        // a body over 1 MiB.
        RecordedRequest download = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("GET /speed.bin HTTP/1.1", download.getRequestLine());
        RecordedRequest upload = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/create_channel", upload.getPath());
        assertTrue(upload.getBodySize() > MB);

        Activity result = Robolectric.buildActivity(SpeedTestResultActivity.class, next).setup().get();
        // The ping text has the form "230ms". The 200 ms header delay is why the lower bound is
        // 150, and 2000 leaves slack.
        long ping = Long.parseLong(text(result, R.id.tv_ping_delay).replace("ms", ""));
        assertTrue("ping " + ping, ping >= 150 && ping < 2000);
        double down = rate(text(result, R.id.tv_download_num));
        double up = rate(text(result, R.id.tv_upload_num));
        // The throttles allow about 2.6 MB/s down and 1.3 MB/s up.
        assertTrue("download " + down, down > 1.5e6 && down < 4e6);
        assertTrue("upload " + up, up > 0.6e6 && up < 2e6);
        // The header shows the speed label followed by the exact download text.
        assertEquals(app.getString(R.string.speed) + text(result, R.id.tv_download_num),
                text(result, R.id.tv_head_speed));

        // Exactly one stored entry: the SSID from the connection info, plus the same ping,
        // download and upload strings as shown.
        List<SpeedTest> stored = new AnalyzeRepositoryImpl().getSpeedTests();
        assertEquals(1, stored.size());
        assertEquals("HomeNet", stored.get(0).getName());
        assertEquals(ping + "ms", stored.get(0).getPing());
        assertEquals(text(result, R.id.tv_download_num), stored.get(0).getDownload());
        assertEquals(text(result, R.id.tv_upload_num), stored.get(0).getUpload());

        // The boost button opens WifiBoostActivity and finishes the result screen.
        result.findViewById(R.id.btn_boost).performClick();
        assertEquals(WifiBoostActivity.class.getName(),
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertTrue(result.isFinishing());
    }

    @Test
    public void serverDownReportsNoConnection() throws Exception {
        // Shutting the server before the start makes the transfer fail. The screen then moves to
        // NoConnectionActivity with from "speed_test" and stores nothing.
        server.shutdown();
        SpeedTestActivity test = Robolectric.buildActivity(SpeedTestActivity.class,
                new Intent(app, SpeedTestActivity.class).putExtra("wifiname", "HomeNet")).setup().get();
        Intent next = nextStarted(test);
        assertEquals(NoConnectionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("speed_test", next.getStringExtra("from"));
        assertTrue(test.isFinishing());
        assertTrue(new AnalyzeRepositoryImpl().getSpeedTests().isEmpty());
    }

    @Test
    public void offWifiOpensNoConnection() {
        // On mobile data the screen leaves during setup, so no waiting is needed and no request
        // reaches the server.
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        SpeedTestActivity test = Robolectric.buildActivity(SpeedTestActivity.class).setup().get();
        Intent next = shadowOf(test).getNextStartedActivity();
        assertEquals(NoConnectionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("speed_test", next.getStringExtra("from"));
        assertTrue(test.isFinishing());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void historyItemOpensSpeedTestHistory() {
        // The toolbar's speed_test item opens history with "speed_test_activity". The controller
        // is then taken through pause, stop and destroy.
        ActivityController<SpeedTestActivity> controller = Robolectric.buildActivity(SpeedTestActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = controller.get().findViewById(R.id.toolbar);
        assertNotNull(toolbar.getMenu().findItem(R.id.speed_test));
        toolbar.getMenu().performIdentifierAction(R.id.speed_test, 0);
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("speed_test_activity", next.getStringExtra("open_history_activity"));
        controller.pause().stop().destroy();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gaugeMidTestShowsArcAndNeedleInPlace() throws Exception {
        // Held until the first picture is drawn, then 8 MB at 512 KiB per 100 ms: about 40 Mbit/s,
        // which turns the needle about 40 degrees.
        CountDownLatch release = new CountDownLatch(1);
        // Each request waits on the latch for up to 20 s, so the first picture is drawn before any
        // data flows. Once the latch is released, later requests answer at once.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                release.await(20, TimeUnit.SECONDS);
                return body(8 * MB).throttleBody(512 * 1024, 100, TimeUnit.MILLISECONDS);
            }
        });
        ActivityController<SpeedTestActivity> controller = Robolectric.buildActivity(SpeedTestActivity.class,
                new Intent(app, SpeedTestActivity.class).putExtra("wifiname", "HomeNet")).setup();
        SpeedTestActivity test = controller.get();
        PointerView pointer = test.findViewById(R.id.pointerView);
        DashboardView dial = test.findViewById(R.id.dv_progress);
        // percent is a private field of DashboardView, so it is read by reflection.
        Field percentField = DashboardView.class.getDeclaredField("percent");
        percentField.setAccessible(true);
        View root = test.getWindow().getDecorView();
        int[] at = new int[2];
        dial.getLocationInWindow(at);
        // The dial's centre in window coordinates, which matches the pixel grid of the decor-view
        // bitmap.
        float cx = at[0] + dial.getWidth() / 2f;
        float cy = at[1] + dial.getHeight() / 2f;
        // Radii from the centre: the arc's stroke (24 px, inset by 34 px) and, between the ticks
        // and the arc, the needle's tail.
        float arcRadius = dial.getWidth() / 2f - 34;
        float tailRadius = dial.getWidth() / 2f - 54;

        // Pixels at the tail radius read white where the needle's tail is and non-white where it
        // no longer is, which is how the needle's position is checked.
        float startDegrees = pointer.getDegrees();
        Bitmap before = draw(root);
        assertWhite(before, cx, cy, tail(startDegrees), tailRadius);
        release.countDown();

        // Waits until the needle has passed 25 degrees and the arc is over 15 percent. Requiring p
        // under 0.7 keeps the sample mid-test.
        runUntil(() -> pointer.getDegrees() > 25 && percent(percentField, dial) > 15);
        float p = percent(percentField, dial) / 100;
        assertTrue("mid-test " + p, p < 0.7f);
        Bitmap mid = draw(root);
        // Saves the mid-test picture as a PNG under the buildDir system property, or under
        // "target" when it is unset.
        File png = new File(System.getProperty("buildDir", "target"), "speed_test_gauge.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            mid.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The arc is filled up to the percent and white beyond.
        int arcColor = app.getResources().getColor(R.color.speed_progress);
        // The arc spans 240 degrees from a screen angle of 150. It is sampled mid-way through the
        // filled part and mid-way through the rest: for p = 0.4 that is 198 and 318 degrees.
        assertEquals(arcColor, pixel(mid, cx, cy, 150 + 240 * p / 2, arcRadius));
        assertWhite(mid, cx, cy, 150 + 240 * (1 + p) / 2, arcRadius);
        // The needle has turned to the speed: it is where it points now, no longer at the start.
        assertWhite(mid, cx, cy, tail(pointer.getDegrees()), tailRadius);
        assertNotEquals(0xFFFFFFFF, pixel(mid, cx, cy, tail(startDegrees), tailRadius));
        // Each frame draws the needle's path anew rather than adding to it.
        Field pathField = PointerView.class.getDeclaredField("pointerPath");
        pathField.setAccessible(true);
        int points = ((Path) pathField.get(pointer)).approximate(1f).length;
        draw(root);
        assertEquals(points, ((Path) pathField.get(pointer)).approximate(1f).length);
        assertFalse(test.isFinishing());
        controller.pause().stop().destroy();
    }

    /**
     * BooleanSupplier cannot throw checked exceptions, so a reflection failure is rethrown as an
     * AssertionError.
     */
    private static float percent(Field field, DashboardView dial) {
        try {
            return field.getFloat(dial);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The bitmap has the root's size, and drawing the root paints the whole window into it.
     */
    private static Bitmap draw(View root) {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Screen angle (clockwise from 3 o'clock) of the needle's tail: the needle turns by degrees - 105 from 12 o'clock. */
    private static float tail(float degrees) {
        // For example, degrees 105 gives 90, which is 6 o'clock because screen y grows downward,
        // and 145 gives 130.
        return 90 + degrees - 105;
    }

    private static int pixel(Bitmap bitmap, float cx, float cy, float angle, float radius) {
        // Polar to pixel coordinates with y downward, each rounded to the nearest pixel.
        double a = Math.toRadians(angle);
        return bitmap.getPixel(Math.round(cx + radius * (float) Math.cos(a)),
                Math.round(cy + radius * (float) Math.sin(a)));
    }

    private static void assertWhite(Bitmap bitmap, float cx, float cy, float angle, float radius) {
        // 0xFFFFFFFF is opaque white in ARGB.
        assertEquals("white at " + angle + " degrees", 0xFFFFFFFF, pixel(bitmap, cx, cy, angle, radius));
    }
}
