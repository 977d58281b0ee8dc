/*
 * Starts the Flutter engine through LoginSession.init and supplies the delegate that handles route
 * requests from Flutter pages. Native routes are logged, mapped through routeAliases by
 * resolveRoute, and opened with UrlRouter on the top activity. Flutter routes become an Intent for
 * either a full-page activity or a transparent dialog activity. initEngine resets engineReady to
 * false, and onEngineReady sets it to true and logs how long startup took.
 */
package com.syronix.airclass.flutter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.router2.UrlRouter;
import com.idlefish.flutterboost.FlutterBoostDelegate;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.zbk.falcon_prepare_module.FalconFlutterActivity;
import com.zbk.falcon_prepare_module.LoginSession;
import com.syronix.airclass.flutter.activity.YKFlutterBaseActivity;
import com.syronix.airclass.flutter.activity.YKFlutterDialogActivity;
import com.syronix.airclass.flutter.util.FlutterLogger;
import com.syronix.arc.gate.Arc;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;
import io.flutter.embedding.engine.FlutterEngine;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * @description: Flutter Engine 初始化管理器，并处理 Flutter 发起的页面路由
 */
public class FlutterEngineManager {

    /**
     * initEngine calls this once LoginSession.init has returned, not from the engine-ready
     * callback, so it does not mean engineReady is already true.
     */
    public interface InitCallback {
        void onComplete();
    }

    /**
     * Maps fixed native page names to the URLs that are actually opened. A key matches only the
     * whole page name exactly, including any query string.
     */
    public static Map<String, String> routeAliases = new HashMap<String, String>() {{
        put("native://go/myprofile", "approuter://www.syronix.com/live/native/myprofile");
        put("native://go/moresetting", "approuter://www.syronix.com/live/native/moresetting");
        put("native://devicetesting", "flutter://devicetesting");
    }};

    /**
     * Shared static flag, held as an atomic value so any thread reads the latest state.
     */
    public static AtomicBoolean engineReady = new AtomicBoolean(false);

    public static void initEngine(Application application, InitCallback callback) {
        // Recorded before init so that onEngineReady can report elapsed time; elapsedRealtime is
        // unaffected by wall-clock changes.
        long startTimeMs = SystemClock.elapsedRealtime();
        engineReady.set(false);

        EventLogger.logEvent("FLUTTER_ENGINE_INIT_START");

        LoginSession.init(application, new FlutterBoostDelegate() {
            @Override
            public void pushNativeRoute(FlutterBoostRouteOptions options) {
                try {
                    if (options != null) {
                        JSONObject params = new JSONObject();
                        params.put("pageName", options.pageName());
                        params.put("arguments", options.arguments());
                        FlutterLogger.logInfo("FalconApplication", "pushNativeRoute: " + params);
                        EventLogger.logEvent("FLUTTER_push_Native_Route", new String[]{"options", params.toString()});

                        String pageName = resolveRoute(options.pageName());
                        Activity ac = AppContextHolder.getTopActivity();

                        if (pageName != null && (pageName.startsWith("approuter://") || pageName.startsWith("zyb://"))) {
                            Arc.writeLogWithType("hall", 2, "FlutterAction_OpenAppRuoterPageAction", "onAction URL = " + pageName, "", "", "");
                            UrlRouter.open(ac, pageName);
                        } else {
                            UrlRouter.open(ac, pageName);
                        }
                    } else {
                        FlutterLogger.logger.w("FalconApplication", "pushNativeRoute options is NULL!");
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    FlutterLogger.logException("", throwable);
                }
            }

            @Override
            public void pushFlutterRoute(FlutterBoostRouteOptions options) {
                // Opaque routes use the full-page activity with an opaque background. Other routes
                // use the dialog activity with a transparent background, which leaves the page
                // beneath visible.
                Class<? extends FalconFlutterActivity> aClass = options.opaque() ? YKFlutterBaseActivity.class : YKFlutterDialogActivity.class;
                Intent it = new FalconFlutterActivity.Builder(aClass)
                    .setBackgroundMode(options.opaque() ? FlutterActivityLaunchConfigs.BackgroundMode.opaque : FlutterActivityLaunchConfigs.BackgroundMode.transparent)
                    .setAnimated(false)
                    .setUniqueId(options.uniqueId())
                    .setPageName(options.pageName())
                    .setArguments(options.arguments())
                    .build(AppContextHolder.getAppContext());
                Activity ac = AppContextHolder.getTopActivity();
                // The Intent is built from the application context but started from the top
                // activity; with no top activity, the route is dropped.
                if (ac != null) {
                    ac.startActivity(it);
                }
            }
        }, engine -> onEngineReady(startTimeMs, engine));

        if (callback != null) {
            callback.onComplete();
        }
    }

    private static void onEngineReady(long startTimeMs, FlutterEngine flutterEngine) {
        engineReady.set(true);
        long costTimeMs = SystemClock.elapsedRealtime() - startTimeMs;
        FlutterLogger.logInfo("FalconApplication", "Flutter engine init cost time: " + costTimeMs + "ms");
        EventLogger.logEvent("FLUTTER_ENGINE_INIT_SUCCESS", new String[]{"costTime", String.valueOf(costTimeMs)});
    }

    public static String resolveRoute(String path) {
        // Returns the alias when one exists; null, empty or unknown paths come back unchanged.
        return (TextUtils.isEmpty(path) || !routeAliases.containsKey(path)) ? path : routeAliases.get(path);
    }

    public static boolean isEngineReady() {
        return engineReady != null ? engineReady.get() : false;
    }
}
