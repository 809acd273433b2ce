/*
 * Runs the Who-is-on-my-Wi-Fi flow end to end under Robolectric against a fake loopback network.
 * setUp writes a temporary neighbour table and starts a UDP responder thread, then points the
 * static DeviceScanManager.arpTablePath and NetBios.port at them; tearDown restores both defaults
 * and closes the socket, which ends the thread. setWifi fakes the Wi-Fi and connectivity state the
 * screens read. nextStarted advances the main looper in step with wall time while the scan's real
 * threads probe. Each test follows the intents from screen to screen and checks what is shown and
 * what is stored.
 */
package com.tools.wifi.analyse.spy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.model.analyze.AnalyzeRepositoryImpl;
import com.tools.wifi.analyse.model.bean.history.SpyDetect;
import com.tools.wifi.analyse.model.bean.spy.DeviceInfoList;
import com.tools.wifi.analyse.ui.history.HistoryActivity;
import com.tools.wifi.analyse.ui.main.MainActivity;
import com.tools.wifi.analyse.ui.security.NoConnectionActivity;
import com.tools.wifi.analyse.ui.spy.SpyDetectActivity;
import com.tools.wifi.analyse.ui.spy.SpyResultActivity;
import com.tools.wifi.analyse.util.spy.DeviceScanManager;
import com.tools.wifi.analyse.util.spy.IP_MAC;
import com.tools.wifi.analyse.util.spy.NetBios;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Clock;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Who is on my Wi-Fi, on the loopback subnet: the Wi-Fi connection info says this device is
 * 127.0.0.1, so the scan probes 127.0.0.2-254. A NetBIOS responder of the test answers on
 * 127.0.0.9 and a neighbour table of the test gives 127.0.0.9's MAC.
 */
