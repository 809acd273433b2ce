/*
 * Drives the hotspot fragment inside a bare FragmentActivity under Robolectric, using the static
 * helpers of HotSpotActivityTest to seed a saved access point, allow the settings write, click
 * views and send access-point state broadcasts. The first test follows one session from the saved
 * name and password through open and close to the stored history and the history screen. The
 * second leaves and returns to the host before starting a typed name, then waits for the periodic
 * device count. Each test sets the visible hint before committing, so the fragment is added as a
 * shown page.
 */
package com.tools.wifi.analyse.hotspot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.model.analyze.AnalyzeRepositoryImpl;
import com.tools.wifi.analyse.model.bean.history.HotSpotHistory;
import com.tools.wifi.analyse.ui.hotspot.HotSpotFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HotSpotFragmentTest {

    @Test
    public void hostedFragmentShowsSavedApOpensClosesAndStoresSession() {
        // Seeded before the fragment is added, so the name field already reads FragAp when the
        // first assertion runs.
        HotSpotActivityTest.saveApConfiguration("FragAp", "password1");
        HotSpotActivityTest.allowWriteSettings(true);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HotSpotFragment fragment = new HotSpotFragment();
        fragment.setUserVisibleHint(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertEquals("FragAp", ((TextView) host.findViewById(R.id.et_hotspot_name)).getText().toString());
        // With this saved password, the password toggle's drawable is expected at level 2.
        assertEquals(2, ((ImageView) host.findViewById(R.id.switch_password)).getDrawable().getLevel());

        Button open = host.findViewById(R.id.btn_open_hotspot);
        HotSpotActivityTest.click(open);
        // no reflective startTethering on this platform: the failed start frees the button
        assertTrue(open.isEnabled());
        // Only the broadcast moves the label: after state 13 the button reads Close, and after 11
        // it reads Open again.
        HotSpotActivityTest.apStateBroadcast(13);
        assertEquals("Close", open.getText().toString());
        HotSpotActivityTest.click(open);
        HotSpotActivityTest.apStateBroadcast(11);
        assertEquals("Open", open.getText().toString());

        // One open and close cycle leaves exactly one stored session, carrying the saved name and
        // password.
        List<HotSpotHistory> sessions = new AnalyzeRepositoryImpl().getHotSpotHistories();
        assertEquals(1, sessions.size());
        assertEquals("FragAp", sessions.get(0).getName());
        assertEquals("password1", sessions.get(0).getPassword());

        HotSpotActivityTest.click(host.findViewById(R.id.iv_hotspot_history));
        Intent next = shadowOf(host).getNextStartedActivity();
        // The history icon starts another activity whose extra names the hotspot history, and the
        // fragment stays added.
        assertEquals("hotspot_history", next.getStringExtra("open_history_activity"));
        assertTrue(fragment.isAdded());
    }

    @Test
    public void afterLeavingAndReturningItStartsTheEnteredApAndFollowsItAgain() {
        HotSpotActivityTest.allowWriteSettings(true);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = controller.get();
        HotSpotFragment fragment = new HotSpotFragment();
        fragment.setUserVisibleHint(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // the user leaves (e.g. for the WRITE_SETTINGS screen) and comes back
        controller.pause().stop().restart().start().resume();

        ((TextView) host.findViewById(R.id.et_hotspot_name)).setText("NewAp");
        Button open = host.findViewById(R.id.btn_open_hotspot);
        HotSpotActivityTest.click(open);
        // The name typed after the pause and resume, not a saved one, becomes the access-point
        // SSID on click.
        assertEquals("NewAp", HotSpotActivityTest.wifiManager().getWifiApConfiguration().SSID);
        HotSpotActivityTest.apStateBroadcast(13);
        assertEquals("Close", open.getText().toString());

        // the device count is read again every 5 s
        TextView count = host.findViewById(R.id.tv_connected_devices);
        // The field is cleared first so only a fresh write can end the loop, which idles the main
        // looper on each pass and gives up after 7 s of real time, 2 s beyond the 5 s refresh.
        count.setText("");
        long end = System.currentTimeMillis() + 7000;
        while (count.getText().length() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue(count.getText().toString().matches("Connected devices: \\d+"));
    }
}
