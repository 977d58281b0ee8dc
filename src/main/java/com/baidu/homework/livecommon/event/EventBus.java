/*
 * Builds and routes statistics events. sendEvent checks the offline-config switch that turns
 * statistics off, then merges caller, per-module and common parameters into a flat key/value
 * array. It prints that array as JSON in debug mode and hands it to EventLogger. In the live
 * process, events selected by ProcessPointConfig are sent to the main process on a background task
 * instead, with local logging as the fallback. Module and common parameters live in static maps
 * that putModuleParam and putCommonParam fill, so they must be set before the events that need
 * them.
 */
package com.baidu.homework.livecommon.event;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.cache.offline.OfflineConfigManager;
import com.baidu.homework.livecommon.event.process.ProcessPointConfig;
import com.baidu.homework.livecommon.event.process.ProcessPointData;
import com.baidu.homework.livecommon.json.JsonBuilder;
import com.baidu.homework.livecommon.task.BackgroundTaskRunner;
import com.baidu.homework.livecommon.task.WorkTask;
import com.baidu.homework.livecommon.util.AppConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger;
import com.dradenor.communication.core.YKPocess;

import java.util.HashMap;

public class EventBus {
    /**
     * Passed to every PatchProxy.proxy call below; when a call reports isSupported, its result
     * replaces the rest of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * mvp 模块名
     */
    public static String mvpModuleName = "mvp_module_name";

    /**
     * 硬件模块名
     */
    public static String hardwareModuleName = "hardware_module_name";

    /**
     * 口语模块名
     */
    public static String oralModuleName = "oral_module_name";

    /**
     * 签到模块名
     */
    public static String singInModuleName = "sing_in_module_name";

    /**
     * ssr 模块名
     */
    public static String ssrModuleName = "ssr_module_name";

    /**
     * aibx 模块名
     */
    public static String aibxModuleName = "aibx_module_name";

    /**
     * 打点日志
     */
    public static Logger logger = new Logger("Stat", true);

