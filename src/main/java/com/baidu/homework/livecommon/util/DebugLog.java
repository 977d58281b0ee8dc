/*
 * Shows a message as a toast prefixed with "debug：", but only when AppContextHolder reports a
 * debug build; otherwise the call does nothing.
 */
package com.baidu.homework.livecommon.util;

import com.baidu.homework.base.AppContextHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DebugLog {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static int logLevel;
    public static boolean enabled;

    public static void debug(String message) {
        if (!PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 14150, new Class[]{String.class}, Void.TYPE).isSupported && AppContextHolder.isDebug()) {
            ToastUtils.showToast((CharSequence) ("debug：" + message));
        }
    }
}
