/*
 * Robolectric tests of the Wi-Fi boost flow, with RecordingActivityManager installed as the
 * ActivityManager shadow. Each test declares its running processes, then reads back from the
 * killed list which packages were stopped. The boost screen is reached from the home tile, from a
 * notification-style intent and from the boost dialog. On-screen texts are compared with the app's
 * strings, formatted from the same memory totals. Every test seeds its processes before any screen
 * is built.
 */
package com.tools.wifi.analyse.boost;

import static android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
import static android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
import static android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE;
import static android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
import static com.tools.wifi.analyse.boost.RecordingActivityManager.killed;
import static com.tools.wifi.analyse.boost.RecordingActivityManager.process;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.ui.boost.activity.BoostingActivity;
import com.tools.wifi.analyse.ui.boost.activity.WifiBoostActivity;
import com.tools.wifi.analyse.ui.dialog.WifiBoostDialog;
import com.tools.wifi.analyse.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingActivityManager.class)
public class BoostTest {
    /**
     * Expected byte totals: each is the process figure passed to process() below (51_200 or
     * 20_480) times 1024.
     */
    private static final long MAPS = 51_200 * 1024L;
    private static final long MUSIC = 20_480 * 1024L;

    private static void twoBackgroundApps() {
        // Seeds one cached and one service-importance process from other packages. Both are
        // expected to be listed, Maps first, and both stopped.
        RecordingActivityManager.run(
                process(101, "com.example.maps", "Maps", IMPORTANCE_CACHED, 51_200),
                process(102, "com.example.music", "Music", IMPORTANCE_SERVICE, 20_480));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Uses the real home tile click, so the test also checks that the tile starts
     * WifiBoostActivity. It then builds that activity from the captured intent and idles the main
     * looper so that work posted during setup has run before any assertion.
     */
    private static WifiBoostActivity openFromHomeTile() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.ll_wifi_boost).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(WifiBoostActivity.class.getName(), started.getComponent().getClassName());
        WifiBoostActivity boost = Robolectric.buildActivity(WifiBoostActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return boost;
    }

    /**
     * Reads the text of the row's checkbox. This only works for rows the RecyclerView has already
     * laid out as children.
     */
    private static String rowName(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rv_boost_list);
        return ((CheckBox) list.getChildAt(position).findViewById(R.id.cb_process)).getText().toString();
    }

    @Test
    public void homeTileListsBackgroundAppsAndBoostStopsThem() {
        twoBackgroundApps();
        WifiBoostActivity activity = openFromHomeTile();

        assertEquals("Maps", rowName(activity, 0));
        assertEquals("Music", rowName(activity, 1));
        // The running summary holds the count, 2, and the combined size formatted by the platform
        // Formatter for this activity.
        assertEquals(activity.getString(R.string.boost_running, 2, Formatter.formatFileSize(activity, MAPS + MUSIC)),
                text(activity, R.id.tv_boost_total));

        activity.findViewById(R.id.btn_boost).performClick();
        // No row was touched, yet both packages are stopped, in list order.
        assertEquals(Arrays.asList("com.example.maps", "com.example.music"), killed);
        assertEquals(activity.getString(R.string.boost_freed, 2, Formatter.formatFileSize(activity, MAPS + MUSIC)),
                text(activity, R.id.tv_boost_result));
        // Stopped apps are removed from the list, leaving it empty.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_boost_list)).getAdapter().getItemCount());
    }

    @Test
    public void uncheckedAppIsKeptRunning() {
        twoBackgroundApps();
        WifiBoostActivity activity = openFromHomeTile();
        RecyclerView list = activity.findViewById(R.id.rv_boost_list);
        // Clicking the second row's checkbox leaves Music out of the boost. Only Maps is stopped,
        // and Music stays in the list.
        list.getChildAt(1).findViewById(R.id.cb_process).performClick();

        activity.findViewById(R.id.btn_boost).performClick();
        assertEquals(Collections.singletonList("com.example.maps"), killed);
        assertEquals(activity.getString(R.string.boost_freed, 1, Formatter.formatFileSize(activity, MAPS)),
                text(activity, R.id.tv_boost_result));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void nothingInTheBackgroundMeansNothingToStop() {
        // Seeds the app's own package, a visible process and a foreground process. None of them
        // may be stopped, even though the first one is cached.
        String self = RuntimeEnvironment.getApplication().getPackageName();
        RecordingActivityManager.run(
                process(201, self, "Wifi Security", IMPORTANCE_CACHED, 30_000),
                process(202, "com.example.chat", "Chat", IMPORTANCE_VISIBLE, 10_000),
                process(203, "com.example.phone", "Phone", IMPORTANCE_FOREGROUND, 10_000));
        WifiBoostActivity activity = openFromHomeTile();

        activity.findViewById(R.id.btn_boost).performClick();
        // No package is recorded as stopped, and the result shows the nothing-to-stop string
        // instead of a freed count.
        assertEquals(Collections.emptyList(), killed);
        assertEquals(activity.getString(R.string.boost_nothing), text(activity, R.id.tv_boost_result));
    }

    @Test
    public void notificationBoostStopsEveryBackgroundAppAndBackGoesHome() {
        twoBackgroundApps();
        // As NotifiService builds its boost intent on Android O and later.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BoostingActivity.class);
        // With a null boost list and percent 0, the activity still stops both background apps, as
        // the assertion below shows.
        intent.putParcelableArrayListExtra("INTENT_BOOST_LIST", null);
        intent.putExtra("INTENT_BOOST_PERCENT_VALUE", 0);
        intent.putExtra("long_dispaly_notication_cl", 11);
        intent.putExtra("open_activity_source", "source_notification");
        BoostingActivity activity = Robolectric.buildActivity(BoostingActivity.class, intent).setup().get();
        // Stopping happens while the activity is set up, without any button click.
        assertEquals(Arrays.asList("com.example.maps", "com.example.music"), killed);
        String freed = Formatter.formatFileSize(activity, MAPS + MUSIC);
        assertEquals(activity.getString(R.string.boost_by_size, freed), text(activity, R.id.tv_boosting_title));
        assertEquals(activity.getString(R.string.boost_freed, 2, freed), text(activity, R.id.tv_boosting_result));

        // When opened from a notification, back starts MainActivity and finishes this activity.
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void boostDialogOpensBoostScreen() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WifiBoostDialog dialog = new WifiBoostDialog();
        dialog.show(host.getSupportFragmentManager(), "boost");
        // Idling lets the fragment transaction commit, so the dialog and its views exist before
        // they are looked up.
        shadowOf(Looper.getMainLooper()).idle();

        dialog.getDialog().findViewById(R.id.bt_rdl_enable).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WifiBoostActivity.class.getName(), started.getComponent().getClassName());
        // The enable button must both start WifiBoostActivity and dismiss the dialog, which
        // isAdded returning false confirms.
        assertFalse(dialog.isAdded());
    }
}
