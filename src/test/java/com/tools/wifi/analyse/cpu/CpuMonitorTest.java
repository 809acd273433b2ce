/*
 * Robolectric tests of the Cpufragment screen run against the real ServiceReader service and the
 * recording ActivityManager shadow. openScreen runs before each test: it registers one cached
 * process, pid 301 "Maps" with 40,000 kB PSS, sets a 64 MiB low-memory threshold, binds the
 * service and brings the activity up. The tests then read the memory figures and the process row,
 * wait one read interval for a CPU figure, and check that a destroyed screen takes no more
 * readings. They also check that boost hands the background apps to BoostingActivity and that
 * tapping a row kills its app.
 */
package com.tools.wifi.analyse.cpu;

import static android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
import static com.tools.wifi.analyse.boost.RecordingActivityManager.killed;
import static com.tools.wifi.analyse.boost.RecordingActivityManager.process;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.boost.RecordingActivityManager;
import com.tools.wifi.analyse.model.bean.boost.ProcessInfo;
import com.tools.wifi.analyse.ui.boost.activity.BoostingActivity;
import com.tools.wifi.analyse.ui.cpuinfo.ServiceReader;
import com.tools.wifi.analyse.ui.cpuinfo.fragments.Cpufragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingActivityManager.class)
public class CpuMonitorTest {
    private ActivityController<Cpufragment> controller;
    private Cpufragment activity;

    @Before
    public void openScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // run clears earlier kill records, so killed.get(0) in tappingARowStopsThatApp can only be
        // this test's kill.
        RecordingActivityManager.run(process(301, "com.example.maps", "Maps", IMPORTANCE_CACHED, 40_000));
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // 64 × 1024 × 1024 = 67,108,864 bytes, which the screen shows as 65,536 kB.
        memoryInfo.threshold = 64L * 1024 * 1024;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
        // Robolectric binds a service only to the binder a test hands it.
        ServiceReader reader = Robolectric.buildService(ServiceReader.class).create().get();
        // The binder is registered under ServiceReader's component name, so the activity's
        // bindService for that component connects to this reader instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ServiceReader.class), reader.onBind(null));
        controller = Robolectric.buildActivity(Cpufragment.class).setup();
        activity = controller.get();
        // Idling runs the posted service connection and first reading before any assertion looks
        // at the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsSystemFiguresAndProcessesAndRefreshes() throws Exception {
        // Digits with thousands separators and a kB suffix, for example "1,234,567kB".
        assertTrue(text(R.id.TVMemAvailable), text(R.id.TVMemAvailable).matches("[\\d,]+kB"));
        // Each percentage is its kB figure over the total, even past the int range (x * 100 in kB).
        for (int[] ids : new int[][]{{R.id.TVMemAvailable, R.id.TVMemAvailableP}, {R.id.TVMemFree, R.id.TVMemFreeP}}) {
            // Removing commas and the letters k and B leaves the bare kB number, so "1,234kB"
            // becomes 1234.
            double kB = Double.parseDouble(text(ids[0]).replaceAll("[,kB]", ""));
            double percent = Double.parseDouble(text(ids[1]).replace("%", ""));
            // For example, 1,000,000 kB available out of 4,000,000 kB total gives 25.0; a
            // tolerance of 0.05 allows for the one-decimal rounding on screen.
            assertEquals(text(ids[1]), kB * 100 / activity.serviceReader.getMemTotal(), percent, 0.05);
            assertTrue(text(ids[1]), percent >= 0 && percent <= 100);
        }
        assertEquals("65,536kB", text(R.id.TVThreshold));
        LinearLayout rows = activity.findViewById(R.id.LProcessContainer);
        assertEquals(1, rows.getChildCount());
        assertEquals("Maps", ((TextView) rows.getChildAt(0).findViewById(R.id.TVpAppName)).getText().toString());
        // The row label carries the pid given to process() in openScreen.
        assertEquals("Pid: 301", ((TextView) rows.getChildAt(0).findViewById(R.id.TVpName)).getText().toString());

        // CPU use needs two samples of /proc/stat: real clock ticks must pass between them.
        assertEquals("", text(R.id.TVCPUTotalP));
        Thread.sleep(200);
        // Advancing the looper clock by one READ_INTERVAL lets work scheduled one interval later
        // run and take the second sample.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ServiceReader.READ_INTERVAL));
        // One decimal place is expected, for example "12.5%".
        assertTrue(text(R.id.TVCPUTotalP), text(R.id.TVCPUTotalP).matches("\\d+\\.\\d%"));
        // The refreshed row shows the PSS that the shadow's getProcessMemoryInfo returned for pid
        // 301.
        assertEquals("40,000kB", ((TextView) rows.getChildAt(0).findViewById(R.id.TVpAbsolute)).getText().toString());
    }

    @Test
    public void closedScreenStopsRefreshing() throws Exception {
        // As on a device, unbinding does not report the service as disconnected.
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        // Taking the controller to destroyed unbinds the service before any second sample is
        // taken.
        controller.pause().stop().destroy();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ServiceReader.READ_INTERVAL));
        // The CPU line stays as it was before the first interval, which shows that no further
        // reading reached the destroyed screen.
        assertEquals("", text(R.id.TVCPUTotalP));
    }

    @Test
    public void boostOpensBoostingWithTheBackgroundApps() {
        activity.findViewById(R.id.boost_btn).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BoostingActivity.class.getName(), started.getComponent().getClassName());
        ArrayList<ProcessInfo> list = started.getParcelableArrayListExtra(BoostingActivity.INTENT_BOOST_LIST);
        // The list holds only the one cached process registered in openScreen.
        assertEquals(1, list.size());
        assertEquals("com.example.maps", list.get(0).getPackName());
    }

    @Test
    public void tappingARowStopsThatApp() {
        LinearLayout rows = activity.findViewById(R.id.LProcessContainer);
        rows.getChildAt(0).performClick();
        assertEquals("com.example.maps", killed.get(0));
        // The killed app's row is removed from the container at once.
        assertEquals(0, rows.getChildCount());
        // The toast text is the string resource formatted with the app's label.
        assertEquals(activity.getString(R.string.cpu_process_stopped, "Maps"), ShadowToast.getTextOfLatestToast());
    }
}
