/*
 * Robolectric tests of the hotspot screen, driven through the shadowed WifiManager,
 * ConnectivityManager and AppOpsManager. Static helpers save an AP configuration, set up a
 * connected Wi-Fi network, set the WRITE_SETTINGS app-op, send AP-state broadcasts and tap views.
 * Each helper idles the main looper so the screen has reacted before a test asserts. The tests
 * cover the name and password fields and their defaults, the refusal of short passwords, and the
 * WRITE_SETTINGS request before opening. They also check that a closed broadcast stores one
 * session, that the menu leads to the histories, and that a new device is recorded. Stored records
 * are read back through AnalyzeRepositoryImpl and the helpers in HistoryActivityTest.
 */
package com.tools.wifi.analyse.hotspot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.history.HistoryActivityTest;
import com.tools.wifi.analyse.model.analyze.AnalyzeRepositoryImpl;
import com.tools.wifi.analyse.model.bean.history.HotSpotDevice;
import com.tools.wifi.analyse.model.bean.history.HotSpotHistory;
import com.tools.wifi.analyse.ui.history.HistoryActivity;
import com.tools.wifi.analyse.ui.hotspot.HotSpotActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HotSpotActivityTest {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static WifiManager wifiManager() {
        return (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
    }

    /** A hotspot configuration saved on the device, as the platform keeps it. */
    static void saveApConfiguration(String ssid, String key) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = ssid;
        config.preSharedKey = key;
        // The configuration is kept by the shadowed WifiManager, so the screen reads it at start
        // and getWifiApConfiguration returns it to a test.
        wifiManager().setWifiApConfiguration(config);
    }

    static void connectWifi() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // This registers a connected, available network of type TYPE_WIFI.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED));
        // Wi-Fi starts on, so a test can see opening the hotspot switch it off.
        wifiManager().setWifiEnabled(true);
    }

    /** WRITE_SETTINGS as the system settings screen leaves it. */
    static void allowWriteSettings(boolean allowed) {
        AppOpsManager appOps = (AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE);
        // Passing false sets MODE_ERRORED, which the screen treats as the setting not granted.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(),
                app().getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    static void apStateBroadcast(int state) {
        Intent intent = new Intent("android.net.wifi.WIFI_AP_STATE_CHANGED");
        // The tests send 13, which the screen answers with "Close" and "Hotspot opened", and 11,
        // which it answers with "Open" and "Hotspot closed".
        intent.putExtra("wifi_state", state);
        app().sendBroadcast(intent);
        // Idling delivers the broadcast to the screen's receiver before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A tap some time after the last one. ButterKnife's click listeners share one static "enabled"
     * flag that the main looper sets again after a click; a test that ended before that (in this
     * class or another) would leave it off, so it is set as the passing time would set it.
     */
    static void click(View view) {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        view.performClick();
        // Idling also runs any work the click posted, so results are visible when the caller
        // checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ActivityController<HotSpotActivity> start() {
        // setup takes the activity through create, start and resume.
        return Robolectric.buildActivity(HotSpotActivity.class, new Intent(app(), HotSpotActivity.class)).setup();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void savedConfigurationIsShown() {
        saveApConfiguration("MyAp", "secret123");
        Activity activity = start().get();
        assertEquals("MyAp", text(activity, R.id.et_hotspot_name));
        assertEquals("secret123", text(activity, R.id.et_hotspot_password));
        // A saved key turns the password switch on and shows the password field.
        assertTrue(((SwitchCompat) activity.findViewById(R.id.switch_password)).isChecked());
        assertTrue(activity.findViewById(R.id.et_hotspot_password).isShown());
        assertEquals("Open", text(activity, R.id.btn_open_hotspot));
    }

    @Test
    public void withoutSavedConfigurationTheDeviceModelIsTheNameAndTheSwitchShowsPassword() {
        Activity activity = start().get();
        SwitchCompat passwordSwitch = activity.findViewById(R.id.switch_password);
        // With no saved configuration, the name field defaults to the device model.
        assertEquals(Build.MODEL, text(activity, R.id.et_hotspot_name));
        assertFalse(passwordSwitch.isChecked());
        assertFalse(activity.findViewById(R.id.et_hotspot_password).isShown());

        click(passwordSwitch);
        assertTrue(passwordSwitch.isChecked());
        assertTrue(activity.findViewById(R.id.et_hotspot_password).isShown());
        assertTrue(activity.findViewById(R.id.et_password_line).isShown());
    }

    @Test
    public void shortPasswordIsRefused() {
        saveApConfiguration("MyAp", "secret123");
        Activity activity = start().get();
        ((EditText) activity.findViewById(R.id.et_hotspot_password)).setText("12345");
        click(activity.findViewById(R.id.btn_open_hotspot));
        assertEquals("The password must be at least 8 characters", ShadowToast.getTextOfLatestToast());
        // A refused press leaves the button enabled and starts no activity.
        assertTrue(activity.findViewById(R.id.btn_open_hotspot).isEnabled());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void openAsksWriteSettingsThenOpensAndClosedBroadcastStoresSession() {
        saveApConfiguration("MyAp", "secret123");
        connectWifi();
        allowWriteSettings(false);
        Activity activity = start().get();
        Button open = activity.findViewById(R.id.btn_open_hotspot);

        click(open);
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.intent.getAction());
        // Request code 8 is the one the screen uses; receiveResult below returns the result for
        // this same intent.
        assertEquals(8, asked.requestCode);
        // nothing is switched until the user grants the setting
        assertTrue(wifiManager().isWifiEnabled());

        allowWriteSettings(true);
        // The grant comes before the result, so the screen's recheck on the result finds the
        // app-op allowed.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, null);
        // the press reached the platform: Wi-Fi was switched off for the hotspot; this platform
        // has no reflective startTethering, so the failed start frees the button for another try
        assertFalse(wifiManager().isWifiEnabled());
        assertTrue(open.isEnabled());

        apStateBroadcast(13);
        assertEquals("Close", open.getText().toString());
        assertTrue(open.isEnabled());
        assertTrue(activity.findViewById(R.id.tv_connected_devices).isShown());
        assertFalse(activity.findViewById(R.id.et_hotspot_name).isEnabled());
        assertEquals("Hotspot opened", ShadowToast.getTextOfLatestToast());
        // the neighbour-table count, read at start and every 5 s on the scheduler thread
        TextView count = activity.findViewById(R.id.tv_connected_devices);
        // The count is read on a scheduler thread and reaches the view through the main looper, so
        // this waits up to 3 s of wall time while idling.
        long end = System.currentTimeMillis() + 3000;
        while (count.getText().length() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // Only the form is checked, for example "Connected devices: 0", because the number depends
        // on the host machine's neighbour table.
        assertTrue(count.getText().toString().matches("Connected devices: \\d+"));

        // the reflective stop fails here too: the button is free, and a second press stores the
        // session no second time
        click(open);
        assertTrue(open.isEnabled());
        click(open);
        // The closed state resets the button and stores the session from the name and key in use.
        apStateBroadcast(11);
        assertEquals("Open", open.getText().toString());
        assertEquals("Hotspot closed", ShadowToast.getTextOfLatestToast());
        List<HotSpotHistory> sessions = new AnalyzeRepositoryImpl().getHotSpotHistories();
        // One session in total, even though close was pressed twice.
        assertEquals(1, sessions.size());
        assertEquals("MyAp", sessions.get(0).getName());
        assertEquals("secret123", sessions.get(0).getPassword());
        assertNotNull(sessions.get(0).getTime());
    }

    @Test
    public void enteredNameAndPasswordAreWhatTetheringStartsWith() {
        saveApConfiguration("OldAp", "oldsecret");
        allowWriteSettings(true);
        Activity activity = start().get();
        ((EditText) activity.findViewById(R.id.et_hotspot_name)).setText("NewAp");
        ((EditText) activity.findViewById(R.id.et_hotspot_password)).setText("newsecret");
        click(activity.findViewById(R.id.btn_open_hotspot));
        // Pressing open writes the typed name and password into the AP configuration, replacing
        // the saved OldAp values.
        WifiConfiguration used = wifiManager().getWifiApConfiguration();
        assertEquals("NewAp", used.SSID);
        assertEquals("newsecret", used.preSharedKey);
    }

    @Test
    public void sessionWithoutPasswordIsStoredAsNoPassword() {
        // No configuration is saved and the password switch stays off, so the session takes the
        // model name and no key.
        allowWriteSettings(true);
        Activity activity = start().get();
        Button open = activity.findViewById(R.id.btn_open_hotspot);
        click(open);
        apStateBroadcast(13);
        click(open);
        apStateBroadcast(11);
        List<HotSpotHistory> sessions = new AnalyzeRepositoryImpl().getHotSpotHistories();
        assertEquals(1, sessions.size());
        assertEquals(Build.MODEL, sessions.get(0).getName());
        // A session without a key is stored with the literal text "No Password".
        assertEquals("No Password", sessions.get(0).getPassword());
    }

    @Test
    public void menuOpensDeviceAndSessionHistories() {
        HotSpotHistory session = new HotSpotHistory();
        session.setName("MyAp");
        session.setPassword("secret123");
        session.setDevices(2);
        session.setTime("10:00:00");
        // Saving directly gives the session history exactly one row to show.
        new AnalyzeRepositoryImpl().saveHistory(session);
        Activity activity = start().get();

        // clickMenuItem returns true only when the screen handled the item.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.hotspot_device));
        Intent devices = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), devices.getComponent().getClassName());
        assertEquals("hotspot_device", devices.getStringExtra("open_history_activity"));

        assertTrue(shadowOf(activity).clickMenuItem(R.id.hotspot_history));
        Intent sessions = shadowOf(activity).getNextStartedActivity();
        assertEquals("hotspot_history", sessions.getStringExtra("open_history_activity"));
        // Reusing the intent the menu started opens exactly the list the user would see.
        Activity list = HistoryActivityTest.openHistory(sessions);
        String[] row = HistoryActivityTest.row(list, 0);
        assertEquals("MyAp", row[0]);
        // The session's password is on the third line and its device count on the fifth.
        assertEquals("Password: secret123", row[2]);
        assertEquals("Devices: 2", row[3]);
    }

    @Test
    public void newDeviceIsNamedAndListed() {
        HotSpotActivity activity = start().get();
        // as the 5 s ARP scan does for a device it has not seen: here the loopback, where no
        // NetBIOS name answers
        activity.recordDevice("aa:bb:cc:dd:ee:ff", "127.0.0.1");
        List<HotSpotDevice> devices = new AnalyzeRepositoryImpl().getHotSpotDevices();
        assertEquals(1, devices.size());
        // No name came back for the loopback address, so the device is stored as "Unknown".
        assertEquals("Unknown", devices.get(0).getName());

        String[] row = HistoryActivityTest.row(HistoryActivityTest.openHistory("hotspot_device"), 0);
        assertEquals("Unknown", row[0]);
        // A device row shows its IP on the third line and its MAC address on the fifth.
        assertEquals("IP address: 127.0.0.1", row[2]);
        assertEquals("MAC address: aa:bb:cc:dd:ee:ff", row[3]);
    }
}
