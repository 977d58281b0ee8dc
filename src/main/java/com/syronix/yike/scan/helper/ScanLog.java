/*
 * Holds one shared ScanLogWriter, whose writeLog passes a tag and message to Arc.writeLogWithType.
 * The private constructor makes shared the only instance.
 */
package com.syronix.yike.scan.helper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.arc.gate.Arc;

public final class ScanLog {
     public static final ScanLogWriter shared = new ScanLogWriter();

     public static final class ScanLogWriter {
         public static ChangeQuickRedirect changeQuickRedirect;

         private ScanLogWriter() {
        }

         public final void writeLog(String tag, String info) {
            if (PatchProxy.proxy(new Object[] { tag, info }, this, changeQuickRedirect, false, 30837, new Class[] { String.class, String.class }, Void.TYPE).isSupported) {
                return;
            }
            // The channel "hall", type 1 and the three empty trailing strings are fixed, so
            // callers choose only tag and info.
            Arc.writeLogWithType("hall", 1, tag, info, "", "", "");
        }
    }

     public static ChangeQuickRedirect changeQuickRedirect;
}
