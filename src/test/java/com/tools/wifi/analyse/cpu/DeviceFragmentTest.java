/*
 * Robolectric tests of the device-information screen. The first test sets ActivityManager memory
 * to 4 GiB total and 1 GiB available and registers StatFs figures for the data directory. It then
 * opens DeviceActivity and compares the RAM, storage and CPU lines with the same figures formatted
 * by Formatter. The second test adds a DeviceFragment hidden in the same transaction and checks
 * that its RAM line fills in only once the fragment is shown.
 */
package com.tools.wifi.analyse.cpu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;
import android.widget.TextView;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.ui.device.DeviceActivity;
import com.tools.wifi.analyse.ui.device.DeviceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class DeviceFragmentTest {

    @Test
    public void deviceScreenShowsRamStorageAndCpu() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4L << 30 is 4,294,967,296 bytes; the long shift keeps it clear of the int range, and 1L
        // << 30 on the next line is 1 GiB.
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // This registers 1000 blocks in total, 400 free and 250 available; the "free" line below
        // is expected to use the 250 available blocks, not the 400.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 400, 250);

        AppCompatActivity host = Robolectric.buildActivity(DeviceActivity.class, new Intent(app, DeviceActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        String total = host.getString(R.string.total) + ":";
        String free = host.getString(R.string.free) + ":";
        // Each line is the resource label, a colon, then Formatter's text for the byte count, so
        // the expected text follows the locale's size formatting.
        assertEquals(total + Formatter.formatFileSize(host, 4L << 30), text(host, R.id.tv_ram_total));
        assertEquals(free + Formatter.formatFileSize(host, 1L << 30), text(host, R.id.tv_ram_free));
        // Total storage is 1000 blocks of ShadowStatFs.BLOCK_SIZE bytes each.
        assertEquals(total + Formatter.formatFileSize(host, 1000L * ShadowStatFs.BLOCK_SIZE), text(host, R.id.tv_storage_total));
        assertEquals(free + Formatter.formatFileSize(host, 250L * ShadowStatFs.BLOCK_SIZE), text(host, R.id.tv_storage_free));
        assertFalse(text(host, R.id.tv_cpu_model).isEmpty());
        // The cores line must equal the processor count the JVM reports.
        assertEquals(String.valueOf(Runtime.getRuntime().availableProcessors()), text(host, R.id.tv_cores));
        assertFalse(text(host, R.id.tv_clock_range).isEmpty());
        // No GL surface is ever created here, so the GPU lines stay as the layout has them.
        assertEquals("", text(host, R.id.tv_oem));
        assertEquals(1, ((android.widget.LinearLayout) host.findViewById(R.id.glLayout)).getChildCount());
    }

    @Test
    public void fragmentShownByTransactionLoads() {
        Application app = RuntimeEnvironment.getApplication();
        AppCompatActivity host = Robolectric.buildActivity(DeviceActivity.class, new Intent(app, DeviceActivity.class)).setup().get();
        DeviceFragment fragment = new DeviceFragment();
        // commitNow runs the transaction synchronously, so the fragment already has a view when it
        // is read on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).hide(fragment).commitNow();
        TextView ramTotal = fragment.getView().findViewById(R.id.tv_ram_total);
        // While hidden, the fragment has not written its RAM figure.
        assertEquals("", ramTotal.getText().toString());

        // Showing the fragment inside a synchronous commit fills the line before the assertion
        // runs.
        host.getSupportFragmentManager().beginTransaction().show(fragment).commitNow();
        assertTrue(ramTotal.getText().toString().startsWith(host.getString(R.string.total) + ":"));
    }

    private static String text(AppCompatActivity host, int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }
}
