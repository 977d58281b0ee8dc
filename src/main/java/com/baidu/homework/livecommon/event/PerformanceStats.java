/*
 * Samples device performance and reports it as the YK_NP_MEM event through EventBus. reportUsage
 * runs only on a subset of devices chosen by device id. It reads CPU usage from top and RAM
 * figures from /proc/meminfo and ActivityManager, then sends them with the lesson id and phone
 * info. Each measuring method catches every Throwable and returns 0 on failure, so a reported zero
 * may mean a failed read.
 */
package com.baidu.homework.livecommon.event;

import android.app.ActivityManager;
import android.content.Context;

import com.baidu.homework.livecommon.AppVersion;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.device.DeviceInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;

public class PerformanceStats {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Private, so memory reports are sent only through reportUsage.
     */
    private static final LiveEvent memInfo = new LiveEvent("性能打点", "YK_NP_MEM");

    public static final LiveEvent deviceInfo = new LiveEvent("性能打点", "YK_NP_DEVICE");
    public static final LiveEvent loadTimeInfo = new LiveEvent("性能打点：加载时间", "YK_NP_LOAD_TIME");
    public static final LiveEvent screenSizeInfo = new LiveEvent("性能打点：加载时间", "YK_NP_SCREEN_SIZE");
    public static final LiveEvent pageRestartInfo = new LiveEvent("页面回收后恢复", "YK_NP_PAGE_RESTART");

    public static void reportUsage(long lessonId) {
        if (PatchProxy.proxy(new Object[]{new Long(lessonId)}, null, changeQuickRedirect, true, 13262, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Samples by device id hash: only a remainder of exactly 1 reports. Because hashCode can
        // be negative, negative hashes give remainders from -9 to 0 and never report, and any
        // given device is always in or always out.
        boolean isTest = AppVersion.getDeviceId().hashCode() % 10 == 1;
        if (isTest) {
            String cpuRate = "" + getCpuRate();
            String totalRam = "" + getTotalRam();
            String availableRam = "" + getAvailableRam();
            String freeRate = "" + getFreeRate();
            // debug=true makes every memory report also print through EventBus.logEvent.
            EventBus.sendEvent(memInfo, true,
                    "cpuRate", cpuRate, "totalRam", totalRam, "availableRam", availableRam, "freeRate", freeRate, "lessonId", "" + lessonId,
                    "phone", DeviceInfo.getInstance().getPhoneInfo()
            );
        }
    }

    /**
     * 获取CPU使用率
     */
    public static long getCpuRate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13263, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        StringBuilder stringBuilder = new StringBuilder();
        Process process = null;
        BufferedReader bufferedReader = null;
        try {
            // Runs top once and reads its output; only the first non-blank line is parsed.
            process = Runtime.getRuntime().exec("top -n " + "1");
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = null;

            while ((line = bufferedReader.readLine()) != null) {
                if (line.trim().length() < 1) {
                    continue;
                }
                // Expects a line like "User 5%, System 3%, ...": the number after User, before the
                // first %, and the number after System, in the next piece, are summed, giving 8
                // here. Any line not in that form throws, and the catch returns 0.
                String split[] = line.split("%");
                stringBuilder.append("USER:" + split[0] + "\n");
                String user[] = split[0].split("User");
                String sys[] = split[1].split("System");
                stringBuilder.append("CPU:" + user[1].trim() + " length:" + user[1].trim().length() + "\n");
                stringBuilder.append("SYS:" + sys[1].trim() + " length:" + sys[1].trim().length() + "\n");
                return Integer.parseInt(user[1].trim()) + Integer.parseInt(sys[1].trim());
            }

        } catch (Throwable throwable) {

        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Throwable ignored) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return 0;
    }

    /**
     * Holds getTotalRam's result once positive; 0 means not read yet, so the next call reads
     * again.
     */
    private static long cachedTotalRam = 0;

    public static long getTotalRam() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13264, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        try {
            if (cachedTotalRam > 0)
                return cachedTotalRam;
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
            // The second whitespace-separated field of the first /proc/meminfo line is taken as
            // the total in kB.
            String totalMem = bufferedReader.readLine().split("\\s+")[1];
            bufferedReader.close();
            if (totalMem != null) {
                float totalMemF = Float.valueOf(totalMem);
                // Divides kB by 1000 and rounds up, so 3867012 kB gives 3868.
                cachedTotalRam = (int) Math.ceil(new Float(totalMemF / (1000)).doubleValue());
            }
            if (cachedTotalRam > 0) {
                return cachedTotalRam;
            } else if (cachedTotalRam <= 0) {
                ActivityManager am = (ActivityManager) AppVersion.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(mi);
                cachedTotalRam = (mi.totalMem / (1000 * 1000));
                return cachedTotalRam;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return 0;
    }


    public static long getAvailableRam() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13265, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        try {
            ActivityManager am = (ActivityManager) AppVersion.getApplication().getSystemService(
                    Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            long mem = mi.availMem;
            // availMem in bytes is divided by 1024*1024 in long arithmetic, so 2147483648 bytes
            // gives 2048.
            return (int) Math.ceil(new Float(mem / (1024 * 1024)).doubleValue());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return 0;
        }
    }


    public static long getFreeRate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13266, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        try {
            long total = getTotalRam();
            long free = getAvailableRam();
            // Returns the share not available as a truncated percentage, e.g. total 4000 and
            // available 1000 give 75. If total is 0 or not above the available value, 0 is
            // returned.
            if (total != 0 && total > free) {
                return (long) ((float) (total - free) / total * 100);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return 0;
    }
}
