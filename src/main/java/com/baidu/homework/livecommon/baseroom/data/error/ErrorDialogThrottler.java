/*
 * Counts repeated error reports in three independent channels and, on the third report inside a
 * roughly one-minute window, shows an ErrorHintDialog whose content is the report text prefixed
 * with a bracketed timestamp. Each channel keeps a static start time and count. A report resets
 * the count when the window has expired, records the start time when the count becomes 1, and
 * clears the count after the dialog is shown. The counters are shared by every caller in the
 * process, and resetCounters clears all three counts at once.
 */
package com.baidu.homework.livecommon.baseroom.data.error;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 错误弹框控制工具
 */
public final class ErrorDialogThrottler {
    public static final ErrorDialogThrottler INSTANCE = new ErrorDialogThrottler();
    /**
     * Patch hook consulted at the top of each method; when PatchProxy reports the call as
     * supported, the patched result is used and the body here is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Milliseconds of the first report in the current window of the first channel; written only
     * when the count moves from 0 to 1.
     */
    private static long firstErrorTime;
    private static int firstErrorCount;
    /**
     * Same window start and count pair, used only by reportSecondThrottled.
     */
    private static long secondErrorTime;
    private static int secondErrorCount;
    /**
     * Same pair for reportThirdThrottled, whose expiry rule differs from the other two.
     */
    private static long thirdErrorTime;
    private static int thirdErrorCount;

    private ErrorDialogThrottler() {
    }

    public static final void reportFirstThrottled(Context context, String errorContent) {
        if (PatchProxy.proxy(new Object[]{context, errorContent}, null, changeQuickRedirect, true, 12440, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(errorContent, "errorContent");
        // Example: reports at 0 s, 20 s and 40 s reach count 3 and show the dialog; if the second
        // came at 70 s instead, the count restarts at 1 and the window starts at 70 s.
        if (System.currentTimeMillis() - firstErrorTime > 60000) {
            firstErrorCount = 0;
        }
        firstErrorCount++;
        if (firstErrorCount == 1) {
            firstErrorTime = System.currentTimeMillis();
        }
        // Reaching three shows the dialog and starts over, so the next report counts as 1 and
        // opens a new window.
        if (firstErrorCount >= 3) {
            INSTANCE.showErrorDialog(context, errorContent);
            firstErrorCount = 0;
        }
    }

    public static final void reportSecondThrottled(Context context, String errorContent) {
        if (PatchProxy.proxy(new Object[]{context, errorContent}, null, changeQuickRedirect, true, 12441, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(errorContent, "errorContent");
        if (System.currentTimeMillis() - secondErrorTime > 60000) {
            secondErrorCount = 0;
        }
        secondErrorCount++;
        if (secondErrorCount == 1) {
            secondErrorTime = System.currentTimeMillis();
        }
        if (secondErrorCount >= 3) {
            INSTANCE.showErrorDialog(context, errorContent);
            secondErrorCount = 0;
        }
    }

    public static final void reportThirdThrottled(Context context, String errorContent) {
        if (PatchProxy.proxy(new Object[]{context, errorContent}, null, changeQuickRedirect, true, 12442, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(errorContent, "errorContent");
        // Here the window only expires once at least two reports are counted: reports at 0 s and
        // 100 s leave the count at 2 without moving the start time, and a third at 110 s resets it
        // to 1 because 110 s minus 0 s is past the window.
        if (thirdErrorCount > 1 && System.currentTimeMillis() - thirdErrorTime > 60000) {
            thirdErrorCount = 0;
        }
        thirdErrorCount++;
        if (thirdErrorCount == 1) {
            thirdErrorTime = System.currentTimeMillis();
        }
        if (thirdErrorCount >= 3) {
            INSTANCE.showErrorDialog(context, errorContent);
            thirdErrorCount = 0;
        }
    }

    /**
     * Clears only the counts; the stored start times stay, but each channel's next report sets a
     * new one because its count becomes 1.
     */
    public static final void resetCounters() {
        firstErrorCount = 0;
        secondErrorCount = 0;
        thirdErrorCount = 0;
    }

    /**
     * Builds a new dialog on every call, so each trigger opens its own dialog.
     */
    private final void showErrorDialog(Context context, String errorContent) {
        if (PatchProxy.proxy(new Object[]{context, errorContent}, this, changeQuickRedirect, false, 12443, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        new ErrorHintDialog(context).setContent("[" + getCurrentTime() + "]" + errorContent).show();
    }

    private final String getCurrentTime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12444, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A new SimpleDateFormat per call avoids sharing a formatter that is not thread-safe, and
        // the fixed locale keeps the yyyy-MM-dd HH:mm:ss stamp independent of the device setting.
        String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        Intrinsics.checkNotNullExpressionValue(format, "SimpleDateFormat(\"yyyy-M…ale.CHINA).format(Date())");
        return format;
    }
}
