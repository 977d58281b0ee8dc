/*
 * Sends a tracking event named by "label" through EventLogger, optionally with extras decoded from
 * the JSON string in "parms". The extras map is flattened into an alternating key/value array
 * before sendStatWithExtras forwards it. Without parms, sendStat logs only the label. The callback
 * is never invoked on any path.
 */
package com.syronix.airclass.flutter.action.common;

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

import org.json.JSONObject;

public class NlogStatAction implements FalconAction {

    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public void execute(Activity activity, JSONObject argument, JsCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, argument, callback}, this, changeQuickRedirect, false, 18079, new Class[]{Activity.class, JSONObject.class, JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Without a label nothing is logged; a null argument throws and ends up in the catch
            // below.
            if (!argument.has("label")) {
                return;
            }

            String label = argument.optString("label");
            // The key is read exactly as "parms".
            String params = argument.optString("parms");
            if (TextUtils.isEmpty(params)) {
                sendStat(label);
            } else {
                // If parsing gives null or an empty map, nothing is logged at all, not even the
                // bare label.
                Map<String, Object> map = JsonUtils.fromJson(params, Map.class);
                if (map != null && !map.isEmpty()) {
                    // Two slots per entry: for example, {"k":"v","n":null} becomes ["k", "v", "n",
                    // ""]. Null keys and values turn into empty strings, and other values into
                    // their toString text.
                    String[] parms = new String[map.size() * 2];
                    int i = 0;
                    for (Map.Entry<String, Object> entry : map.entrySet()) {
                        String key = entry.getKey() != null ? entry.getKey() : "";
                        String value = entry.getValue() != null ? entry.getValue().toString() : "";
                        parms[i++] = key;
                        parms[i++] = value;
                    }
                    sendStatWithExtras(label, parms);
                }
            }
        } catch (Throwable throwable) {
            // Parse and logging failures are only written to the logger, never reported back.
            FlutterLogger.logger.e("sendStatWithExtras", " Exception" + throwable);
        }
    }

    /**
     * 发送打点，同时带上附加字段
     * 注: 请将所有附加字段的key和value都添加到extras中
     */
    public void sendStatWithExtras(String label, String... extras) {
        if (PatchProxy.proxy(new Object[]{label, extras}, this, changeQuickRedirect, false, 18080, new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // extras reach EventLogger exactly as given, as key/value pairs in map iteration order.
        EventLogger.logEvent(label, extras);
    }

    /**
     * 发送打点
     */
    public void sendStat(String label) {
        if (PatchProxy.proxy(new Object[]{label}, this, changeQuickRedirect, false, 18081, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        FlutterLogger.logInfo("sendStatWithExtras, " + label, "");
        EventLogger.logEvent(label);
    }

}
