package com.tools.wifi.analyse.ui.cpuinfo;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Debug;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Bound service that samples the system every READ_INTERVAL ms: total and own CPU use from
 * /proc/stat and /proc/self/stat, memory from /proc/meminfo and ActivityManager, and the CPU and
 * memory of each tracked process. Every figure is a list with the newest sample first; memory is
 * in kB (as text for the system figures), CPU in percent.
 *
 * A tracked process is a map with "pId" (Integer pid), "pPackage" and "pAppName"; the reader adds
 * "pPTD" (List of Integer, its memory in kB), "finalValue" (List of Float, its CPU %) and
 * "pDead" (true once the process is no longer running).
 */
public class ServiceReader extends Service {
    public static final int READ_INTERVAL = 1000;
    private static final int MAX_SAMPLES = 60;
    private static final String KEY_LAST_WORK = "pLastWork";
    private static final List<String> MEMINFO_KEYS = Arrays.asList("MemTotal", "MemFree", "MemAvailable", "Cached");

    private final IBinder binder = new LocalBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ActivityManager activityManager;

    private final List<Float> cpuTotalP = new ArrayList<>();
    private final List<Float> cpuAMP = new ArrayList<>();
    private final List<Integer> memoryAM = new ArrayList<>();
    private final List<String> memUsed = new ArrayList<>();
    private final List<String> memAvailable = new ArrayList<>();
    private final List<String> memFree = new ArrayList<>();
    private final List<String> cached = new ArrayList<>();
    private final List<String> threshold = new ArrayList<>();
    private final List<Map<String, Object>> processes = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
    private int memTotal;
    private long lastTotalWork = -1;
    private long lastIdle;
    private long lastAppWork;

    private final Runnable readTask = new Runnable() {
        @Override
        public void run() {
            read();
            handler.postDelayed(this, READ_INTERVAL);
        }
    };

    public class LocalBinder extends Binder {
        public ServiceReader getService() {
            return ServiceReader.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // The first sample is read at once, so the figures exist as soon as a client binds.
        read();
        handler.postDelayed(readTask, READ_INTERVAL);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(readTask);
        super.onDestroy();
    }

    private void read() {
        readMemory();
        readCpu();
        readProcesses();
    }

    private void readMemory() {
        // "MemTotal:  3809036 kB" lines; only the figures below are kept (others overflow int).
        Map<String, Integer> meminfo = new HashMap<>();
        for (String line : readLines("/proc/meminfo")) {
            String[] parts = line.split("\\s+");
            String key = parts[0].replace(":", "");
            if (parts.length >= 2 && MEMINFO_KEYS.contains(key)) {
                meminfo.put(key, Integer.parseInt(parts[1]));
            }
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);
        if (meminfo.containsKey("MemTotal")) {
            memTotal = meminfo.get("MemTotal");
        } else {
            memTotal = (int) (info.totalMem / 1024);
        }
        // Kernels before 3.14 have no MemAvailable: ActivityManager's figure stands in.
        int available = meminfo.containsKey("MemAvailable") ? meminfo.get("MemAvailable") : (int) (info.availMem / 1024);
        addSample(memAvailable, String.valueOf(available));
        addSample(memUsed, String.valueOf(memTotal - available));
        if (meminfo.containsKey("MemFree")) {
            addSample(memFree, String.valueOf(meminfo.get("MemFree")));
        }
        if (meminfo.containsKey("Cached")) {
            addSample(cached, String.valueOf(meminfo.get("Cached")));
        }
        addSample(threshold, String.valueOf(info.threshold / 1024));
        Integer own = pss(Process.myPid());
        if (own != null) {
            addSample(memoryAM, own);
        }
    }

