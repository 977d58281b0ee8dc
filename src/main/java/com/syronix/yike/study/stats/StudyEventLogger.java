/*
 * Singleton that keeps per-key trace ids and forwards named statistic events. refreshKey stores a
 * fresh random UUID under a key and getKey reads it back, both through one static LinkedHashMap
 * shared by every caller, so getKey returns an empty string until refreshKey has run for that key.
 * logEvent drops empty event names, echoes the event to a local CommonLogger in debug builds and
 * otherwise passes it to EventLogger.onEvent. logCamLoad and logCamUrlDetail are fixed-name
 * shortcuts to it. Each method other than the private constructor first tries a Robust PatchProxy
 * replacement.
 */
package com.syronix.yike.study.stats;

import android.text.TextUtils;

import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.log.LogParamBuilder;
import com.syronix.common.logger.CommonLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class StudyEventLogger {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final StudyEventLogger INSTANCE = new StudyEventLogger();
    /**
     * One trace id per key; refreshing a key overwrites its value while keeping the key's original
     * insertion position.
     */
    private static Map<String, String> traceIds = new LinkedHashMap<>();

    private static CommonLogger logger = new CommonLogger("StudyEvent", true);

    private StudyEventLogger() {

    }

    /**
     * Default-argument bridge: bit 1 of mask replaces key with "study", so a call with mask 1
     * refreshes the "study" id whatever key was passed, while mask 0 uses the given key; handler
     * is not read.
     */
    public static void refreshKey(StudyEventLogger studyEventLogger, String key, int mask, Object handler) {
        if (PatchProxy.proxy(new Object[]{studyEventLogger, key, Integer.valueOf(mask), handler}, null, changeQuickRedirect, true, 31298,
                new Class[]{StudyEventLogger.class, String.class, int.class, Object.class}, void.class).isSupported) {
            return;
        }
        if ((mask & 1) != 0) {
            key = "study";
        }
        studyEventLogger.refreshKey(key);
    }

    public final void refreshKey(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 31297,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Every call replaces the previous id, so ids read before a refresh no longer match those
        // read after it.
        traceIds.put(key, UUID.randomUUID().toString());
    }

    public static String getKey$default(StudyEventLogger studyEventLogger, String key, int mask, Object handler) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{studyEventLogger, key, Integer.valueOf(mask), handler}, null,
                changeQuickRedirect, true, 31300,
                new Class[]{StudyEventLogger.class, String.class, int.class, Object.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Same mask rule as the static refreshKey: with mask 1 this reads the "study" id.
        if ((mask & 1) != 0) {
            key = "study";
        }
        return studyEventLogger.getKey(key);
    }

    public final String getKey(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 31299,
                new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String traceId = traceIds.get(key);
        // Missing keys give an empty string rather than null, unlike TraceEventLogger.getTraceId.
        return traceId == null ? "" : traceId;
    }

    public final void logCamLoad(String... inputParam) {
        if (PatchProxy.proxy(new Object[]{inputParam}, this, changeQuickRedirect, false, 31301,
                new Class[]{String[].class}, void.class).isSupported) {
            return;
        }
        // Passes a copy of the varargs array, so the caller's array is not handed on.
        logEvent("cam_load", Arrays.copyOf(inputParam, inputParam.length));
    }

    public final void logCamUrlDetail(String... inputParam) {
        if (PatchProxy.proxy(new Object[]{inputParam}, this, changeQuickRedirect, false, 31302,
                new Class[]{String[].class}, void.class).isSupported) {
            return;
        }
        logEvent("cam_url_detail", Arrays.copyOf(inputParam, inputParam.length));
    }

    public final void logEvent(String point, String... inputParam) {
        if (PatchProxy.proxy(new Object[]{point, inputParam}, this, changeQuickRedirect, false, 31303,
                new Class[]{String.class, String[].class}, void.class).isSupported) {
            return;
        }
        // A null or empty point ends the call before anything is logged.
        if (TextUtils.isEmpty(point)) {
            return;
        }
        // The debug-only local echo runs first; the EventLogger call below happens in both debug
        // and release builds.
        if (AppVersion.isDebug()) {
            logLocal(point, Arrays.copyOf(inputParam, inputParam.length));
        }
        EventLogger.onEvent(point, Arrays.copyOf(inputParam, inputParam.length));
    }

    // inputParam holds key/value pairs; an unpaired trailing key is skipped
    public final void logLocal(String point, String... inputParam) {
        if (PatchProxy.proxy(new Object[]{point, inputParam}, this, changeQuickRedirect, false, 31304,
                new Class[]{String.class, String[].class}, void.class).isSupported) {
            return;
        }
        LogParamBuilder builder = new LogParamBuilder();
        builder.put("name", point);
        int length = inputParam.length;
        // Example: {"a","1","b"} puts a=1 and drops b, because i takes 0 and then 2, and index 3
        // is out of range.
        for (int i = 0; i < length; i += 2) {
            int valueIndex = i + 1;
            if (valueIndex < inputParam.length) {
                builder.put(inputParam[i], inputParam[valueIndex]);
            }
        }
        // Written through logger.e under the StudyEvent tag, with the event name stored in the
        // name field ahead of the pairs.
        logger.e("StudyEvent", builder.build());
    }
}
