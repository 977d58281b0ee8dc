/*
 * Holds one Logger tagged "UnityLog", shared through the static field l and the getL getter on
 * INSTANCE, which return the same object.
 */
package com.dradenor.coding.unity.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.common.logger.Logger;

public final class UnityLog {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final UnityLog INSTANCE = new UnityLog();
    private static final Logger L = new Logger("UnityLog", true);
    public static final Logger l = L;

    private UnityLog() {
    }

    public final Logger getL() {
        return L;
    }
}
