/*
 * Builds a device snapshot in an ExtraInfo: the user id as Base64 text, RAM total and used in
 * megabytes, and total and used space of the app's cache directory in megabytes. collectExtraInfo
 * drives the work and calls encodeBase64, convertBytes, getAvailableBytes and getTotalBytes
 * through the shared instance. Each method first passes its arguments to PatchProxy with its own
 * fixed id. When the result is supported, that result is returned instead of running the body.
 */
package com.syronix.airclass.device;

import android.app.ActivityManager;
import android.content.Context;
import android.os.StatFs;
import android.text.TextUtils;

import com.baidu.homework.common.net.model.v1.devcheck.ExtraInfo;
import com.baidu.homework.livecommon.AppVersion;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.api.CustomBase64;

import java.io.File;

import kotlin.math.MathKt;
import kotlin.text.Charsets;

public final class DeviceInfoCollector {
    /**
     * Read by every PatchProxy.proxy call in this class; each method is told apart by its numeric
     * id, such as 17336.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The single shared object, assigned once in the static block at the end of the class.
     */
    public static final DeviceInfoCollector instance;

    private DeviceInfoCollector() {}

    /**
     * Converts a byte count into the given unit (1024, 1048576 or 1073741824), rounded; other units leave it as is.
     */
    private final long convertBytes(long bytes, int unit) {
        // Primitive arguments are boxed to match the Class array that describes the signature.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(bytes), new Integer(unit)}, this, changeQuickRedirect, false, 17336, new Class[]{Long.TYPE, Integer.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }

        double value;
        // Only these three units divide; for example, 3,000,000,000 bytes with unit 1048576 gives
        // 2861.02, which rounds to 2861. Any other unit keeps the raw byte count.
        switch (unit) {
            case 1024:
                value = (double) bytes * 1.0D / 1024.0D;
                bytes = MathKt.roundToLong(value);
                break;
            case 1048576:
                value = (double) bytes * 1.0D / 1048576.0D;
                bytes = MathKt.roundToLong(value);
                break;
            case 1073741824:
                value = (double) bytes * 1.0D / 1.073741824E9D;
                bytes = MathKt.roundToLong(value);
        }

        // Negative inputs are clamped, so -5 with an unrecognised unit returns 0.
        return Math.max(0L, bytes);
    }

    // Falls back to 1 GB when StatFs reports no space.
    private final long getAvailableBytes(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 17338, new Class[]{String.class}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }

        StatFs statFs = new StatFs(path);
        // Block size times free blocks gives the free bytes at the path's file system.
        long available = statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();
        return available == 0L ? 1073741824L : available;
    }

    // Falls back to 1 GB when StatFs reports no space.
    private final long getTotalBytes(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 17339, new Class[]{String.class}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }

        StatFs statFs = new StatFs(path);
        long total = statFs.getBlockSizeLong() * statFs.getBlockCountLong();
        return total == 0L ? 1073741824L : total;
    }

    public final String encodeBase64(String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 17335, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Null or empty input is returned unchanged; otherwise the UTF-8 bytes are encoded with
        // CustomBase64.
        return TextUtils.isEmpty((CharSequence) content) ? content : CustomBase64.getEncoder().encodeToString(content.getBytes(Charsets.UTF_8));
    }

    public final ExtraInfo collectExtraInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17340, new Class[0], ExtraInfo.class);
        if (result.isSupported) {
            return (ExtraInfo) result.result;
        }

        String uid = String.valueOf(AppVersion.getInstance().getUid());
        ExtraInfo info = new ExtraInfo();
        // The helpers are invoked on the shared instance, not on this.
        DeviceInfoCollector collector = instance;
        info.uid = collector.encodeBase64(uid);
        info.ram = new ExtraInfo.RamInfo();
        info.disk = new ExtraInfo.RamInfo();
        ExtraInfo.RamInfo ram = info.ram;
        ExtraInfo.RamInfo disk = info.disk;
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) AppVersion.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            // If no ActivityManager is returned, memoryInfo keeps its zero defaults, so RAM total
            // and used both become 0.
            activityManager.getMemoryInfo(memoryInfo);
        }
        ram.total = collector.convertBytes(memoryInfo.totalMem, 1048576);
        // Used RAM is total minus available; for example, 4,294,967,296 minus 1,073,741,824 is
        // 3,221,225,472 bytes, which is 3072 MB.
        ram.used = collector.convertBytes(memoryInfo.totalMem - memoryInfo.availMem, 1048576);
        // External cache is preferred and internal cache is the fallback. If both are null, disk
        // keeps the defaults of a fresh RamInfo.
        File cacheDir = AppVersion.getApplication().getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = AppVersion.getApplication().getCacheDir();
        }
        if (cacheDir != null) {
            String path = cacheDir.getPath();
            if (path != null) {
                long availableBytes = collector.getAvailableBytes(path);
                long totalBytes = collector.getTotalBytes(path);
                disk.total = collector.convertBytes(totalBytes, 1048576);
                // Both values are rounded to MB before subtracting. For example, a 64 GiB total
                // with 10 GiB free gives 65536 - 10240 = 55296, with a floor of 0.
                disk.used = Math.max(0L, disk.total - collector.convertBytes(availableBytes, 1048576));
            }
        }

        return info;
    }

    static {
        DeviceInfoCollector collector = new DeviceInfoCollector();
        instance = collector;
    }
}