@RunWith(RobolectricTestRunner.class)
public class SpyDetectTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private DatagramSocket responder;
    private File arp;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // The file's header line follows the /proc/net/arp layout, and tearDown puts that path
        // back as the default.
        arp = File.createTempFile("arp", ".txt");
        try (FileWriter w = new FileWriter(arp)) {
            w.write("IP address       HW type     Flags       HW address            Mask     Device\n"
                    + "127.0.0.9        0x1         0x2         aa:bb:cc:dd:ee:09     *        lo\n"
                    + "127.0.0.7        0x1         0x0         00:00:00:00:00:00     *        lo\n");
        }
        // A static field, so it stays redirected for every later test until tearDown resets it.
        DeviceScanManager.arpTablePath = arp.getPath();
        responder = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.9"), 0));
        NetBios.port = responder.getLocalPort();
        Thread t = new Thread(this::answerNodeStatus);
        // A daemon thread cannot keep the JVM alive if it is still blocked in receive.
        t.setDaemon(true);
        t.start();
    }

    @After
    public void tearDown() {
        responder.close();
        arp.delete();
        DeviceScanManager.arpTablePath = "/proc/net/arp";
        NetBios.port = 137;
    }

    /** Answers node status requests for "*" with a group name first, then the host's own name. */
    private void answerNodeStatus() {
        // One 576-byte buffer is reused for every request; only getLength tells how much of it the
        // latest packet filled.
        byte[] in = new byte[576];
        while (!responder.isClosed()) {
            try {
                DatagramPacket request = new DatagramPacket(in, in.length);
                responder.receive(request);
                // only a well-formed node status request for "*" gets an answer
                if (request.getLength() != 50 || in[13] != 'C' || in[14] != 'K' || in[47] != 0x21) {
                    // Anything else is dropped unanswered and the loop goes back to receive.
                    continue;
                }
                // 57 bytes of header and question, two 18-byte name entries and 46 trailing bytes
                // make 139 bytes in all.
                byte[] out = new byte[57 + 2 * 18 + 46];
                // Echoing the request's first two bytes (the transaction id) lets the scanner
                // match this reply to its query.
                out[0] = in[0];
                out[1] = in[1];
                out[2] = (byte) 0x84;
                // Sets the answer count to one.
                out[7] = 1;
                // Copies the 38 bytes from offset 12 through offset 49, so the answer repeats the
                // question's name, type and class.
                System.arraycopy(in, 12, out, 12, 38);
                // The length byte counts the data after it: 139 - 56 = 83. That value fits in the
                // low byte, so byte 54 stays zero.
                out[55] = (byte) (out.length - 56);
                out[56] = 2;
                // Entries sit 18 bytes apart, at 57 and 75, so the scanner has to pass over the
                // group entry to report OFFICE-PC.
                name(out, 57, "WORKGROUP", 0x80);
                name(out, 75, "OFFICE-PC", 0x04);
                responder.send(new DatagramPacket(out, out.length, request.getSocketAddress()));
            } catch (Exception e) {
                // Any failure, including the socket being closed in tearDown, ends the thread.
                return;
            }
        }
    }

    /**
     * Writes an 18-byte name entry: up to 15 characters, space-padded, with longer names cut at
     * 15. Byte at+15 stays zero, flags go in at+16, and at+17 stays zero.
     */
    private static void name(byte[] out, int at, String name, int flags) {
        for (int i = 0; i < 15; i++) {
            out[at + i] = (byte) (i < name.length() ? name.charAt(i) : ' ');
        }
        out[at + 16] = (byte) flags;
    }

    private void setWifi(boolean on) throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(on);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // When off, the connection info stays blank and the active network is null, which is what
        // the screens take as no connection.
        if (on) {
            shadowOf(info).setSSID("HomeNet");
            shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        }
        shadowOf(wifi).setConnectionInfo(info);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Lets real time pass for the probes and moves the main looper's clock along with it. */
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        // Polls every 10 ms. Each pass moves the looper forward by exactly the wall time since the
        // last pass, so the looper's uptime tracks real time and delayed main-thread steps fire
        // only once the probes have had that long. The loop fails after 30 s.
        Clock clock = Clock.systemUTC();
        long start = clock.millis();
        long last = start;
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) == null) {
            assertTrue("timed out", clock.millis() - start < 30_000);
            Thread.sleep(10);
            long now = clock.millis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
        }
        return next;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row the list shows at a position, as the user sees it when scrolled there. */
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void homeTileScansListsDevicesAndStoresResult() throws Exception {
        setWifi(true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets work that the home screen posted run before the tile is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.ll_wifi_spy).performClick();
        Intent start = shadowOf(home).getNextStartedActivity();
        assertEquals(SpyDetectActivity.class.getName(), start.getComponent().getClassName());

        // Not made visible: Robolectric would run the magnifier's animation frames, and the main
        // looper's clock with them, through the 8 s before the probes (real threads) answer.
        SpyDetectActivity scan = Robolectric.buildActivity(SpyDetectActivity.class, start)
                .create().start().postCreate(null).resume().get();
        // Measured on the looper clock, which nextStarted moves only as fast as real time.
        long started = SystemClock.uptimeMillis();
        Intent next = nextStarted(scan);
        assertEquals(SpyResultActivity.class.getName(), next.getComponent().getClassName());
        assertTrue("after the 8 s", SystemClock.uptimeMillis() - started >= 8000);

        SpyResultActivity result = Robolectric.buildActivity(SpyResultActivity.class, next).setup().get();
        View root = result.getWindow().getDecorView();
        assertEquals("HomeNet", text(root, R.id.tv_current_ssid));
        // The number shown counts this device as well, which is why the adapter holds one more
        // item (the ad slot).
        int shown = Integer.parseInt(text(root, R.id.tv_devices_num));
        RecyclerView list = root.findViewById(R.id.rv_scan_result);
        // row 0 is the ad slot, then this device, then each device found
        assertEquals(shown + 1, list.getAdapter().getItemCount());
        assertTrue("found devices besides this one: " + shown, shown >= 2);

        View mine = row(list, 1);
        assertEquals("127.0.0.1", text(mine, R.id.tv_ip));
        assertEquals(app.getString(R.string.my_device), text(mine, R.id.tv_device_type));
        // the list's data, then the rows of 127.0.0.9 and of one device without a name or MAC
        List<IP_MAC> devices = DeviceInfoList.getInstance().getDeviceList();
        Set<String> ips = new HashSet<>();
        int officeAt = -1;
        for (int i = 1; i <= shown; i++) {
            String ip = devices.get(i).mIp;
            // Each address must be in the loopback subnet, and HashSet.add returns false on a
            // duplicate, so a device listed twice fails here.
            assertTrue(ip, ip.matches("127\\.0\\.0\\.\\d+") && ips.add(ip));
            officeAt = ip.equals("127.0.0.9") ? i : officeAt;
        }
        // Must be above 1 because row 1 is always this device.
        assertTrue("127.0.0.9 listed", officeAt > 1);
        View other = row(list, officeAt == 2 ? 3 : 2);
        assertEquals("MAC:" + app.getString(R.string.unknown), text(other, R.id.tv_mac));
        assertEquals(View.GONE, other.findViewById(R.id.tv_device_name).getVisibility());
        assertEquals(app.getString(R.string.unknown_first_upper), text(other, R.id.tv_device_type));
        View office = row(list, officeAt);
        assertEquals("MAC:aa:bb:cc:dd:ee:09", text(office, R.id.tv_mac));
        assertEquals("(OFFICE-PC)", text(office, R.id.tv_device_name));
        assertEquals(app.getString(R.string.Windows_PC), text(office, R.id.tv_device_type));

        List<SpyDetect> stored = new AnalyzeRepositoryImpl().getSpyDetects();
        // A single scan leaves exactly one history record, named after the SSID, whose connect
        // count equals the number shown.
        assertEquals(1, stored.size());
        assertEquals("HomeNet", stored.get(0).getName());
        assertEquals(shown, stored.get(0).getConnect());

        // Lets posted work finish before the toolbar menu action runs.
        shadowOf(Looper.getMainLooper()).idle();
        ((Toolbar) root.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.speed_test, 0);
        Intent history = shadowOf(result).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("spy_detect_activity", history.getStringExtra("open_history_activity"));
    }

    @Test
    public void recreatedResultScreenAddsNoAdRowOrRecord() throws Exception {
        setWifi(true);
        // Fills the singleton directly instead of scanning, so the result screen opens with
        // exactly two devices.
        DeviceInfoList devices = DeviceInfoList.getInstance();
        devices.clear();
        devices.add(new IP_MAC("127.0.0.1", "02:00:00:00:00:01"));
        devices.add(new IP_MAC("127.0.0.9", "aa:bb:cc:dd:ee:09"));
        ActivityController<SpyResultActivity> result = Robolectric.buildActivity(SpyResultActivity.class,
                new Intent(app, SpyResultActivity.class)).setup();
        // Runs the screen's creation a second time. The counts below show that this adds no second
        // ad row (2 devices + 1 = 3 items) and no second stored record.
        result.recreate();

        View root = result.get().getWindow().getDecorView();
        assertEquals("2", text(root, R.id.tv_devices_num));
        assertEquals(3, ((RecyclerView) root.findViewById(R.id.rv_scan_result)).getAdapter().getItemCount());
        List<SpyDetect> stored = new AnalyzeRepositoryImpl().getSpyDetects();
        assertEquals(1, stored.size());
        assertEquals(2, stored.get(0).getConnect());
    }

    @Test
    public void wifiOffOpensNoConnectionAndNotificationBackGoesHome() throws Exception {
        setWifi(false);
        // These extras mark the scan screen as opened from a notification.
        Intent fromNotification = new Intent(app, SpyDetectActivity.class)
                .putExtra("long_dispaly_notication_cl", 11).putExtra("open_activity_source", "source_notification");
        SpyDetectActivity scan = Robolectric.buildActivity(SpyDetectActivity.class, fromNotification).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(NoConnectionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("spy", next.getStringExtra("from"));

        NoConnectionActivity none = Robolectric.buildActivity(NoConnectionActivity.class, next).setup().get();
        assertEquals(app.getString(R.string.no_connection_tip), text(none.getWindow().getDecorView(), R.id.tv_no_connection));
        // Retry starts the scan screen again and finishes the no-connection screen.
        none.findViewById(R.id.btn_retry).performClick();
        Intent retry = shadowOf(none).getNextStartedActivity();
        assertEquals(SpyDetectActivity.class.getName(), retry.getComponent().getClassName());
        assertTrue(none.isFinishing());

        // Because it was opened from a notification, back starts MainActivity rather than only
        // finishing.
        scan.onBackPressed();
        Intent home = shadowOf(scan).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(scan.isFinishing());
    }
}
