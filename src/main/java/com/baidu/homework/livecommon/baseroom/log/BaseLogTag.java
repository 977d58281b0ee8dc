/*
 * Base for log helpers that write through a Logger named LiveLog, with each subclass supplying the
 * tag through getTag. debug, info and error forward the message under that tag at the matching
 * level. Each call asks getTag afresh, so the tag is read at log time rather than fixed at
 * construction.
 */
package com.baidu.homework.livecommon.baseroom.log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.Logger;

public abstract class BaseLogTag {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each instance builds its own Logger rather than sharing one across subclasses.
     */
    private final Logger logger = new Logger("LiveLog", true);

    public abstract String getTag();

    public final void debug(String info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 12709, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.logger.d(getTag(), info);
    }

    public final void info(String info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 12708, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.logger.i(getTag(), info);
    }

    public final void verbose(String info) {
    }

    public final void warn(String info) {
    }

    public final void error(String info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 12711, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.logger.e(getTag(), info);
    }
}
