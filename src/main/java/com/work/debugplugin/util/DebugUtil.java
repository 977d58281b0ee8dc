package com.work.debugplugin.util;

import android.app.Activity;
import android.util.Log;

import com.baidu.homework.activity.web.actions.WebAction;
import com.syronix.action.HybridActionManager;

import org.json.JSONObject;

/**
 * Runs the actions that the debug panel sends: the web action of that name, on the host activity,
 * with the given parameters.
 */
public final class DebugUtil {
    private DebugUtil() {
    }

    public static void handleAction(Activity activity, String action, String data) {
        WebAction webAction = HybridActionManager.getInstance().getWebAction(null, action);
        if (webAction == null || activity == null) {
            Log.e("debug_plugin", "no action " + action);
            return;
        }
        try {
            webAction.onAction(activity, new JSONObject(data == null || data.isEmpty() ? "{}" : data), null);
        } catch (Exception e) {
            Log.e("debug_plugin", "action " + action + " failed", e);
        }
    }
}
