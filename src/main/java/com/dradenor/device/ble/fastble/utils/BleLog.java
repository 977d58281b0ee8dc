/*
 * Writes debug, info, warning and error messages to Android Logcat under the single tag "FastBle".
 * Each of the four methods first lets an installed Robust patch take over the call. It then logs
 * only when the shared isPrint switch is on and the message is not null.
 */
package com.dradenor.device.ble.fastble.utils;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * BluetoothLog Tool
 */
public final class BleLog {
    public static ChangeQuickRedirect changeQuickRedirect;


    private final static String defaultTag = "FastBle";

    /**
     * Global switch that all four methods read on every call; setting it to false silences the
     * whole class.
     */
    public static boolean isPrint = true;

    public static void d(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 36292, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null message is dropped here rather than handed to Log.
        if (isPrint && message != null) {
            Log.d(defaultTag, message);
        }
    }

    public static void i(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 36293, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isPrint && message != null) {
            Log.i(defaultTag, message);
        }
    }

    public static void w(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 36294, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isPrint && message != null) {
            Log.w(defaultTag, message);
        }
    }

    public static void e(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 36295, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isPrint && message != null) {
            Log.e(defaultTag, message);
        }
    }
}
