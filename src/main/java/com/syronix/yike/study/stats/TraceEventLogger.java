/*
 * Singleton for page trace ids and statistic events, close to StudyEventLogger. putTraceId stores
 * the key plus an underscore and a random UUID in a static LinkedHashMap. getTraceId returns that
 * value, or null when the key was never put. logEvent echoes to a local CommonLogger in debug
 * builds and forwards the event to EventLogger.onEvent; logCamLoad and logCamUrlDetail are
 * fixed-name shortcuts. PageType lists the pages, each with a trace key, a load type number and a
 * Chinese label.
 */
package com.syronix.yike.study.stats;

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

public final class TraceEventLogger {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final TraceEventLogger INSTANCE = new TraceEventLogger();
    /**
     * Each value carries its key as a prefix, so an id read out shows which key it was made for.
     */
    private static Map<String, String> traceIds = new LinkedHashMap<>();

    private static CommonLogger logger = new CommonLogger("TraceEvent", true);

    /**
     * loadType does not follow declaration order: COURSE_WRITE has 5 while CALENDAR and MINE have
     * 3 and 4, so code must use getLoadType rather than ordinal().
     */
    public enum PageType {
        HOME_PAGE("home_page", 0, "主页"),
        STUDY("study", 1, "学习页"),
        COURSE_HOME("course_home", 2, "课程主页"),
        COURSE_WRITE("course_write", 5, "课程合辑"),
        CALENDAR("calendar", 3, "日历页"),
        MINE("mine", 4, "我的");

        public static ChangeQuickRedirect changeQuickRedirect;

        private final String des;
        private final int loadType;
        private final String traceKey;

        PageType(String traceKey, int loadType, String des) {
            this.traceKey = traceKey;
            this.loadType = loadType;
            this.des = des;
        }

        public final String getDes() {
            return des;
        }

        public final int getLoadType() {
            return loadType;
        }

        public final String getTraceKey() {
            return traceKey;
        }
    }

    private TraceEventLogger() {
    }

    public final String getTraceId(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 31314,
                new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Returns null for a key never passed to putTraceId, so callers must handle null.
        return traceIds.get(key);
    }

    public final void putTraceId(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 31315,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Example: putTraceId("study") stores "study_" followed by a new UUID, replacing any
        // earlier id for that key.
        traceIds.put(key, key + "_" + UUID.randomUUID());
    }

    public final void logCamLoad(String... inputParam) {
        if (PatchProxy.proxy(new Object[]{inputParam}, this, changeQuickRedirect, false, 31317,
                new Class[]{String[].class}, void.class).isSupported) {
            return;
        }
        logEvent("cam_load", Arrays.copyOf(inputParam, inputParam.length));
    }

    public final void logCamUrlDetail(String... inputParam) {
        if (PatchProxy.proxy(new Object[]{inputParam}, this, changeQuickRedirect, false, 31318,
                new Class[]{String[].class}, void.class).isSupported) {
            return;
        }
        logEvent("cam_url_detail", Arrays.copyOf(inputParam, inputParam.length));
    }

    public final void logEvent(String point, String... inputParam) {
        if (PatchProxy.proxy(new Object[]{point, inputParam}, this, changeQuickRedirect, false, 31319,
                new Class[]{String.class, String[].class}, void.class).isSupported) {
            return;
        }
        // A null or empty point is passed on as is; only the local echo depends on the debug
        // check.
        if (AppVersion.isDebug()) {
            logLocal(point, Arrays.copyOf(inputParam, inputParam.length));
        }
        EventLogger.onEvent(point, Arrays.copyOf(inputParam, inputParam.length));
    }

    // inputParam holds key/value pairs; an unpaired trailing key is skipped
    private final void logLocal(String point, String... inputParam) {
        if (PatchProxy.proxy(new Object[]{point, inputParam}, this, changeQuickRedirect, false, 31320,
                new Class[]{String.class, String[].class}, void.class).isSupported) {
            return;
        }
        // Builds the same parameter layout as StudyEventLogger.logLocal: the name first, then each
        // complete key/value pair. Its only caller is logEvent, so this runs only in debug builds.
        LogParamBuilder builder = new LogParamBuilder();
        builder.put("name", point);
        int length = inputParam.length;
        for (int i = 0; i < length; i += 2) {
            int valueIndex = i + 1;
            if (valueIndex < inputParam.length) {
                builder.put(inputParam[i], inputParam[valueIndex]);
            }
        }
        logger.e("StudyEvent", builder.build());
    }

    public final long getCurrentTime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31321,
                new Class[0], long.class);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        // Wall-clock milliseconds since the epoch from System.currentTimeMillis; it can jump when
        // the device clock changes, so it is not suited to measuring durations.
        return System.currentTimeMillis();
    }
}
