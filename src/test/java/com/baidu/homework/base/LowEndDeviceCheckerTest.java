/*
 * Sets the shadowed total memory to 2048 MiB and asks the checker with two thresholds around that
 * value.
 */
package com.baidu.homework.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A device whose memory is at most the threshold is low-end; above it, a current release is not. */
@RunWith(RobolectricTestRunner.class)
public class LowEndDeviceCheckerTest {

    @Test
    public void memoryThresholdDecides() {
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 2048 MiB in bytes is 2048 × 1024 × 1024 = 2147483648, and the long literal keeps the
        // product from overflowing int.
        memory.totalMem = 2048L * 1024 * 1024;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // Threshold 2048 equals the memory, so the device counts as low-end.
        assertTrue(LowEndDeviceChecker.instance.isLowEndDevice(context, 2048));
        // At 2047 the memory is above the threshold, so the device is not low-end.
        assertFalse(LowEndDeviceChecker.instance.isLowEndDevice(context, 2047));
    }
}
