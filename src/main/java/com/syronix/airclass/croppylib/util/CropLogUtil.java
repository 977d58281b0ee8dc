/*
 * Keeps one shared logger under the "cropLog" name, reached through INSTANCE; log forwards a tag
 * and message to it only when AppVersion reports debug enabled, so release builds drop these
 * messages.
 */
package com.syronix.airclass.croppylib.util;

import com.baidu.homework.livecommon.AppVersion;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.Logger;

public final class CropLogUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final CropLogUtil INSTANCE = new CropLogUtil();
    private static final Logger L = new Logger("cropLog", true);

    private CropLogUtil() {
    }

    public final Logger getL() {
        return L;
    }

    public final void log(String tag, String m) {
        // When PatchProxy reports the call as supported, its handler has taken over and the body
        // is skipped.
        if (PatchProxy.proxy(new Object[]{tag, m}, this, changeQuickRedirect, false, 17264, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (AppVersion.isDebugEnabled()) {
            L.d(tag, m);
        }
    }
}
