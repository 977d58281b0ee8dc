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

/**
 * Keeps one trace id per key and sends each event to both LiveLog and EventLogger.
 */
public final class HybridTraceTracker {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final HybridTraceTracker INSTANCE = new HybridTraceTracker();
    /**
     * Entries are replaced but never removed. The map is not synchronized.
     */
    private static Map<String, String> traceIds = new LinkedHashMap();

    private HybridTraceTracker() {
    }

    /**
     * Replaces any earlier id for the key with a fresh random UUID and returns it.
     */
    public final String createTraceId(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 3536, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Intrinsics.checkParameterIsNotNull(str, "key");
        String uuid = UUID.randomUUID().toString();
        Intrinsics.checkExpressionValueIsNotNull(uuid, "randomUUID().toString()");
        traceIds.put(str, uuid);
        return uuid;
    }

    public final String getTraceId(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 3538, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Intrinsics.checkParameterIsNotNull(str, "key");
        String str2 = traceIds.get(str);
        // An unknown key yields "" rather than null.
        return str2 == null ? "" : str2;
    }

    /**
     * Arguments alternate key and value. A null or empty event name drops the event silently. Each
     * sink receives its own copy of the array.
     */
    public final void trackEvent(String str, String... strArr) {
        if (!PatchProxy.proxy(new Object[]{str, strArr}, this, changeQuickRedirect, false, 3542, new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            Intrinsics.checkParameterIsNotNull(strArr, "inputParam");
            if (!TextUtils.isEmpty(str)) {
                postHybridEvent(str, (String[]) Arrays.copyOf(strArr, strArr.length));
                EventLogger.log(str, (String[]) Arrays.copyOf(strArr, strArr.length));
            }
        }
    }

    private final void postHybridEvent(String str, String... strArr) {
        if (PatchProxy.proxy(new Object[]{str, strArr}, this, changeQuickRedirect, false, 3543, new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        EventBuilder eventBuilder = new EventBuilder();
        eventBuilder.put("name", str);
        // The arguments are read as key/value pairs; an unpaired last key is skipped
        int i10 = 0;
        while (i10 < strArr.length) {
            int i11 = i10 + 1;
            if (i11 < strArr.length) {
                eventBuilder.put(strArr[i10], strArr[i11]);
            }
            // With five arguments, indices 0/1 and 2/3 are put, and index 4 is dropped.
            i10 += 2;
        }
        LiveLog.log("HybridEvent", eventBuilder.build());
    }
}
