/*
 * Reads CPU facts for display: the model from /proc/cpuinfo with Build.HARDWARE as fallback, the
 * core count from the runtime, and a MHz range built from each core's cpufreq files through
 * readKHz.
 */
package com.tools.wifi.analyse.util;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * The CPU's model (from /proc/cpuinfo), core count and clock range (from cpufreq in sysfs).
 */
public class CpuInfo {
    private static final String UNKNOWN = "Unknown";

    /** The "Hardware" line on ARM, "model name" elsewhere; Build.HARDWARE when neither is there. */
    public static String getCpuModel() {
        String model = null;
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String key = line.substring(0, colon).trim();
                // A Hardware line always replaces the model, even after a model name; a model name
                // only fills an empty one, e.g. "model name: A" then "Hardware: B" yields B.
                if (key.equals("Hardware") || (model == null && key.equals("model name"))) {
                    model = line.substring(colon + 1).trim();
                }
            }
        } catch (IOException e) {
            // not readable: Build.HARDWARE below
        }
        return model != null && !model.isEmpty() ? model : Build.HARDWARE;
    }

    public static int getCoreCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** Lowest and highest clock over all cores, e.g. "300 MHz - 2100 MHz". */
    public static String getClockRange() {
        long min = Long.MAX_VALUE;
        long max = -1;
        for (int i = 0; i < getCoreCount(); i++) {
            String dir = "/sys/devices/system/cpu/cpu" + i + "/cpufreq/";
            long coreMin = readKHz(dir + "cpuinfo_min_freq");
            long coreMax = readKHz(dir + "cpuinfo_max_freq");
            if (coreMin >= 0) {
                min = Math.min(min, coreMin);
            }
            // An unreadable max is -1, which never lifts max above its starting -1.
            max = Math.max(max, coreMax);
        }
        // Unknown when no core gave a readable minimum or no core gave a readable maximum.
        if (max < 0 || min == Long.MAX_VALUE) {
            return UNKNOWN;
        }
        // The files hold kHz and integer division truncates, e.g. 1593600 kHz gives 1593 MHz.
        return min / 1000 + " MHz - " + max / 1000 + " MHz";
    }

    private static long readKHz(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            // A missing file, an empty file or non-numeric text all give -1.
            return line == null ? -1 : Long.parseLong(line.trim());
        } catch (IOException | NumberFormatException e) {
            return -1;
        }
    }
}
