/*
 * Opens a native page named by "jump_url". execute checks the argument, hands the URL to
 * openRouteOnMain and replies with an empty object at once. openRouteOnMain makes sure
 * pushNativeRoute runs on the main thread. pushNativeRoute resolves the name through
 * FlutterEngineManager and opens the result with UrlRouter from the top activity.
 */
package com.syronix.airclass.flutter.action.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.router2.UrlRouter;
import com.melviro.JsCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.flutter.FlutterEngineManager;
import com.syronix.airclass.flutter.util.FlutterLogger;
import com.syronix.arc.gate.Arc;

import org.json.JSONObject;

public class NativePageJumpAction {

    public static ChangeQuickRedirect changeQuickRedirect;


    public void execute(Activity activity, JSONObject argument, JsCallback jsCallback) {
        if (PatchProxy.proxy(new Object[]{activity, argument, jsCallback}, this, changeQuickRedirect, false, 18074, new Class[]{Activity.class, JSONObject.class, JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // A null argument throws and is caught below; every early return skips the reply.
            if (argument.length() == 0) {
                return;
            }
            if (!argument.has("jump_url")) {
                return;
            }
            String jumpUrl = argument.optString("jump_url", "");
            if (StringUtils.isEmpty(jumpUrl)) {
                return;
            }
            openRouteOnMain(jumpUrl);
            // When the route was posted to the main thread, this reply is sent before the page is
            // opened.
            if (jsCallback != null) {
                jsCallback.onResponse(new JSONObject());
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void openRouteOnMain(final String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 18075, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Off the main thread, the work is posted to the application context's main looper; on it,
        // the route is pushed directly.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler handler = new Handler(AppContextHolder.getAppContext().getMainLooper());
            handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18078, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    pushNativeRoute(url);
                }
            });
        } else {
            pushNativeRoute(url);
        }
    }

    private void pushNativeRoute(String pageName) {
        if (PatchProxy.proxy(new Object[]{pageName}, this, changeQuickRedirect, false, 18076, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (StringUtils.isEmpty(pageName)) {
                return;
            }
            JSONObject options = new JSONObject();
            options.put("pageName", pageName);
            FlutterLogger.logInfo("FalconRouterAction", "pushNativeRoute: " + options);
            // Every push is recorded as an event, with the page name in an "options" JSON string,
            // before the route is resolved.
            EventLogger.logEvent("FLUTTER_push_Native_Route", "options", options.toString());
            String uri = FlutterEngineManager.resolveRoute(pageName);
            Activity topActivity = AppContextHolder.getTopActivity();
            if (uri != null && (uri.startsWith("approuter://") || uri.startsWith("zyb://"))) {
                Arc.writeLogWithType("hall", 2, "FlutterAction_OpenAppRuoterPageAction", "onAction URL = " + uri, "", "", "");
                UrlRouter.open(topActivity, uri);
            } else if (topActivity != null) {
                UrlRouter.open(topActivity, uri);
            }
        } catch (Throwable throwable) {
            // Failures are printed, and no page is opened.
            throwable.printStackTrace();
        }
    }

}
