/*
 * Robolectric test of the signal-strength screen driven by the shadowed WifiManager. rssi() swaps
 * in a connection info with a given dBm value, and the screen reports it in the content
 * description of scan_view. The test checks the first value, then a new value picked up after one
 * simulated second, and finally opens and closes the tips dialog from the menu.
 */
package com.tools.wifi.analyse.cpu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.ui.signal.SignalStrengthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SignalStrengthTest {

    /**
     * Each call builds a new WifiInfo and replaces the connection info, so the screen's next read
     * sees the new value.
     */
    private static void rssi(int dbm) {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setRssi(dbm);
        shadowOf(wifi).setConnectionInfo(info);
    }

    @Test
    public void showsLiveRssiAndTipsDialog() {
        rssi(-55);
        SignalStrengthActivity activity = Robolectric.buildActivity(SignalStrengthActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("-55 dBm", activity.findViewById(R.id.scan_view).getContentDescription().toString());

        rssi(-72);
        // Advancing the main looper one second lets the screen's periodic read pick up -72 dBm.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("-72 dBm", activity.findViewById(R.id.scan_view).getContentDescription().toString());

        shadowOf(activity).clickMenuItem(R.id.signal_tips);
        // getLatestDialog returns the dialog most recently shown, here the one the tips item
        // opened.
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        tips.findViewById(R.id.btn_close).performClick();
        // The close button dismisses the dialog rather than leaving it open.
        assertFalse(tips.isShowing());
    }
}
