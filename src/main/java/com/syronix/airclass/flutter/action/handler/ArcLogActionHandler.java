/*
 * Handles the arc-log action. It reports its name from FalconTypes, then runs a fresh ArcLogAction
 * with the current activity, the params and the callback, but only when the action string exactly
 * matches ActionName.ARC_LOG; any other string is ignored without touching the callback.
 */
package com.syronix.airclass.flutter.action.handler;

import android.app.Activity;

import com.baidu.homework.base.AppContextHolder;
import com.melviro.ActionHandler;
import com.melviro.FalconTypes;
import com.melviro.JsCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.flutter.action.common.ArcLogAction;

import org.json.JSONObject;

public class ArcLogActionHandler implements ActionHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getActionName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18086, new Class[0], String.class);
        // The action runs only if the incoming string equals ActionName.ARC_LOG's value, so the
        // name returned here and that constant need to hold the same string.
        return proxy.isSupported ? (String) proxy.result : FalconTypes.ActionType.ARC_LOG.getValue();
    }

    @Override
    public void handleAction(String action, JSONObject params, JsCallback callback) {
        if (PatchProxy.proxy(new Object[]{action, params, callback}, this, changeQuickRedirect, false, 18087, new Class[]{String.class, JSONObject.class, JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Activity activity = AppContextHolder.getCurrentActivity();
        // Comparison is case-sensitive, unlike ActionName.fromString, and a null action throws
        // NullPointerException.
        if (action.equals(ActionName.ARC_LOG.getValue())) {
            new ArcLogAction().execute(activity, params, callback);
        }
    }
}
