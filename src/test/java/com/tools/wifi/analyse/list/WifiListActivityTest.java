/*
 * Exercises the Wi-Fi list screen, both as an activity and as its fragment twin, over three
 * scanned networks: Cafe is open, while Office and Home use WPA2, and the device is reported as
 * connected to Home. Shared helpers grant location, start the screen and idle the main looper,
 * find rows by their name text, read state icons and broadcast Wi-Fi state changes. The tests
 * cover the titled row order, the live traffic rates, the on and off switch, joining an open
 * network and a password-protected one, an empty password that is later dropped, the
 * location-denied dialog, the boost button, and view holder recycling. Waits on timeouts are
 * driven with idleFor, never with real sleeping.
 */
package com.tools.wifi.analyse.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.ui.boost.activity.WifiBoostActivity;
import com.tools.wifi.analyse.ui.list.activity.WifiListActivity;
import com.tools.wifi.analyse.ui.list.fragments.WifiListFragment;
import com.tools.wifi.analyse.util.NetworkUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Wi-Fi list, started as the home tile starts it, over three scanned networks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class WifiListActivityTest {
    private Context app;
    /**
     * The shadowed WifiManager that every test seeds and inspects.
     */
    private WifiManager wifi;

    /**
     * Runs before each test, so each one starts from the same three scan results and the Home
     * connection.
     */
    @Before
    public void nearbyNetworks() {
        app = RuntimeEnvironment.getApplication();
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Arguments are SSID, BSSID, capabilities, RSSI and frequency; only Cafe has a
        // capabilities string without a WPA2 entry, so it is the one open network.
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Cafe", "00:00:00:00:00:01", "[ESS]", -50, 2412),
                ShadowScanResult.newInstance("Office", "00:00:00:00:00:02", "[WPA2-PSK-CCMP][ESS]", -60, 2437),
                ShadowScanResult.newInstance("Home", "00:00:00:00:00:03", "[WPA2-PSK-CCMP][ESS]", -70, 2462)));
        // Marks Home as the current connection, which the screen shows as its network name and
        // marks with the connected icon.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(wifi).setConnectionInfo(info);
    }

    /**
     * Starts the activity with location already granted, so no permission request or dialog gets
     * in the way; the denied-location test builds the activity itself to get the request.
     */
    private WifiListActivity start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        WifiListActivity activity = Robolectric.buildActivity(WifiListActivity.class,
                new Intent(app, WifiListActivity.class)).setup().get();
        // Idling runs the work posted during setup, so the list and header are filled before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Reads a TextView's text as a String; throws ClassCastException if the id is not a TextView.
     */
    private static String text(WifiListActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The rows as shown: titles and network names, top to bottom. */
    private static List<String> rows(WifiListActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_wifi_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Title rows carry tv_title and network rows carry tv_wifi_name, so each row reports
            // whichever it has. Only children currently laid out are visited, which is why the
            // class fixes a 360x800 dp screen.
            TextView name = row.findViewById(row.findViewById(R.id.tv_title) != null ? R.id.tv_title : R.id.tv_wifi_name);
            rows.add(name.getText().toString());
        }
        return rows;
    }

    /**
     * Returns the first laid-out row whose tv_wifi_name matches exactly; title rows are skipped
     * because they have no such view.
     */
    private static View row(WifiListActivity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.rv_wifi_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.tv_wifi_name);
            // contentEquals compares the CharSequence directly, so a spanned text still matches by
            // its characters.
            if (tv != null && name.contentEquals(tv.getText())) {
                return list.getChildAt(i);
            }
        }
        // Failing here with the name gives a clearer message than a later null pointer.
        throw new AssertionError("no row " + name);
    }

    /**
     * Returns the resource id the state icon's drawable was loaded from, so tests can compare it
     * with R.mipmap ids.
     */
    private static int stateIcon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.iv_wifi_state)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Sends the same broadcast the system sends on a Wi-Fi state change, then idles so registered
     * receivers run before the caller asserts.
     */
    private void sendWifiState(int state) {
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, state));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Hosts the fragment in any AppCompatActivity the way a pager page would be added, then idles
     * so its first load finishes.
     */
    private static WifiListFragment addFragment(AppCompatActivity host) {
        WifiListFragment fragment = new WifiListFragment();
        // The hint is set before the commit, so the fragment already counts as visible when it is
        // created.
        fragment.setUserVisibleHint(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** Wi-Fi turned off outside the app: the switch follows and the no-connection panel stays. */
    private void followsWifiSwitchedOffOutsideTheApp(View root, int spinnerId) {
        // Wi-Fi is turned off directly on the manager rather than through the switch, and the
        // broadcast is sent by hand afterwards.
        wifi.setWifiEnabled(false);
        sendWifiState(WifiManager.WIFI_STATE_DISABLED);
        assertFalse(((CompoundButton) root.findViewById(R.id.switch_wifi)).isChecked());
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_no_connection).getVisibility());
        // The spinner id differs between hosts: ll_loading in the activity and lv_loading in the
        // fragment.
        assertEquals(View.GONE, root.findViewById(spinnerId).getVisibility());
    }

    /**
     * Taps the Office row, checks that the password dialog names it, types the password and
     * presses connect. It returns the dialog so callers can check whether it closed.
     */
    private Dialog tapForPassword(WifiListActivity activity, String password) {
        row(activity, "Office").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Office", ((TextView) dialog.findViewById(R.id.tv_ssid)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_password)).setText(password);
        // Connect is pressed with whatever was typed; checking or trimming the password is left to
        // the screen under test.
        dialog.findViewById(R.id.tv_connect).performClick();
        return dialog;
    }

    @Test
    public void showsNetworksUnderTitlesWithTheConnectedOneMarked() {
        ShadowTrafficStats.setTotalRxBytes(10_000);
        ShadowTrafficStats.setTotalTxBytes(5_000);
        WifiListActivity activity = start();
        // Expected order: the connected Home comes first under the available title even though it
        // uses WPA2, then open Cafe, then Office under the password title. That makes five adapter
        // items.
        assertEquals(Arrays.asList(activity.getString(R.string.available_wifi), "Home", "Cafe",
                activity.getString(R.string.password_required), "Office"), rows(activity));
        assertEquals(R.mipmap.wifi_list_connect_ok, stateIcon(row(activity, "Home")));
        assertEquals(R.mipmap.wifi_list_key_blue, stateIcon(row(activity, "Cafe")));
        assertEquals(R.mipmap.wifi_list_key_black, stateIcon(row(activity, "Office")));
        assertEquals("Home", text(activity, R.id.tv_show_net_name));

        // Raised by 4096 received and 1024 sent bytes, so one second later the header reads 1024
        // bytes per second up and 4096 bytes per second down.
        ShadowTrafficStats.setTotalRxBytes(10_000 + 4_096);
        ShadowTrafficStats.setTotalTxBytes(5_000 + 1_024);
        // Advancing the looper clock by one second runs the periodic rate update exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Formatter.formatFileSize(activity, 1_024) + "/s", text(activity, R.id.tv_wifi_header_up));
        assertEquals(Formatter.formatFileSize(activity, 4_096) + "/s", text(activity, R.id.tv_wifi_header_down));
    }

    @Test
    public void switchTurnsWifiOffAndOn() {
        WifiListActivity activity = start();
        View wifiSwitch = activity.findViewById(R.id.switch_wifi);
        wifiSwitch.performClick();
        assertFalse(wifi.isWifiEnabled());
        sendWifiState(WifiManager.WIFI_STATE_DISABLED);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_connection).getVisibility());
        assertEquals(activity.getString(R.string.no_connection), text(activity, R.id.tv_show_net_name));

        wifiSwitch.performClick();
        assertTrue(wifi.isWifiEnabled());
        assertEquals(activity.getString(R.string.connecting), text(activity, R.id.tv_show_net_name));
        sendWifiState(WifiManager.WIFI_STATE_ENABLED);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rv_wifi_list).getVisibility());
        assertEquals("Home", text(activity, R.id.tv_show_net_name));
    }

    @Test
    public void wifiThatStaysOffShowsTheNoConnectionPanel() {
        wifi.setWifiEnabled(false);
        // With the manager not modifiable, the app's attempt to turn Wi-Fi on has no effect, so it
        // stays off.
        shadowOf(wifi).setWifiModifiable(false);
        WifiListActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_connection).getVisibility());
        activity.findViewById(R.id.btn_open_wifi).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_loading).getVisibility());
        // Eight simulated seconds pass the screen's wait, which ends by bringing back the
        // no-connection panel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_connection).getVisibility());
    }

    @Test
    public void tappingTheOpenNetworkAddsAndEnablesItsConfiguration() {
        WifiListActivity activity = start();
        row(activity, "Cafe").performClick();
        WifiConfiguration config = NetworkUtils.WifiManagerUtil.findConfiguration("Cafe", app);
        assertNotNull(config);
        // An open network is expected to be saved with key management NONE and enabled right away,
        // with no dialog.
        assertTrue(config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        assertTrue(shadowOf(wifi).isNetworkEnabled(config.networkId));
    }

    @Test
    public void tappingTheWpaNetworkAsksThePasswordAndAddsAWpaConfiguration() {
        WifiListActivity activity = start();
        // A password is typed, so the dialog closes after connect and the network is added.
        Dialog dialog = tapForPassword(activity, "secret123");
        assertFalse(dialog.isShowing());
        WifiConfiguration config = NetworkUtils.WifiManagerUtil.findConfiguration("Office", app);
        assertNotNull(config);
        assertTrue(config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK));
        // The pre-shared key is stored wrapped in double quotes, the form WifiConfiguration uses
        // for an ASCII passphrase.
        assertEquals("\"secret123\"", config.preSharedKey);
        assertTrue(shadowOf(wifi).isNetworkEnabled(config.networkId));
        assertEquals(activity.getString(R.string.connecting), text(activity, R.id.tv_show_net_name));
    }

    @Test
    public void emptyPasswordDoesNotJoinAndIsRemovedAfterTenSeconds() {
        WifiListActivity activity = start();
        // A password of only spaces still adds the Office configuration at first, as the next
        // assertion shows.
        tapForPassword(activity, "  ");
        assertNotNull(NetworkUtils.WifiManagerUtil.findConfiguration("Office", app));
        // After ten simulated seconds the failed join is reported with a toast, the configuration
        // is removed and the header falls back to no connection, while the list stays visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(activity.getString(R.string.connect_fail), ShadowToast.getTextOfLatestToast());
        assertNull(NetworkUtils.WifiManagerUtil.findConfiguration("Office", app));
        assertEquals(activity.getString(R.string.no_connection), text(activity, R.id.tv_show_net_name));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rv_wifi_list).getVisibility());
    }

    @Test
    public void deniedLocationShowsDialogThatOpensLocationSettings() {
        WifiListActivity activity = Robolectric.buildActivity(WifiListActivity.class,
                new Intent(app, WifiListActivity.class)).setup().get();
        // Without granted location the activity requests it with request code 0, and the result
        // below is delivered with the same code.
        assertEquals(0, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Reporting FINE location as denied is enough to bring up the dialog whose positive button
        // opens the location settings.
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void boostButtonOpensTheBoostScreen() {
        WifiListActivity activity = start();
        activity.findViewById(R.id.boost_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WifiBoostActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A row recycled from another network onto the connected one must not act on the other. */
    @Test
    public void recycledConnectedRowKeepsNoClickOrTintOfItsPreviousNetwork() {
        WifiListActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.rv_wifi_list);
        RecyclerView.Adapter adapter = list.getAdapter();
        // View type 0 is passed directly, so the holder is created and bound by hand, apart from
        // the laid-out rows.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        // Position 0 is the available title, so 1 is Home and 2 is Cafe.
        adapter.bindViewHolder(holder, 1); // Home, connected
        adapter.bindViewHolder(holder, 2); // Cafe
        // After the holder is rebound from Home to Cafe, no tint from the connected binding may
        // remain on the icon.
        assertNull(((ImageView) holder.itemView.findViewById(R.id.iv_wifi_icon)).getImageTintList());
        adapter.bindViewHolder(holder, 1);
        holder.itemView.performClick();
        // The click on the holder rebound to Home must not join Cafe, so no Cafe configuration may
        // exist.
        assertNull(NetworkUtils.WifiManagerUtil.findConfiguration("Cafe", app));
    }

    @Test
    public void switchOnlyFollowsWifiSwitchedOffOutsideTheApp() {
        followsWifiSwitchedOffOutsideTheApp(start().getWindow().getDecorView(), R.id.ll_loading);
    }

    @Test
    public void fragmentSwitchOnlyFollowsWifiSwitchedOffOutsideTheApp() {
        WifiListFragment fragment = addFragment(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        // The same check as the activity version, run against the fragment's own view tree.
        followsWifiSwitchedOffOutsideTheApp(fragment.getView(), R.id.lv_loading);
    }

    /** Leaving the fragment while it waits for Wi-Fi to come on drops the wait with the screen. */
    @Test
    public void removedFragmentDropsItsPendingTimeout() {
        wifi.setWifiEnabled(false);
        shadowOf(wifi).setWifiModifiable(false);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WifiListFragment fragment = addFragment(host);
        fragment.getView().findViewById(R.id.btn_open_wifi).performClick();
        // The fragment is removed while its Wi-Fi wait is still pending.
        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // No assertion follows: the test passes if the pending timeout, once idled past, raises
        // nothing against the removed fragment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
    }

    /** The fragment twin, added by an activity as a pager would show it, fills the same list. */
    @Test
    public void fragmentShowsTheSameListWhenAdded() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WifiListFragment fragment = new WifiListFragment();
        fragment.setUserVisibleHint(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        View view = fragment.getView();
        assertEquals("Home", ((TextView) view.findViewById(R.id.tv_show_net_name)).getText().toString());
        // Five items: two titles plus the three scanned networks.
        assertEquals(5, ((RecyclerView) view.findViewById(R.id.rv_wifi_list)).getAdapter().getItemCount());
    }
}
