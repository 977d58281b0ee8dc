/*
 * Holds one process-wide Logger for the ad helper classes, reached through the static companion's
 * getLogger, which an installed patch may override via PatchProxy.
 */
package com.baidu.homework.homepage.helper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AdNaLogger {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion companion = new Companion(null);
    /**
     * Created once when the class loads and shared by every caller. The name string tags all lines
     * written through it.
     */
    private static Logger logger = new Logger("AdNaRouteImpl", true);

    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        /**
         * Public constructor used to build the static companion instance; the marker argument is
         * ignored.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final Logger getLogger() {
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 10934, new Class[0], Logger.class);
            if (proxy.isSupported) {
                return (Logger) proxy.result;
            }
            return AdNaLogger.logger;
        }
    }
}
