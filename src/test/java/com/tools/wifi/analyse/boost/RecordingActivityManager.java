/*
 * Robolectric shadow of ActivityManager that keeps a static record of every package passed to
 * killBackgroundProcesses and answers getProcessMemoryInfo from a static pid-to-PSS map. Tests
 * first build each process with process(), which installs the package with a label and a gray icon
 * and stores its PSS. They then pass those processes to run(), which clears the kill record and
 * hands the list to the stock shadow. Both static collections outlive any one shadow instance and
 * any one test. run clears only killed, so pssKb keeps entries until the same pid is written
 * again.
 */
package com.tools.wifi.analyse.boost;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Debug;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * ActivityManager shadow that records every killBackgroundProcesses call (the stock shadow keeps
 * only the last) and answers getProcessMemoryInfo with the PSS set per pid.
 */
@Implements(ActivityManager.class)
public class RecordingActivityManager extends ShadowActivityManager {
    /**
     * Package names in call order, static and so shared by every shadow instance; only run empties
     * it.
     */
    public static final List<String> killed = new ArrayList<>();
    /**
     * PSS in kB keyed by pid; entries are only added or overwritten by process, never removed.
     */
    public static final Map<Integer, Integer> pssKb = new HashMap<>();

    @Implementation
    protected void killBackgroundProcesses(String packageName) {
        killed.add(packageName);
    }

    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            infos[i] = new Debug.MemoryInfo();
            Integer pss = pssKb.get(pids[i]);
            // A pid with no recorded PSS reports 0, and only dalvikPss is set, so every other
            // field of the MemoryInfo keeps its default.
            infos[i].dalvikPss = pss == null ? 0 : pss;
        }
        return infos;
    }

    /** Clears the records and sets the running processes: each an installed app with a label. */
    public static void run(ActivityManager.RunningAppProcessInfo... processes) {
        killed.clear();
        Context app = RuntimeEnvironment.getApplication();
        List<ActivityManager.RunningAppProcessInfo> list = new ArrayList<>();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            list.add(process);
        }
        // setProcesses replaces the whole list the stock shadow returns as the running app
        // processes.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(list);
    }

    /** A running process of an installed app called label, holding pss kB. */
    public static ActivityManager.RunningAppProcessInfo process(int pid, String pkg, String label, int importance, int pss) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        // The app under test is already known to the package manager, so only other packages are
        // installed, which lets label and icon lookups for them succeed.
        if (!pkg.equals(RuntimeEnvironment.getApplication().getPackageName())) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setApplicationIcon(pkg, new ColorDrawable(Color.GRAY));
        }
        // The process name is the package name, and that package is the only entry in its package
        // list.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(pkg, pid, new String[]{pkg});
        process.importance = importance;
        pssKb.put(pid, pss);
        return process;
    }
}
