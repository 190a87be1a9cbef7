/*
 * Reads CPU facts from the platform: a serial and a hardware name parsed from /proc/cpuinfo, and a
 * core count taken from the cpuN entries under /sys/devices/system/cpu, with the runtime processor
 * count as a fallback. The core count and hardware name are cached in static fields after the
 * first successful lookup, while the serial is read again on each call. Failures are printed and
 * give default values rather than exceptions.
 */
package com.module.commonutils.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.regex.Pattern;

/**
 *  <p>
 *  Cpu 工具类
 */
public class CpuUtils {

    /**
     * Cpu Hardware
     */
    private static String cachedHardware = null;

    /**
     * 获取Cpu Serial
     *
     * @return String
     */
    public static String getCpuSerial() {
        String serial = "0000000000000000";
        LineNumberReader lnr = null;
        InputStreamReader ir = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            ir = new InputStreamReader(process.getInputStream());
            lnr = new LineNumberReader(ir);

            int count = 1;
            // Reads at most 99 lines, because count starts at 1 and the loop stops when it reaches
            // 100.
            while (count < 100) {
                String line = lnr.readLine();
                if (line == null) {
                    break;
                }
                if (line.indexOf("Serial") > -1) {
                    // Takes everything after the first colon and trims it, so "Serial : abc" gives
                    // "abc".
                    serial = line.substring(line.indexOf(":") + 1, line.length()).trim();
                    break;
                }
                count++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (lnr != null) {
                    lnr.close();
                }
                if (ir != null) {
                    ir.close();
                }
                if (process != null) {
                    process.destroy();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        return serial;
    }

    /**
     * 获取核心库的数量
     *
     * @return int
     */
    public static int getProcessorCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * cpu核心数量
     */
    private static int cpuCoreCount = 0;

    /**
     * 获取Cpu Core COunt
     *
     * @return int
     */
    public static int getCpuCoreCount() {
        // Zero means not yet computed. The first call always stores at least 1, so every later
        // call returns the cached value.
        if (cpuCoreCount != 0) return cpuCoreCount;

        try {
            //1.Get directory containing CPU info
            File dir = new File("/sys/devices/system/cpu/");
            //2.Filter to only list the devices we care about
            File[] files = dir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    // Matches cpu0 or cpu12 but not cpufreq or cpuidle, so only per-core entries
                    // are counted.
                    if (Pattern.matches("cpu[0-9]+", pathname.getName())) return true;
                    return false;
                }
            });
            //3.Return the number of cores (virtual CPU devices)
            cpuCoreCount = files.length;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Used when the listing threw (for example, a null array from listFiles) or matched
        // nothing. The JVM processor count comes first, then 1 as the last resort.
        if (cpuCoreCount < 1) cpuCoreCount = Runtime.getRuntime().availableProcessors();
        if (cpuCoreCount < 1) cpuCoreCount = 1;
        return cpuCoreCount;
    }

    /**
     * 获取Cpu Hardware
     *
     * @return String
     */
    public static String getCpuHardware() {
        // Only a non-empty cached name returns early; a failed lookup leaves it null, so the file
        // is read again next time.
        if (!StringUtils.isEmpty(cachedHardware)) return cachedHardware;

        BufferedReader fileReader = null;
        try {
            fileReader = new BufferedReader(new FileReader("/proc/cpuinfo"), 8192);
            String line = fileReader.readLine();
            while (line != null && !line.startsWith("Hardware")) {
                line = fileReader.readLine();
            }
            fileReader.close();
            // The limit of 2 splits only at the first colon and the whitespace after it, so
            // "Hardware\t: X:Y" gives "X:Y".
            String[] valuePairs = line == null ? new String[0] : line.split(":\\s*", 2);
            if (valuePairs.length > 1) {
                cachedHardware = valuePairs[1];
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return cachedHardware;
    }


    private static long lastUpdateMillis = 0;
    private static long lastSerialMillis = 0;
}
