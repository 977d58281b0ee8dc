/*
 * Two exception helpers: one follows the cause chain to its innermost throwable, the other renders
 * a full stack trace as a string; a loaded patch can replace either.
 */
package com.baidu.homework.common.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ThrowableUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Walks getCause() until it returns null and returns the last throwable reached, so A caused
     * by B caused by C gives C; a throwable with no cause is returned itself.
     */
    public static Throwable getRootCause(Throwable throwable) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{throwable}, null, changeQuickRedirect, true, 9676, new Class[]{Throwable.class}, Throwable.class);
        if (proxyResult.isSupported) {
            return (Throwable) proxyResult.result;
        }
        Throwable th = throwable;
        while (true) {
            Throwable cause = th.getCause();
            if (cause != null) {
                th = cause;
            } else {
                return th;
            }
        }
    }

    public static String getStackTraceString(Throwable throwable) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{throwable}, null, changeQuickRedirect, true, 9677, new Class[]{Throwable.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringWriter sw = new StringWriter();
        // printStackTrace writes the whole trace, including any "Caused by" sections, into the
        // in-memory writer.
        throwable.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

}
