/*
 * Checks the app's entry path and home screen under Robolectric: the launcher intent opens the
 * splash, which then starts the home activity. The home screen shows the connected network name
 * and up and down rates, asks for location with a rationale or a settings dialog, and needs two
 * back presses to exit. The package-level static helpers for the launcher intent, the splash run,
 * a simulated connection and granted location are also used by AppStart, so changing them changes
 * that test too.
 */
package com.tools.wifi.analyse.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.text.format.Formatter;
import android.widget.TextView;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.ui.main.MainActivity;
import com.tools.wifi.analyse.ui.main.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Resolves the launcher activity from the manifest through the package manager, and fails the
     * calling test if none is declared.
     */
    static Intent launcherIntent() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest has a launcher", intent);
        return intent;
    }

    /** Starts the app as the launcher does and lets the splash run until it opens the next screen. */
    static Intent runSplash() {
        // Only the setup is needed; the splash activity itself is not kept.
        Robolectric.buildActivity(WelcomeActivity.class, launcherIntent()).setup();
        // Five simulated seconds let the splash's delayed hand-off run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Reads the next started activity from the application shadow; it is null if the splash
        // started nothing within the idle.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Sets only the SSID on a fresh WifiInfo and makes it the manager's current connection.
     */
    static void connectTo(String ssid) {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(info);
    }

    /**
     * Grants both location permissions, so activities started afterwards skip the request.
     */
    static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void launcherShowsSplashThenHome() {
        grantLocation();
        Intent next = runSplash();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void homeShowsNetworkNameAndLiveRates() {
        grantLocation();
        connectTo("HomeNet");
        ShadowTrafficStats.setTotalRxBytes(10_000);
        ShadowTrafficStats.setTotalTxBytes(5_000);
        // Location is granted first, so setup reaches the network name without a permission
        // request.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("HomeNet", ((TextView) activity.findViewById(R.id.tv_wifi_name)).getText().toString());

        // Raised by 4096 received and 1024 sent bytes before one simulated second passes.
        ShadowTrafficStats.setTotalRxBytes(10_000 + 4_096);
        ShadowTrafficStats.setTotalTxBytes(5_000 + 1_024);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The label shows upload first, then download, each with a capital S and separated by four
        // spaces.
        String expected = Formatter.formatFileSize(activity, 1_024) + "/S    "
                + Formatter.formatFileSize(activity, 4_096) + "/S";
        assertEquals(expected, ((TextView) activity.findViewById(R.id.tv_current_wifi)).getText().toString());
    }

    @Test
    public void deniedLocationShowsDialogThatOpensLocationSettings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Location is not granted here, so setup is expected to request it.
        assertNotNull("the permissions were requested", shadowOf(activity).getLastRequestedPermission());
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void rationaleDialogAsksAgain() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION, true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With a rationale due, the activity shows the dialog first and does not request anything
        // until it is confirmed.
        assertNull("no request before the rationale", shadowOf(activity).getLastRequestedPermission());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the rationale dialog leads to the permission request asserted just below.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
        // The shadow keeps this across tests.
        shadowOf(pm).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION, false);
    }

    @Test
    public void backTwiceExits() {
        grantLocation();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The first press only shows the exit hint toast and leaves the activity running.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.click_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The second press right after the first finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
