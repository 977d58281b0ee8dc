/*
 * Turns byte counts into short text with a unit letter B, K, M or G, chosen by the largest power
 * of 1024 not above the value. Both methods share that unit pick and a manual half-up rounding
 * step, differing in precision and in how the number is printed.
 */
package com.syronix.page.state;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class SizeFormatter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final SizeFormatter instance = new SizeFormatter();

    private SizeFormatter() {
    }

    /** Formats a byte count with the largest fitting unit, rounded half up to two decimals. */
    public final String formatBytes(long bytes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Long.valueOf(bytes)}, this, changeQuickRedirect, false, 33122, new Class[]{Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (bytes == 0) {
            // Zero gets a fixed string; the general path would give 0.0B.
            return "0.00K";
        }
        List<String> units = CollectionsKt.listOf("B", "K", "M", "G");
        List<Double> unitSizes = CollectionsKt.listOf(Double.valueOf(1.0d), Double.valueOf(1024.0d), Double.valueOf(1048576.0d), Double.valueOf(1073741824.0d));
        // Thresholds are strict: 1023 stays in B while 1024 becomes K. Negative values are below
        // 1024, so they always fall into B.
        int unitIndex = bytes < 1024 ? 0 : bytes < 1048576 ? 1 : bytes < 1073741824 ? 2 : 3;
        // Example: 1536 picks K; 1536 / 1024 = 1.5, times 100 = 150.0, so the truncated value is
        // 150 with no fraction to round.
        double scaled = (bytes / unitSizes.get(unitIndex)) * 100;
        long truncated = (long) scaled;
        // Adding 1 when the dropped fraction is at least 0.5 rounds half up; the double's default
        // string drops trailing zeros, so 1536 prints 1.5K and 1024 prints 1.0K.
        return (scaled - truncated >= 0.5 ? truncated + 1 : truncated) / 100.0d + units.get(unitIndex);
    }

    /** Like {@link #formatBytes(long)} with one decimal, dropped when it is zero. */
    public final String formatBytesCompact(long bytes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Long.valueOf(bytes)}, this, changeQuickRedirect, false, 33123, new Class[]{Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (bytes == 0) {
            // Zero gets a fixed string; the general path would give 0B.
            return "0K";
        }
        List<String> units = CollectionsKt.listOf("B", "K", "M", "G");
        List<Double> unitSizes = CollectionsKt.listOf(Double.valueOf(1.0d), Double.valueOf(1024.0d), Double.valueOf(1048576.0d), Double.valueOf(1.073741824E9d));
        int unitIndex = bytes < 1024 ? 0 : bytes < 1048576 ? 1 : bytes < 1073741824 ? 2 : 3;
        // Scaling by 10 keeps one decimal. Example: 1588 bytes is 1.55078K, times 10 = 15.5078,
        // truncated to 15; the fraction is at least 0.5, so it becomes 16, giving 1.6.
        double scaled = (bytes / unitSizes.get(unitIndex)) * 10;
        long truncated = (long) scaled;
        double rounded = (scaled - truncated >= 0.5 ? truncated + 1 : truncated) / 10.0d;
        // A whole value prints through long, so 2048 gives 2K rather than 2.0K; otherwise the
        // double prints, such as 1.6K.
        if (rounded == ((double) ((long) rounded))) {
            return ((long) rounded) + units.get(unitIndex);
        }
        return rounded + units.get(unitIndex);
    }
}