    private void readCpu() {
        // First line of /proc/stat: "cpu user nice system idle iowait irq softirq steal ...",
        // in clock ticks summed over every core. Unreadable on Android 8 and later.
        List<String> stat = readLines("/proc/stat");
        long appWork = processWork("/proc/self/stat");
        if (stat.isEmpty() || !stat.get(0).startsWith("cpu ")) {
            return;
        }
        String[] f = stat.get(0).trim().split("\\s+");
        long total = 0;
        for (int i = 1; i < f.length && i <= 8; i++) {
            total += Long.parseLong(f[i]);
        }
        long idle = Long.parseLong(f[4]) + (f.length > 5 ? Long.parseLong(f[5]) : 0);
        if (lastTotalWork >= 0 && total > lastTotalWork) {
            long dTotal = total - lastTotalWork;
            addSample(cpuTotalP, 100f * (dTotal - (idle - lastIdle)) / dTotal);
            if (appWork >= 0) {
                addSample(cpuAMP, 100f * (appWork - lastAppWork) / dTotal);
            }
            synchronized (processes) {
                for (Map<String, Object> process : processes) {
                    long work = processWork("/proc/" + process.get("pId") + "/stat");
                    Long last = (Long) process.get(KEY_LAST_WORK);
                    if (work >= 0 && last != null) {
                        addSample(floatList(process, "finalValue"), 100f * (work - last) / dTotal);
                    }
                }
            }
        }
        synchronized (processes) {
            for (Map<String, Object> process : processes) {
                process.put(KEY_LAST_WORK, processWork("/proc/" + process.get("pId") + "/stat"));
            }
        }
        lastTotalWork = total;
        lastIdle = idle;
        lastAppWork = appWork;
    }

    private void readProcesses() {
        Set<Integer> running = new HashSet<>();
        List<ActivityManager.RunningAppProcessInfo> infos = activityManager.getRunningAppProcesses();
        if (infos != null) {
            for (ActivityManager.RunningAppProcessInfo info : infos) {
                running.add(info.pid);
            }
        }
        synchronized (processes) {
            for (Map<String, Object> process : processes) {
                Integer pid = (Integer) process.get("pId");
                if (!running.contains(pid)) {
                    process.put("pDead", true);
                    continue;
                }
                Integer memory = pss(pid);
                if (memory != null) {
                    addSample(intList(process, "pPTD"), memory);
                }
            }
        }
    }

    /** The process's PSS in kB, or null when ActivityManager gives none. */
    private Integer pss(int pid) {
        Debug.MemoryInfo[] infos = activityManager.getProcessMemoryInfo(new int[]{pid});
        if (infos == null || infos.length == 0 || infos[0] == null) {
            return null;
        }
        return infos[0].getTotalPss();
    }

    /** utime + stime (fields 14 and 15) of a /proc/PID/stat file, or -1 when unreadable. */
    private static long processWork(String path) {
        List<String> lines = readLines(path);
        if (lines.isEmpty()) {
            return -1;
        }
        // The name in parentheses may hold spaces, so the fields are counted after its ')'.
        String line = lines.get(0);
        String[] f = line.substring(line.lastIndexOf(')') + 2).split("\\s+");
        return Long.parseLong(f[11]) + Long.parseLong(f[12]);
    }

    private static List<String> readLines(String path) {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            // not readable here (SELinux on Android 8 and later, or the process is gone)
        }
        return lines;
    }

    private static <T> void addSample(List<T> samples, T value) {
        samples.add(0, value);
        if (samples.size() > MAX_SAMPLES) {
            samples.remove(samples.size() - 1);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Float> floatList(Map<String, Object> process, String key) {
        if (process.get(key) == null) {
            process.put(key, new ArrayList<Float>());
        }
        return (List<Float>) process.get(key);
    }

    @SuppressWarnings("unchecked")
    private static List<Integer> intList(Map<String, Object> process, String key) {
        if (process.get(key) == null) {
            process.put(key, new ArrayList<Integer>());
        }
        return (List<Integer>) process.get(key);
    }

    public List<Float> getCpuTotalP() {
        return cpuTotalP;
    }

    public List<Float> getCpuAMP() {
        return cpuAMP;
    }

    public List<Integer> getMemoryAM() {
        return memoryAM;
    }

    public List<String> getMemUsed() {
        return memUsed;
    }

    public List<String> getMemAvailable() {
        return memAvailable;
    }

    public List<String> getMemFree() {
        return memFree;
    }

    public List<String> getCached() {
        return cached;
    }

    public List<String> getThreshold() {
        return threshold;
    }

    public int getMemTotal() {
        return memTotal;
    }

    /** Tracks a process (once per pid) from the next sample on. */
    public void addProcess(Map<String, Object> process) {
        synchronized (processes) {
            for (Map<String, Object> tracked : processes) {
                if (tracked.get("pId").equals(process.get("pId"))) {
                    return;
                }
            }
            processes.add(process);
        }
    }

    public List<Map<String, Object>> getProcesses() {
        return processes;
    }

    public void removeProcess(Map<String, Object> process) {
        processes.remove(process);
    }
}
