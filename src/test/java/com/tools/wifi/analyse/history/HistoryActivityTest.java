/*
 * Robolectric tests of HistoryActivity and of the AnalyzeRepositoryImpl database behind it, with
 * public helpers that the hotspot tests reuse. openHistory starts the screen for a history type,
 * waits until the list has an adapter or the empty view shows, and lays the list out so that its
 * rows exist. row then reads five text views from one row. The tests save speed tests and a spy
 * scan and check their order and texts, check that a type with no records shows the empty view,
 * and check that saves from four threads all land in the database file.
 */
package com.tools.wifi.analyse.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.model.analyze.AnalyzeRepositoryImpl;
import com.tools.wifi.analyse.model.bean.history.SpeedTest;
import com.tools.wifi.analyse.model.bean.history.SpyDetect;
import com.tools.wifi.analyse.ui.history.HistoryActivity;
import com.tools.wifi.analyse.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    /** Opens the history screen as the speed test, spy and hotspot screens do. */
    public static Activity openHistory(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class);
        // The extra chooses which records and title the screen shows; "speed_test_activity" gives
        // the title "History" and "hotspot_device" gives "Devices".
        intent.putExtra("open_history_activity", type);
        return openHistory(intent);
    }

    public static Activity openHistory(Intent intent) {
        Activity activity = Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_history);
        View empty = activity.findViewById(R.id.ll_no_history);
        // The presenter reads on an io thread and answers on the main looper.
        long end = System.currentTimeMillis() + 5000;
        // The loop ends on an adapter, a visible empty view or 5 s of wall time; on timeout it
        // still returns, so the caller's assertions report the failure.
        while (list.getAdapter() == null && empty.getVisibility() != View.VISIBLE
                && System.currentTimeMillis() < end) {
            // Idling delivers results already posted to the main looper, and yielding gives the io
            // thread a chance to post.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // Measuring and laying out at 1080 × 4000 px creates view holders for the visible rows;
        // without this, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return activity;
    }

    /** The texts of list row {@code position}: name, second, third, fifth line, time. */
    public static String[] row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rv_history);
        // The position must be a row created by that layout, otherwise the holder is null and this
        // line throws a NullPointerException.
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        int[] ids = {R.id.tv_first, R.id.tv_second, R.id.tv_third, R.id.tv_fifth, R.id.tv_time};
        String[] texts = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            texts[i] = ((TextView) item.findViewById(ids[i])).getText().toString();
        }
        return texts;
    }

    static SpeedTest speedTest(String name, String down, String up, long ping, long time) {
        // Built as SpeedTestActivity builds it when a test finishes.
        SpeedTest speedTest = new SpeedTest();
        speedTest.setName(name);
        // Stored texts carry their units, so "300KB" becomes "300KB/s" and a ping of 21 becomes
        // "21ms".
        speedTest.setUpload(up + "/s");
        speedTest.setDownload(down + "/s");
        speedTest.setPing(ping + "ms");
        speedTest.setTime(DateUtil.formatDateTime(time));
        return speedTest;
    }

    @Test
    public void speedTestsAndSpyScansListedNewestFirst() {
        AnalyzeRepositoryImpl repository = new AnalyzeRepositoryImpl();
        // The two times are 10 minutes apart (600,000 ms), and the spy scan below comes 15 minutes
        // after the first test.
        repository.saveSpeedTest(speedTest("HomeNet", "1.2MB", "300KB", 21, 1000000000000L));
        repository.saveSpeedTest(speedTest("Office", "5.5MB", "1.1MB", 9, 1000000600000L));
        SpyDetect spyDetect = new SpyDetect();
        spyDetect.setName("HomeNet");
        spyDetect.setConnect(3);
        spyDetect.setTime(DateUtil.formatDateTime(1000000900000L));
        repository.saveSpyDetect(spyDetect);

        Activity speed = openHistory("speed_test_activity");
        assertEquals("History", ((Toolbar) speed.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(View.GONE, speed.findViewById(R.id.ll_no_history).getVisibility());
        // the two records and the ad slot after the first
        assertEquals(3, ((RecyclerView) speed.findViewById(R.id.rv_history)).getAdapter().getItemCount());
        String[] newest = row(speed, 0);
        // Office was saved with the later time and is listed first.
        assertEquals("Office", newest[0]);
        assertEquals("Upload: 1.1MB/s", newest[1]);
        assertEquals("Download: 5.5MB/s", newest[2]);
        assertEquals("Ping: 9ms", newest[3]);
        assertEquals(DateUtil.formatDateTime(1000000600000L), newest[4]);
        // The older record sits at position 2, after the ad slot at position 1.
        assertEquals("HomeNet", row(speed, 2)[0]);
        assertEquals("Ping: 21ms", row(speed, 2)[3]);

        Activity spy = openHistory("spy_detect_activity");
        // One spy scan plus its ad slot makes two items.
        assertEquals(2, ((RecyclerView) spy.findViewById(R.id.rv_history)).getAdapter().getItemCount());
        String[] scan = row(spy, 0);
        assertEquals("HomeNet", scan[0]);
        assertEquals("Connected devices: 3", scan[3]);
        assertEquals(DateUtil.formatDateTime(1000000900000L), scan[4]);
    }

    @Test
    public void emptyTypeShowsNoHistoryView() {
        // No hotspot device is saved in this test, so the list for that type is empty.
        Activity activity = openHistory("hotspot_device");
        assertEquals("Devices", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_history).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_native_ads).getVisibility());
        // With no records, the screen never sets an adapter.
        assertNull(((RecyclerView) activity.findViewById(R.id.rv_history)).getAdapter());
    }

    @Test
    public void recordsSavedFromWorkerThreadsAreInTheDatabaseFile() throws Exception {
        List<Thread> threads = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            final int n = i;
            // Each thread uses its own repository instance and saves "Net0" to "Net3" with pings 0
            // to 3 and time 0.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    new AnalyzeRepositoryImpl().saveSpeedTest(speedTest("Net" + n, "1MB", "1MB", n, 0));
                }
            });
            threads.add(thread);
            thread.start();
        }
        for (Thread thread : threads) {
            // Each join waits at most 5 s; a thread still running after that would leave the count
            // below 4 and fail the assertion.
            thread.join(5000);
        }

        // the database file itself, opened apart from the app's helper
        String path = RuntimeEnvironment.getApplication().getDatabasePath("analyze.db").getPath();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM speed_test", null);
        assertTrue(cursor.moveToFirst());
        // A count of 4 shows that every worker's insert reached the file and none was lost.
        assertEquals(4, cursor.getInt(0));
        cursor.close();
        db.close();

        List<SpeedTest> read = new AnalyzeRepositoryImpl().getSpeedTests();
        assertEquals(4, read.size());
        // All four records share time 0, so their order is not asserted, only that a name is
        // present and the download unit was kept.
        assertNotNull(read.get(0).getName());
        assertEquals("1MB/s", read.get(0).getDownload());
    }
}
