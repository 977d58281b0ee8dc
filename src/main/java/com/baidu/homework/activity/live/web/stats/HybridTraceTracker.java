/*
 * Keeps one trace id per key in process-wide static state and sends named events with key/value
 * string arguments. createTraceId replaces any id stored for a key with a new random UUID, and
 * getTraceId reads it back. trackEvent sends each event twice: once as a HybridEvent that
 * postHybridEvent builds for LiveLog, and once to EventLogger with the same arguments.
 */
package com.baidu.homework.activity.live.web.stats;

import android.text.TextUtils;

import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.livecommon.log.EventBuilder;
import com.baidu.homework.livecommon.log.LiveLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class HybridTraceTracker {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final HybridTraceTracker INSTANCE = new HybridTraceTracker();
    /**
     * Static, so ids are shared by every caller of INSTANCE for the life of the process; a
     * LinkedHashMap keeps insertion order.
     */
    private static Map<String, String> traceIds = new LinkedHashMap();

    private HybridTraceTracker() {
    }

    public final String createTraceId(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 3536, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Intrinsics.checkParameterIsNotNull(key, "key");
        String uuid = UUID.randomUUID().toString();
        Intrinsics.checkExpressionValueIsNotNull(uuid, "randomUUID().toString()");
        // put overwrites, so an earlier id for the same key is lost after this call.
        traceIds.put(key, uuid);
        return uuid;
    }

    public final String getTraceId(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 3538, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Intrinsics.checkParameterIsNotNull(key, "key");
        String traceId = traceIds.get(key);
        // An unknown key yields the empty string instead of null, so callers can pass the result
        // straight into event arguments.
        return traceId == null ? "" : traceId;
    }

    public final void trackEvent(String eventName, String... inputParams) {
        if (!PatchProxy.proxy(new Object[]{eventName, inputParams}, this, changeQuickRedirect, false, 3542, new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            Intrinsics.checkParameterIsNotNull(inputParams, "inputParam");
            // A null or empty event name drops the event on both paths; a null inputParams array
            // instead fails the not-null check above.
            if (!TextUtils.isEmpty(eventName)) {
                // Each receiver gets its own copy of the argument array.
                postHybridEvent(eventName, Arrays.copyOf(inputParams, inputParams.length));
                EventLogger.log(eventName, Arrays.copyOf(inputParams, inputParams.length));
            }
        }
    }

    private final void postHybridEvent(String eventName, String... inputParams) {
        if (PatchProxy.proxy(new Object[]{eventName, inputParams}, this, changeQuickRedirect, false, 3543, new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        EventBuilder eventBuilder = new EventBuilder();
        eventBuilder.put("name", eventName);
        // The arguments are read as key/value pairs; an unpaired last key is skipped
        int i = 0;
        // For example, ("trd", "abc", "p_t") puts trd=abc at i 0. At i 2, valueIndex 3 equals the
        // length, so p_t is dropped.
        while (i < inputParams.length) {
            int valueIndex = i + 1;
            if (valueIndex < inputParams.length) {
                eventBuilder.put(inputParams[i], inputParams[valueIndex]);
            }
            i += 2;
        }
        LiveLog.log("HybridEvent", eventBuilder.build());
    }
}
