/*
 * Sends tracking events both to EventLogger and, as one built parameter record, to a local
 * ExpandEvent logger. Callers pass flat key, value, key, value string lists. trackLoad and
 * trackUrlDetail pin the event names cam_load and cam_url_detail, while trackEvent takes any name.
 * A session id is also kept, empty until refreshSessionId first gives it a random UUID; nothing
 * here attaches it to events.
 */
package com.syronix.yike.expand.tracking;

import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.livecommon.params.ParamsBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.Logger;

import java.util.Arrays;
import java.util.UUID;

/***
* Description :
* 埋点上报
***/
public final class ExpandEventTracker {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final ExpandEventTracker INSTANCE = new ExpandEventTracker();

    private static com.syronix.common.logger.Logger logger;
    static {
        logger = new com.syronix.common.logger.Logger("ExpandEvent", true);
    }

    private static String sessionId = "";

    private ExpandEventTracker() {

    }

    public final String getSessionId() {
        return sessionId;
    }

    public final void refreshSessionId() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30112, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Replaces the static id for every caller at once, each call with a fresh random UUID
        // string.
        sessionId = UUID.randomUUID().toString();
    }

    public final void trackLoad(String... inputParam) {
        if (PatchProxy.proxy(new Object[]{inputParam}, this, changeQuickRedirect, false, 30113, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        trackEvent("cam_load", (String[]) Arrays.copyOf(inputParam, inputParam.length));
    }

    public final void trackUrlDetail(String... inputParam) {
        if (PatchProxy.proxy(new Object[]{inputParam}, this, changeQuickRedirect, false, 30114, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        trackEvent("cam_url_detail", (String[]) Arrays.copyOf(inputParam, inputParam.length));
    }

    public final void trackEvent(String point, String... inputParam) {
        if (PatchProxy.proxy(new Object[]{point, inputParam}, this, changeQuickRedirect, false, 30115, new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        {
            // Arrays.copyOf gives each callee its own shallow copy of the array, so a callee
            // rearranging its array cannot affect the caller or the other callee.
            logEvent(point, (String[]) Arrays.copyOf(inputParam, inputParam.length));
            EventLogger.sendEvent(point, (String[]) Arrays.copyOf(inputParam, inputParam.length));
        }
    }

    private final void logEvent(String point, String... inputParam) {
        if (PatchProxy.proxy(new Object[]{point, inputParam}, this, changeQuickRedirect, false, 30116, new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        {
            ParamsBuilder event = new ParamsBuilder();
            event.put("name", point);
            // inputParam 按 key、value 依次排列，落单的 key 被忽略
            for (int i = 0; i < inputParam.length; i += 2) {
                if (i + 1 < inputParam.length) {
                    event.put(inputParam[i], inputParam[i + 1]);
                }
            }
            logger.e("ExpandEvent", event.build());
        }
    }
}
