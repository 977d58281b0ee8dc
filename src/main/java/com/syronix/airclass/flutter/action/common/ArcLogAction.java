/*
 * Writes a log line sent from Flutter to FlutterLogger at the requested level, then acknowledges
 * it with an empty JSON object.
 */
package com.syronix.airclass.flutter.action.common;

import android.app.Activity;

import com.melviro.JsCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.flutter.util.FlutterLogger;

import org.json.JSONObject;

public class ArcLogAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void execute(Activity activity, JSONObject param, JsCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{activity, param, returnCallback}, this, changeQuickRedirect, false, 18045,
                new Class[]{Activity.class, JSONObject.class, JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // A null or empty param ends the call with no log and no reply.
            if (param == null || param.length() == 0) {
                return;
            }
            // Missing keys fall back to a fixed default tag, level "info" and empty content.
            String tag = param.optString("tag", "flutter_module_TAG");
            String level = param.optString("level", "info");
            String content = param.optString("content", "");
            // Only "err" and "warn" are special, and any other level, such as "debug", logs at
            // info. The match is case-sensitive, so "ERR" also goes to info.
            switch (level) {
                case "err":
                    FlutterLogger.logger.e(tag, content);
                    break;
                case "warn":
                    FlutterLogger.logger.w(tag, content);
                    break;
                case "info":
                default:
                    FlutterLogger.logger.i(tag, content);
                    break;
            }

            if (returnCallback != null) {
                JSONObject res = new JSONObject();
                returnCallback.onResponse(res);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
