/*
 * Static debug, warn and error helpers that forward a tag and message to one shared Logger at
 * levels d, w and e; ComponentLifecycleObserver uses debug for each lifecycle event.
 */
package com.baidu.homework.livecommon.baseroom.component.log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.Logger;

public class ComponentLogger {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once when the class loads and shared by all callers, so every component message goes
     * to the logger named "livingRoom".
     */
    private static Logger logger = new Logger("livingRoom", true);

    public static void debug(String tag, String message) {
        // A supported PatchProxy result skips the write.
        if (PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, 12383, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.d(tag, message);
    }

    public static void warn(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, 12384, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.w(tag, message);
    }

    public static void error(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, 12385, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.e(tag, message);
    }
}
