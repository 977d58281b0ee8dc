/*
 * Turns a log-event request into an EventLogger call. It reads a "label" and an optional JSON
 * object under "parms", flattens that object into alternating key/value strings and logs the label
 * with them. Every failure is caught and logged, and the callback is never invoked.
 */
package com.syronix.airclass.flutter.action.handler;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.common.statistics.EventLogger;
import com.melviro.JsCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.flutter.action.FalconAction;
import com.syronix.airclass.flutter.util.FlutterLogger;
import com.syronix.json.JsonUtils;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class StatReporter implements FalconAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.syronix.airclass.flutter.action.FalconAction
    public void execute(Activity activity, JSONObject params, JsCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 18092, new Class[]{Activity.class, JSONObject.class, JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Without a "label" key nothing is logged.
            if (params.has("label")) {
                String label = params.optString("label");
                // optString gives "" when "parms" is absent, which takes the no-extras path below.
                String extras = params.optString("parms");
                if (TextUtils.isEmpty(extras)) {
                    sendStat(label);
                    return;
                }
                // A "parms" value that parses to null or to an empty map, such as "{}", logs
                // nothing at all, unlike a missing "parms", which still logs the bare label.
                Map map = (Map) JsonUtils.fromJson(extras, Map.class);
                if (map != null) {
                    if (!map.isEmpty()) {
                        // flattened as key, value, key, value, ...
                        String[] kv = new String[(map.size() * 2)];
                        int index = 0;
                        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                            String value = "";
                            // A null key or a null value becomes "".
                            String key = entry.getKey() != null ? (String) entry.getKey() : value;
                            if (entry.getValue() != null) {
                                value = entry.getValue().toString();
                            }
                            // Each entry fills two slots and advances index by 2; for
                            // {"a":"x","b":"y"} the array becomes ["a","x","b","y"] with index
                            // going 0, 2, 4.
                            int valueIndex = index + 1;
                            kv[index] = key;
                            index = valueIndex + 1;
                            kv[valueIndex] = value;
                        }
                        sendStat(label, kv);
                    }
                }
            }
        } catch (Throwable e) {
            FlutterLogger.logger.e("sendStatWithExtras", " Exception" + e);
        }
    }

    /**
     * Forwards the flattened pairs unchanged as varargs.
     */
    public void sendStat(String event, String... kv) {
        if (PatchProxy.proxy(new Object[]{event, kv}, this, changeQuickRedirect, false, 18093, new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        EventLogger.logEvent(event, kv);
    }

    public void sendStat(String event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 18094, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only this no-extras path writes an info log before logging the event.
        FlutterLogger.logInfo("sendStatWithExtras, " + event, "");
        EventLogger.logEvent(event);
    }
}
