/*
 * Shows network errors to the user, normally as a toast, but as a timestamped ErrorHintDialog on
 * every third error inside a roughly one-minute window. Two entry points keep separate static
 * start times and counts, so errors reported through one do not advance the other. Both build the
 * shown text with extractErrorMessage, which accepts a null error, maps a JSON parse failure to an
 * empty string and missing info to a generic text.
 */
package com.baidu.homework.livecommon.baseroom.data.error;

import android.content.Context;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class NetErrorReporter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final NetErrorReporter INSTANCE = new NetErrorReporter();
    /**
     * Milliseconds of the first error in the current window for showNetError; set only when
     * firstCount goes from 0 to 1.
     */
    private static long firstTime;
    private static int firstCount;
    /**
     * Same window start and count pair, used only by showNetErrorSecondary.
     */
    private static long secondTime;
    private static int secondCount;

    private NetErrorReporter() {
    }

    public static final void showNetError(Context context, NetError2 netError) {
        if (PatchProxy.proxy(new Object[]{context, netError}, null, changeQuickRedirect, true, 12428, new Class[]{Context.class, NetError2.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only context is checked for null; a null netError is allowed and handled by
        // extractErrorMessage.
        Intrinsics.checkNotNullParameter(context, "context");
        // Example: errors at 0 s and 30 s each show a toast, the one at 50 s shows the dialog
        // instead and resets the count; an error at 70 s after a single earlier one at 0 s
        // restarts the count at 1 and toasts.
        if (System.currentTimeMillis() - firstTime > 60000) {
            firstCount = 0;
        }
        firstCount++;
        if (firstCount == 1) {
            firstTime = System.currentTimeMillis();
        }
        NetErrorReporter netErrorReporter = INSTANCE;
        if (firstCount >= 3) {
            netErrorReporter.showErrorDialog(context, netErrorReporter.extractErrorMessage(netError));
            firstCount = 0;
            // Returning here means the third error gets the dialog but no toast.
            return;
        }
        ToastUtils.show(netErrorReporter.extractErrorMessage(netError));
    }

    public static final void showNetErrorSecondary(Context context, NetError2 netError) {
        if (PatchProxy.proxy(new Object[]{context, netError}, null, changeQuickRedirect, true, 12429, new Class[]{Context.class, NetError2.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(context, "context");
        if (System.currentTimeMillis() - secondTime > 60000) {
            secondCount = 0;
        }
        secondCount++;
        if (secondCount == 1) {
            secondTime = System.currentTimeMillis();
        }
        // Same threshold and window as showNetError, applied to the secondary counters.
        if (secondCount >= 3) {
            NetErrorReporter netErrorReporter = INSTANCE;
            netErrorReporter.showErrorDialog(context, netErrorReporter.extractErrorMessage(netError));
            secondCount = 0;
            return;
        }
        ToastUtils.show(INSTANCE.extractErrorMessage(netError));
    }

    private final String extractErrorMessage(NetError2 netError) {
        boolean isParseError = false;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 12430, new Class[]{NetError2.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String message;
        // A Volley parse failure wrapping a JSON exception is detected by substring in the error's
        // message and shown as an empty string.
        if (netError != null && (message = netError.getMessage()) != null && StringsKt.contains(message, "com.android.volley.ParseError: org.json.JSONException", false)) {
            isParseError = true;
        }
        if (isParseError) {
            return "";
        }
        NetError errorCode;
        String errorInfo;
        if (netError != null && (errorCode = netError.getErrorCode()) != null) {
            errorInfo = errorCode.getErrorInfo();
        } else {
            errorInfo = null;
        }
        // A null error, a missing error code, or blank info text all fall back to the generic
        // request error text.
        if (errorInfo == null || StringsKt.isBlank(errorInfo)) {
            return "request error";
        }
        // By this point the code and its info were found non-null above, so the result is that
        // info text.
        NetError currentErrorCode = netError != null ? netError.getErrorCode() : null;
        return currentErrorCode != null ? currentErrorCode.getErrorInfo() : null;
    }

    private final void showErrorDialog(Context context, String message) {
        if (PatchProxy.proxy(new Object[]{context, message}, this, changeQuickRedirect, false, 12431, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds a fresh dialog per call, with the message prefixed by a bracketed local
        // timestamp.
        new ErrorHintDialog(context).setContent("[" + getCurrentTime() + "]" + message).show();
    }

    private final String getCurrentTime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12432, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Fresh formatter per call with a fixed locale, giving the same stamp format as
        // ErrorDialogThrottler.
        String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        Intrinsics.checkNotNullExpressionValue(format, "SimpleDateFormat(\"yyyy-M…ale.CHINA).format(Date())");
        return format;
    }
}
