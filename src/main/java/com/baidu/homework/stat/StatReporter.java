/*
 * Sends statistics events. The caller's flat key, value varargs are merged with platform, grade
 * and version entries. The result is optionally written to the error log as a readable record, and
 * always handed to EventLogger under the event's id. The short report overload always logs; with
 * strictLog false, logging happens only in debug builds. Every method first asks PatchProxy
 * whether a replacement runs instead.
 */
package com.baidu.homework.stat;

import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.log.LogBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger;

import java.util.HashMap;
import java.util.Iterator;

public class StatReporter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tagged "Stat"; logOffline writes its records through this logger at error level.
     */
    public static Logger logger = new Logger("Stat", true);

    public static void report(StatEvent event, String... params) {
        if (PatchProxy.proxy(new Object[]{event, params}, null, changeQuickRedirect, true, 10635, new Class[]{StatEvent.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        report(event, true, params);
    }

    public static void report(StatEvent event, boolean strictLog, String... params) {
        if (PatchProxy.proxy(new Object[]{event, new Byte(strictLog ? (byte) 1 : (byte) 0), params}, null, changeQuickRedirect, true, 10636, new Class[]{StatEvent.class, Boolean.TYPE, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        String[] realParams = buildParams(event, params);
        // A debug build always logs, whatever strictLog is.
        logOffline(AppVersion.isDebug() || strictLog, event, realParams);
        EventLogger.onEvent(event.eventId, realParams);
    }

    private static String[] buildParams(StatEvent event, String... params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event, params}, null, changeQuickRedirect, true, 10639, new Class[]{StatEvent.class, String[].class}, String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }
        HashMap<String, String> map = new HashMap<>();
        // An odd-length params array is dropped entirely, not just its last key; for example
        // {"a","1","b"} yields only the three common entries.
        if (params != null && params.length % 2 == 0) {
            for (int i = 0; i < params.length; i += 2) {
                // If a key appears twice, the later value wins.
                map.put(params[i], params[i + 1]);
            }
        }
        int gradeId = AppVersion.getGradeId();
        // These entries are put after the caller's pairs, so they override any caller key named
        // plat, graID or zbkvc.
        map.put("plat", AppVersion.isYikeApp() ? "yikeAPP" : "zybAPP");
        map.put("graID", gradeId + "");
        map.put("zbkvc", AppVersion.zbkVersionCode);
        return toArray(map);
    }

    private static void logOffline(boolean strictLog, StatEvent event, String... params) {
        if (PatchProxy.proxy(new Object[]{new Byte(strictLog ? (byte) 1 : (byte) 0), event, params}, null, changeQuickRedirect, true, 10640, new Class[]{Boolean.TYPE, StatEvent.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (strictLog) {
            LogBuilder builder = new LogBuilder();
            builder.put("name", event.eventId).put("note", event.desc);
            // The i + 1 guard skips a trailing odd key, though params from buildParams always has
            // even length.
            for (int i = 0; i < params.length; i += 2) {
                if (i + 1 < params.length) {
                    builder.put(params[i], params[i + 1]);
                }
            }
            logger.e("OfflineEventUtil", builder.build());
        }
    }

    private static String[] toArray(HashMap<String, String> map) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 10641, new Class[]{HashMap.class}, String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }
        // Flattens the map into key, value, key, value; the order follows HashMap iteration, not
        // the caller's order.
        String[] ret = new String[map.size() * 2];
        Iterator<String> it = map.keySet().iterator();
        int j = 0;
        while (it.hasNext()) {
            ret[j] = it.next();
            ret[j + 1] = map.get(ret[j]);
            j += 2;
        }
        return ret;
    }
}
