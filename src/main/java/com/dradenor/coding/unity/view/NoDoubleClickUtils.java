/*
 * Decides whether a click comes too soon after the previous accepted one, using a single static
 * timestamp shared by all callers.
 */
package com.dradenor.coding.unity.view;

/**
 * 防连续快速点击
 */
public final class NoDoubleClickUtils {

    public static final NoDoubleClickUtils INSTANCE = new NoDoubleClickUtils();

    private static final int SPACE_TIME = 200;
    private static long lastClickTime = 0L;

    private NoDoubleClickUtils() {
    }

    public final synchronized boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean isClick2 = currentTime - lastClickTime <= SPACE_TIME;
        if (!isClick2) {
            // Only accepted clicks move the timestamp, so taps at t, t+150 and t+250 ms come out
            // accepted, rejected, accepted.
            lastClickTime = currentTime;
        }
        return isClick2;
    }

}