    /**
     * Shortcut that always passes debug=true, so every event sent this way is also printed by
     * logEvent.
     */
    public static void sendEvent(LiveEvent event, String ... params) {
        if (PatchProxy.proxy(new Object[]{event, params}, null, changeQuickRedirect, true, 13249, new Class[]{LiveEvent.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        sendEvent(event, true, params);
    }

    /** The same as {@link #sendEvent(LiveEvent, String...)}, under the names the callers use. */
    public static void post(LiveEvent event, String... params) {
        sendEvent(event, params);
    }

    public static void send(LiveEvent event, String... params) {
        sendEvent(event, params);
    }

    public static void report(LiveEvent event, String... params) {
        sendEvent(event, params);
    }

    public static void sendStatEvent(LiveEvent event, String... params) {
        sendEvent(event, params);
    }

    public static void sendEvent(LiveEvent event, boolean debug, String ... params) {
        if (PatchProxy.proxy(new Object[]{event, new Byte(debug ? (byte) 1 : (byte) 0), params}, null, changeQuickRedirect, true, 13250, new Class[]{LiveEvent.class, Boolean.TYPE, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        //拒绝上传某些统计消息
        //过滤可以在离线配置中配置
        if (!EventCodeFilter.isExcluded(event.name) && OfflineConfigManager.Companion.getInstance().isStatDisabled()) {
            logger.e("stat", "no stat:" + event.name);
            return;
        }
        // Parameters are built once and shared by the debug print and the upload, so both see
        // identical values.
        final String[] buildedParams = buildParams(event, params);
        logEvent(AppVersion.isDebug() || debug, event, buildedParams);
        // The event goes to the main process only in the live process, with process points enabled
        // and this name selected; every other event is logged directly here.
        if (YKPocess.isLiveProcess() && ProcessPointConfig.isEnabled()
                && ProcessPointConfig.isProcessEvent(event.name)) {
            // The cross-process send runs as a background task, so sendEvent returns before
            // delivery; event and buildedParams are captured by the task.
            BackgroundTaskRunner.execute(new WorkTask() {
                @Override
                public void work() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13260, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // The returned Bundle decides whether the event must still be logged locally:
                    // null means no connection was made.
                    Bundle bundle = ProcessPointData.sendToMainProcess(event.name, buildedParams);
                    if (bundle == null) {
                        logger.e("EventUtil", "exception 没连上主进程");
                        // 独立进程上主进程通信异常，走主进程打点
                        EventLogger.log(event.name, buildedParams);
                        return;
                    } else {
                        logger.e("EventUtil", "子线程打点：" + event.name);
                        // A reply with remoteException set was not handled remotely, so it is
                        // logged here too; only a reply without that flag skips local logging.
                        if (bundle.getBoolean("remoteException")) {
                            logger.e("EventUtil", "独立进程创建没完成");
                            // 数据异常条件，进程已有，但数据未初始化完成,走主进程打点
                            EventLogger.log(event.name, buildedParams);
                        }
                    }
                }
            });
        } else {
            EventLogger.log(event.name, buildedParams);
        }
    }
    /**
     * Merges parameters in rising priority: caller pairs, then the event's module map, then common
     * params, then plat, graID and zbkvc. Each putAll or put overwrites equal keys, and the merged
     * map is flattened by mapToArray.
     */
    private static String[] buildParams(LiveEvent event, String ... params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event, params}, null, changeQuickRedirect, true, 13253, new Class[]{LiveEvent.class, String[].class}, String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        // Caller varargs must alternate key and value, and an odd count drops all of them. For
        // example, ("a","1","b") contributes nothing, as do null and empty arrays.
        if (params != null && params.length % 2 == 0) {
            for (int i = 0; i < params.length; i += 2) {
                map.put(params[i], params[i + 1]);
            }
        }
        // Events without a module, or whose module has no entry in moduleParams, get no module
        // parameters.
        if (!TextUtils.isEmpty(event.module)) {
            HashMap<String, String> eventMap = moduleParams.get(event.module);
            if (eventMap != null) map.putAll(eventMap);
        }
        map.putAll(commonParams);
        // 外部巩固统计
        String graId = AppVersion.getGradeId() + "";
        // plat is the app tag in the standalone build and the fixed zybAPP otherwise.
        map.put("plat", AppVersion.isStandaloneApp() ? AppConfig.getAppTag() : "zybAPP");
        map.put("graID", graId);
        map.put("zbkvc", AppVersion.zbkVersionCode);

        return mapToArray(map);
    }


    /**
     * Prints the event as one JSON object only when debug is true; a trailing key with no value is
     * skipped by the bounds check.
     */
    private static void logEvent(boolean debug, LiveEvent event, String ... params) {
        if (PatchProxy.proxy(new Object[]{new Byte(debug ? (byte) 1 : (byte) 0), event, params}, null, changeQuickRedirect, true, 13254, new Class[]{Boolean.TYPE, LiveEvent.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (!debug) return;
        JsonBuilder json = new JsonBuilder();
        json.put("name", event.name).put("note", event.note);
        for (int i = 0; i < params.length; i += 2) {
            if ((i + 1) < params.length) {
                json.put(params[i], params[i + 1]);
            }
        }
        logger.e("EventUtil", json.build());
    }

    /**
     * Flattens to [k1, v1, k2, v2, ...] in an array exactly twice the map size. Pair order follows
     * HashMap iteration, so it is unspecified.
     */
    private static String[] mapToArray(HashMap<String, String> map) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 13255, new Class[]{HashMap.class}, String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        String[] key = new String[map.size() * 2];
        int index = 0;
        for (String k: map.keySet()) {
            key[index++] = k;
            key[index++] = map.get(k);
        }
        return key;
    }

    /**
     * Per-module extra parameters keyed by LiveEvent.module, read on every buildParams call.
     */
    private static HashMap<String, HashMap<String, String>> moduleParams = new HashMap<>();
    /**
     * Parameters added to every event, overriding caller and module values with the same key.
     */
    private static HashMap<String, String> commonParams = new HashMap<>();

    /**
     * Drops all extra parameters of one module at once; later events of that module carry none.
     */
    public static void removeModuleParams(String module) {
        if (PatchProxy.proxy(new Object[]{module}, null, changeQuickRedirect, true, 13256, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        moduleParams.remove(module);
    }

    /**
     * Creates the module's map on first use, then stores the pair, replacing any earlier value for
     * that key.
     */
    public static void putModuleParam(String module, String key, String value) {
        if (PatchProxy.proxy(new Object[]{module, key, value}, null, changeQuickRedirect, true, 13257, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, String> map = moduleParams.get(module);
        if (map == null) {
            moduleParams.put(module, (map = new HashMap<String, String>()));
        }
        map.put(key, value);
    }

    public static void putCommonParam(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 13258, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        commonParams.put(key, value);
    }

    /**
     * Removes every common parameter; plat, graID and zbkvc are still added because buildParams
     * sets them separately.
     */
    public static void clearCommonParams() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13259, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        commonParams.clear();
    }

}
