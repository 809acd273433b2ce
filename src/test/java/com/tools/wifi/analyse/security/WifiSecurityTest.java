package com.tools.wifi.analyse.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.ui.dialog.WifiSecurityDialog;
import com.tools.wifi.analyse.ui.main.MainActivity;
import com.tools.wifi.analyse.ui.security.WifiSecurityActivity;
import com.tools.wifi.analyse.util.spy.DeviceScanManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.time.Clock;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/**
 * The seven-step security check on a Wi-Fi network whose address (from the connection info) is
 * 127.0.0.1, so the device step scans the loopback subnet; the speed step downloads from a server
 * on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiSecurityTest {
    /**
     * The connection info and the only scan result carry this same BSSID and the same SSID.
     */
    private static final String BSSID = "02:00:00:aa:bb:01";
    /**
     * Expected title of each row by position. finished() checks every row it binds against this
     * array, so the order must match the order in which the list shows the seven steps.
     */
    private static final int[] TITLES = {R.string.scan_item1_connection, R.string.scan_item2_two_connection,
            R.string.scan_item3_connection, R.string.scan_item4_encrypt, R.string.scan_item5_signal,
            R.string.scan_item6_device_num, R.string.scan_item7_rate};
    private final Context app = RuntimeEnvironment.getApplication();
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        server = new MockWebServer();
        // Port 0 lets the system pick a free port, and server.url then gives the full address that
        // is stored as the download URL.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        MyApplication.downloadUrl = server.url("/speed.bin").toString();
        // Points the ARP table at a path that does not exist, so the device step cannot read the
        // host's table.
        DeviceScanManager.arpTablePath = "/nonexistent/arp";
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        DeviceScanManager.arpTablePath = "/proc/net/arp";
    }

    /** Connected to an access point with these capabilities, or Wi-Fi off for null. */
    private void setWifi(String capabilities) throws Exception {
        // A null capabilities string disables Wi-Fi and clears the active network. Either way the
        // connection info is set, and it stays blank in the null case.
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        wifi.setWifiEnabled(capabilities != null);
        if (capabilities == null) {
            shadowOf(cm).setActiveNetworkInfo(null);
        } else {
            shadowOf(info).setSSID("HomeNet");
            shadowOf(info).setBSSID(BSSID);
            shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
            shadowOf(info).setRssi(-55);
            ScanResult ap = new ScanResult();
            ap.SSID = "HomeNet";
            ap.BSSID = BSSID;
            ap.capabilities = capabilities;
            shadowOf(wifi).setScanResults(Collections.singletonList(ap));
            // Reports the active network as connected Wi-Fi of type TYPE_WIFI, matching the single
            // scan result set just above.
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        }
        shadowOf(wifi).setConnectionInfo(info);
    }

    /**
     * Goes through the home screen so the test uses the intent the logo click really produces. The
     * class-name check fails if the logo opens another screen.
     */
    private WifiSecurityActivity startFromHomeLogo() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.iv_logo).performClick();
        Intent start = shadowOf(home).getNextStartedActivity();
        assertEquals(WifiSecurityActivity.class.getName(), start.getComponent().getClassName());
        return Robolectric.buildActivity(WifiSecurityActivity.class, start).setup().get();
    }

    /**
     * Lets real time pass (the steps work on other threads) with the main looper's clock moving
     * along, for at most maxMs; with inOrder, checks on the way that only the last row is ever
     * unfinished.
     */
    private void run(WifiSecurityActivity activity, long maxMs, boolean inOrder, BooleanSupplier done)
            throws InterruptedException {
        // The loop ends when done is true or maxMs of wall time has passed, and it does not fail
        // on timeout, so callers assert afterwards.
        RecyclerView list = activity.findViewById(R.id.rv_scan_item);
        Clock clock = Clock.systemUTC();
        long start = clock.millis();
        long last = start;
        while (!done.getAsBoolean() && clock.millis() - start < maxMs) {
            Thread.sleep(10);
            long now = clock.millis();
            // Advances the looper by exactly the real time elapsed since the last pass, so delayed
            // posts fire at about their real times.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            // With inOrder, every row before the last must be finished on each pass; for example,
            // with 4 rows, rows 0 to 2 are checked. With inOrder false, count is 0 and nothing is
            // checked.
            int count = inOrder ? list.getAdapter().getItemCount() : 0;
            for (int i = 0; i < count - 1; i++) {
                assertTrue("row " + i + " finished before row " + (count - 1) + " started", finished(list, i));
            }
        }
    }

    /** Binds a row as the list shows it; true when it shows the check mark instead of the spinner. */
    private boolean finished(RecyclerView list, int position) {
        // Creates a fresh holder of the row's view type and binds it, so the result reflects the
        // adapter's data rather than what is on screen. The title assertion also fails if a row
        // sits at the wrong position.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        assertEquals(app.getString(TITLES[position]), text(holder.itemView, R.id.tv_scan_name));
        return holder.itemView.findViewById(R.id.iv_scan_finish).getVisibility() == View.VISIBLE;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void homeLogoRunsTheSevenStepsOnWpaNetwork() throws Exception {
        // 512 KiB at 128 KiB per 100 ms: about 1.3 MB/s
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[512 * 1024]))
                .throttleBody(128 * 1024, 100, TimeUnit.MILLISECONDS));
        // The throttled 512 KiB body takes about 400 ms to arrive (4 chunks of 128 KiB, 100 ms
        // apart).
        setWifi("[WPA2-PSK-CCMP][ESS]");
        WifiSecurityActivity activity = startFromHomeLogo();
        TextView speed = activity.findViewById(R.id.tv_wifi_speed);
        // The speed text becoming visible is taken as the end of all seven steps. Up to 40 s is
        // allowed, and rows are checked in order along the way.
        run(activity, 40_000, true, () -> speed.getVisibility() == View.VISIBLE);

        RecyclerView list = activity.findViewById(R.id.rv_scan_item);
        assertEquals(7, list.getAdapter().getItemCount());
        for (int i = 0; i < 7; i++) {
            assertTrue("row " + i, finished(list, i));
        }
        TextView devices = activity.findViewById(R.id.tv_devices_num);
        assertEquals(View.VISIBLE, devices.getVisibility());
        // this device and the loopback addresses that answered
        assertTrue(devices.getText().toString(), Integer.parseInt(devices.getText().toString()) >= 2);
        String shown = speed.getText().toString();
        // Requires digits, exactly two decimals and a KB/s or MB/s suffix, for example "1.25MB/s".
        assertTrue(shown, shown.matches("\\d+\\.\\d\\d(KB|MB)/s"));
        // Keeps only digits and the point, then divides by 1024 for KB: "1280.00KB/s" gives 1.25.
        // The bounds of 0.3 to 5 leave room around the throttled rate of about 1.3.
        double mb = Double.parseDouble(shown.replaceAll("[^\\d.]", "")) / (shown.endsWith("KB/s") ? 1024 : 1);
        assertTrue(shown, mb > 0.3 && mb < 5);
        // Confirms that the download went to the server, on the path set in setUp.
        assertEquals("/speed.bin", server.takeRequest(1, TimeUnit.SECONDS).getPath());
    }

    @Test
    public void openNetworkStopsAtTheEncryptionStep() throws Exception {
        setWifi("[ESS]");
        WifiSecurityActivity activity = startFromHomeLogo();
        RecyclerView list = activity.findViewById(R.id.rv_scan_item);
        // First waits up to 10 s for the list to reach five rows, then runs 3 s more with a
        // condition that never holds, so a row added late would be counted.
        run(activity, 10_000, false, () -> list.getAdapter().getItemCount() == 5);
        run(activity, 3_000, false, () -> false);

        // On an open network, rows up to index 2 pass, while the encryption row (3) and row 4 stay
        // unfinished. No device count is shown and no request reaches the server.
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(finished(list, 2));
        assertFalse("encryption not passed", finished(list, 3));
        assertFalse(finished(list, 4));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_devices_num).getVisibility());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void wifiOffShowsTheErrorPath() throws Exception {
        setWifi(null);
        WifiSecurityActivity activity = startFromHomeLogo();
        // Runs a fixed 3 s, because there is no end state to wait for on this path.
        run(activity, 3_000, false, () -> false);

        RecyclerView list = activity.findViewById(R.id.rv_scan_item);
        // Only two rows appear and neither finishes, and the speed view stays hidden.
        assertEquals(2, list.getAdapter().getItemCount());
        assertFalse("connection not passed", finished(list, 0));
        assertFalse(finished(list, 1));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_wifi_speed).getVisibility());
    }

    @Test
    public void securityDialogOpensTheCheck() {
        // A plain FragmentActivity hosts the dialog, so the only activity start it records comes
        // from the dialog's button.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WifiSecurityDialog dialog = new WifiSecurityDialog();
        dialog.show(host.getSupportFragmentManager(), "security");
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getDialog().findViewById(R.id.bt_rdl_enable).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(WifiSecurityActivity.class.getName(), next.getComponent().getClassName());
        // The dialog counts as closed if it is being removed, has no dialog left, or is no longer
        // showing.
        assertTrue(dialog.isRemoving() || dialog.getDialog() == null || !dialog.getDialog().isShowing());
    }
}
