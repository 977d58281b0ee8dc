/*
 * Singleton holding two helpers: two-digit step labels and a duration range check.
 */
package com.dradenor.coding.unity.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class FormatUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final FormatUtil INSTANCE = new FormatUtil();

    private FormatUtil() {
    }

    public final String getStepString(int step) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(step)}, this, changeQuickRedirect, false, 34422, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // 7 gives "07" and 12 gives "12"; negative numbers also pass this test, so -3 gives "0-3".
        if (step < 10) {
            return "0" + step;
        }
        return String.valueOf(step);
    }

    public final boolean isCorrect(long millis) {
        // 1800000 ms is 30 minutes; both bounds are exclusive, so 0 and 1800000 give false.
        return millis > 0 && millis < 1800000;
    }
}
