/*
 * Singleton sink for business events. state drops events with an empty name, writes a readable
 * copy to the error log through logStat, and then passes the same name and pairs to EventLogger.
 * Parameters arrive as a flat key, value, key, value array, such as the one UnityEventManager
 * builds. The logger is static and replaceable through setLog, so a swap affects every later call.
 */
package com.dradenor.coding.unity.v2.event;

import android.text.TextUtils;

import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.livecommon.util.LoadMoreEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.Logger;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class UnityStat {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final UnityStat INSTANCE = new UnityStat();
    private static Logger log = new Logger("UnityEvent", true);

    private UnityStat() {
    }

    public final Logger getLog() {
        return log;
    }

    public final void setLog(Logger logger) {
        if (PatchProxy.proxy(new Object[]{logger}, this, changeQuickRedirect, false, 34672, new Class[]{Logger.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(logger, "<set-?>");
        log = logger;
    }

    public final void state(String stateName, String... inputParam) {
        if (PatchProxy.proxy(new Object[]{stateName, inputParam}, this, changeQuickRedirect, false, 34673, new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(inputParam, "inputParam");
        // TextUtils.isEmpty is true for a null or zero-length name, and both cases skip the log
        // and EventLogger.
        if (TextUtils.isEmpty(stateName)) {
            return;
        }
        // Each consumer gets its own copy of the array, so neither sees changes the other makes to
        // it.
        logStat(stateName, Arrays.copyOf(inputParam, inputParam.length));
        EventLogger.logEvent(stateName, Arrays.copyOf(inputParam, inputParam.length));
    }

    /**
     * Puts the name under "name", then each pair. A trailing key without a value is skipped: with
     * three params, i=0 adds [0] to [1], then i=2 gives next=3, which is not below 3, so [2] is
     * dropped.
     */
    private final void logStat(String stateName, String... inputParam) {
        if (PatchProxy.proxy(new Object[]{stateName, inputParam}, this, changeQuickRedirect, false, 34674, new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        LoadMoreEvent event = new LoadMoreEvent();
        event.put("name", stateName);
        int length = inputParam.length;
        int i = 0;
        while (i < length) {
            int next = i + 1;
            if (next < inputParam.length) {
                event.put(inputParam[i], inputParam[next]);
            }
            i += 2;
        }
        // Written at error level with the UnityEvent tag, whatever the event.
        log.e("UnityEvent", event.build());
    }
}
